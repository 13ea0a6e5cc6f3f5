/*
 * JPA entity for a configuration definition; definitions form a tree through parentGuid, guid is
 * the key the module looks them up by, and the generated id is the primary key, with no accessor
 * here.
 */
package com.melnelor.dasc.config.impl.jpa;

import com.melnelor.dasc.config.api.ConfigDefinition;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class ConfigDefinitionEntity implements ConfigDefinition {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	/**
	 * Parent links and option and value rows refer to a definition by this value.
	 */
	private String guid;
	/**
	 * Null for a root; getParentByGuid treats null as having no parent.
	 */
	private String parentGuid;
	private String name;
	/**
	 * One segment of the full mark; findByParentGuidAndMark returns a single entity, so duplicate
	 * marks under one parent make that lookup fail.
	 */
	private String mark;
	private Integer type;
	private Integer valueType;
	/**
	 * Used as the value while none is stored, as item reading 5 in the tests shows.
	 */
	private String defaultValue;
	private String remark;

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
}
