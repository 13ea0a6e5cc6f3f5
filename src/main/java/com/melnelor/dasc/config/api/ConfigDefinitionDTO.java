/*
 * Plain bean form of a configuration definition, filled by copying properties from the entity; it
 * adds fullMark, which the entity lacks and callers set themselves.
 */
package com.melnelor.dasc.config.api;

public class ConfigDefinitionDTO implements ConfigDefinition {

	private String guid;
	/**
	 * Null for a root definition; like valueType it can be read here but not through
	 * ConfigDefinition.
	 */
	private String parentGuid;
	private String name;
	private String mark;
	private Integer type;
	private Integer valueType;
	private String defaultValue;
	private String remark;
	/**
	 * Dotted path of marks from the root, e.g. root.group.item; property copying leaves it null,
	 * so getByFullMark sets it to the path it was given.
	 */
	private String fullMark;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getParentGuid() {
		return parentGuid;
	}

	public void setParentGuid(String parentGuid) {
		this.parentGuid = parentGuid;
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

	public String getFullMark() {
		return fullMark;
	}

	public void setFullMark(String fullMark) {
		this.fullMark = fullMark;
	}
}
