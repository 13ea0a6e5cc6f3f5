/*
 * Stores, counts, lists and deletes value rows by definition guid; several values read back joined
 * by dots.
 */
package com.melnelor.dasc.config.api;

import java.util.List;

public interface ConfigValueDmn {

	<E> E save(E configValue);

	int countByDefinitionGuidIn(List<String> guids);

	List<ConfigValue> getByDefinitionGuid(String definitionGuid);

	String getValueByDefinitionGuid(String guid);

	void deleteByDefinitionGuids(List<String> guids);
}
