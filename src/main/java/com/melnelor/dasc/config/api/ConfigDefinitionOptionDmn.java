/*
 * Domain lookups for definition options, by their own guid or by their owning definition's guid.
 */
package com.melnelor.dasc.config.api;

import java.util.List;

public interface ConfigDefinitionOptionDmn {

	ConfigDefinitionOption getByGuid(String guid);

	<E> E loadByGuid(String guid);

	List<ConfigDefinitionOption> getByDefinitionGuid(String definitionGuid);
}
