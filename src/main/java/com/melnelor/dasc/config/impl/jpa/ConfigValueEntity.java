/*
 * JPA entity for one stored value of a definition; a definition can have several rows, one per
 * chosen option, as modes storing read and write in the tests shows.
 */
package com.melnelor.dasc.config.impl.jpa;

import com.melnelor.dasc.config.api.ConfigValue;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class ConfigValueEntity implements ConfigValue {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String guid;
	private String definitionGuid;
	/**
	 * Guid of the chosen option, for definitions whose values come from options.
	 */
	private String optionGuid;
	/**
	 * Stored in column config_value instead of the default column name value.
	 */
	@Column(name = "config_value")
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
