/*
 * Domain operations on definitions: lookup by guid, mark or dotted full mark, building that full
 * mark, and walking the parent and child tree.
 */
package com.melnelor.dasc.config.api;

import java.util.List;

public interface ConfigDefinitionDmn {

	ConfigDefinition getByGuid(String guid);

	<E> E loadByGuid(String guid);

	ConfigDefinition getByMark(String mark);

	String geneFullMark(ConfigDefinition definition);

	ConfigDefinitionDTO getByFullMark(String fullMark);

	List<ConfigDefinition> getChildren(String guid);

	List<ConfigDefinition> getChildrenRecursive(String guid);

	ConfigDefinition getParentByGuid(String guid);
}
