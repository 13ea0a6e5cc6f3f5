/*
 * Service for definitions and their values: lookups by mark, setting values with an audit text
 * left in CurrentAction, deleting them, and typed reads by full mark that fall back to the
 * definition default.
 */
package com.melnelor.dasc.config.api;

import com.melnelor.dcc.security.auth.api.CurrentAction;

import java.util.List;

public interface ConfigSvc {

	List<ConfigDefinition> getDefinitions();

	ConfigDefinitionDTO getByConfigDefinitionMark(String mark);

	ConfigDefinitionDTO getByConfigDefinitionFullMark(String fullMark);

	void deleteConfigInstance(String definitionGuid);

	void setConfigInstance(ConfigInstanceDTO dto, CurrentAction currentAction);

	ConfigInstanceDTO getConfigInstance(String definitionGuid);

	String getConfigInstanceValues(String definitionGuid);

	String prepare(String definitionGuid);

	List<ConfigValue> getValueByFullMark(String fullMark);

	String getStringValueByFullMark(String fullMark);

	Integer getIntegerValueByFullMark(String fullMark);

	/**
	 * Returns defaultValue when the full mark matches nothing.
	 */
	int getIntegerValueByFullMark(String fullMark, int defaultValue);

	Double getDoubleValueByFullMark(String fullMark);

	Boolean getBooleanValueByFullMark(String fullMark);
}
