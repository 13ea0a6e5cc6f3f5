/*
 * Spring Data repository for options; findByDefinitionGuid is a derived query listing one
 * definition's options as the interface type.
 */
package com.melnelor.dasc.config.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.dasc.config.api.ConfigDefinitionOption;

import java.util.List;

public interface ConfigDefinitionOptionRepo extends GuidCrudRepository<ConfigDefinitionOptionEntity, Integer> {

	List<ConfigDefinitionOption> findByDefinitionGuid(String definitionGuid);
}
