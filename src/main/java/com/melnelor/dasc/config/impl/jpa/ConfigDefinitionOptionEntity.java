/*
 * JPA entity for one selectable option of a definition, linked by definitionGuid; its value is
 * what gets stored when the option is chosen, e.g. choosing on for level stores true.
 */
package com.melnelor.dasc.config.impl.jpa;

import com.melnelor.dasc.config.api.ConfigDefinitionOption;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class ConfigDefinitionOptionEntity implements ConfigDefinitionOption {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String guid;
	private String definitionGuid;
	private String name;
	/**
	 * Stored in column config_value instead of the default column name value.
	 */
	@Column(name = "config_value")
	private String value;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getDefinitionGuid() {
		return definitionGuid;
	}

	public void setDefinitionGuid(String definitionGuid) {
		this.definitionGuid = definitionGuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
