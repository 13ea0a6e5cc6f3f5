/*
 * One stored value row of a definition: its text, the chosen option guid and a remark.
 */
package com.melnelor.dasc.config.api;

public interface ConfigValue {

	String getValue();

	void setValue(String value);

	String getOptionGuid();

	void setOptionGuid(String optionGuid);

	String getDefinitionGuid();

	void setDefinitionGuid(String definitionGuid);

	String getRemark();

	void setRemark(String remark);
}
