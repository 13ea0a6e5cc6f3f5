/*
 * A definition plus the value a user sets for it: free text, one option guid, or several.
 */
package com.melnelor.dasc.config.api;

public class ConfigInstanceDTO extends ConfigDefinitionDTO {

	private String value;
	private String optionGuid;
	/**
	 * Comma-separated option guids, such as r,w in the tests.
	 */
	private String optionGuids;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getOptionGuid() {
		return optionGuid;
	}

	public void setOptionGuid(String optionGuid) {
		this.optionGuid = optionGuid;
	}

	public String getOptionGuids() {
		return optionGuids;
	}

	public void setOptionGuids(String optionGuids) {
		this.optionGuids = optionGuids;
	}
}
