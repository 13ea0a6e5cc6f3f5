/*
 * Read-only view of a configuration definition, implemented by both the entity and the DTO.
 */
package com.melnelor.dasc.config.api;

public interface ConfigDefinition {

	String getGuid();

	String getName();

	String getMark();

	Integer getType();

	String getRemark();

	String getDefaultValue();
}
