package com.melnelor.dasc.config.api;

public class ConfigInstanceDTO implements ConfigDefinition {

	private String guid;
	private String name;
	private String mark;
	private Integer type;
	private Integer valueType;
	private String defaultValue;
	private String remark;
	private String value;
	private String optionGuid;
	private String optionGuids;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getValueType() {
		return valueType;
	}

	public void setValueType(Integer valueType) {
		this.valueType = valueType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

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
