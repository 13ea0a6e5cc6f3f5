/*
 * Keeps a lazily built map from dotted full mark to definition. The first call reads every stored
 * definition and computes each full mark through ConfigDefinitionDmn, which loads every ancestor
 * again, so it costs queries per level of each definition; later calls return the same map.
 */
package com.melnelor.dasc.config.impl;

import com.melnelor.dasc.config.api.ConfigDefinition;
import com.melnelor.dasc.config.api.ConfigDefinitionDmn;
import com.melnelor.dasc.config.api.ConfigRepoCache;
import com.melnelor.dasc.config.impl.jpa.ConfigDefinitionEntity;
import com.melnelor.dasc.config.impl.jpa.ConfigDefinitionRepo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConfigRepoCacheImpl implements ConfigRepoCache {

	@Autowired
	ConfigDefinitionRepo configDefinitionRepo;

	@Autowired
	ConfigDefinitionDmn configDefinitionDmn;

	/**
	 * Null until the first call and only assigned then, so definitions saved later are not in the
	 * map.
	 */
	private Map<String, ConfigDefinition> definitionMap;

	/**
	 * 首次使用时从库中读取全部配置定义，之后留在内存中
	 */
	@Override
	public Map<String, ConfigDefinition> getDefinitionMap() {
		if (definitionMap == null) {
			definitionMap = new HashMap<>();
			for (ConfigDefinitionEntity definition : configDefinitionRepo.findAll()) {
				definitionMap.put(configDefinitionDmn.geneFullMark(definition), definition);
			}
		}
		return definitionMap;
	}
}
