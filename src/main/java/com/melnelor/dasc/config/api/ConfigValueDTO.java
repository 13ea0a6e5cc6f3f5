/*
 * Plain bean with the same four properties as ConfigValue, though it does not implement that
 * interface.
 */
package com.melnelor.dasc.config.api;

public class ConfigValueDTO {

	/**
	 * Guid of the definition this value belongs to, matching ConfigDefinition.getGuid.
	 */
	private String definitionGuid;
	private String optionGuid;
	private String value;
	private String remark;

	public String getDefinitionGuid() {
		return definitionGuid;
	}

	public void setDefinitionGuid(String definitionGuid) {
		this.definitionGuid = definitionGuid;
	}

	public String getOptionGuid() {
		return optionGuid;
	}

	public void setOptionGuid(String optionGuid) {
		this.optionGuid = optionGuid;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
