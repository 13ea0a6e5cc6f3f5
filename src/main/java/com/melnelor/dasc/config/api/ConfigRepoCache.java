/*
 * Lets callers resolve a dotted full mark to its definition without walking the tree.
 */
package com.melnelor.dasc.config.api;

import java.util.Map;

public interface ConfigRepoCache {

	/**
	 * 全部配置定义，以fullMark为键
	 */
	Map<String, ConfigDefinition> getDefinitionMap();
}
