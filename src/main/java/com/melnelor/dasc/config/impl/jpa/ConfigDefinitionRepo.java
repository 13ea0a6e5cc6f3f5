/*
 * Spring Data repository for definitions with derived queries by mark, by parent and mark, and by
 * parent.
 */
package com.melnelor.dasc.config.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.dasc.config.api.ConfigDefinition;

import java.util.List;

public interface ConfigDefinitionRepo extends GuidCrudRepository<ConfigDefinitionEntity, Integer> {

	ConfigDefinitionEntity findByMark(String mark);

	/**
	 * A null parentGuid is turned into an IS NULL match, which is how getByFullMark finds roots.
	 */
	ConfigDefinitionEntity findByParentGuidAndMark(String parentGuid, String mark);

	List<ConfigDefinition> findByParentGuid(String parentGuid);
}
