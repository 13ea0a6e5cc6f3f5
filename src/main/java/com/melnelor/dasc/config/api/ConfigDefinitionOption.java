/*
 * Marker type for a selectable option of a definition; it declares no members.
 */
package com.melnelor.dasc.config.api;

public interface ConfigDefinitionOption {
}
