/*
 * Serves definition options from their JPA repository. The inherited base supplies lookup by guid,
 * and loadByGuid throws a business error naming getEntityName when the guid is missing; this class
 * adds the list of options that belong to one definition.
 */
package com.melnelor.dasc.config.impl;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.config.api.ConfigDefinitionOption;
import com.melnelor.dasc.config.api.ConfigDefinitionOptionDmn;
import com.melnelor.dasc.config.impl.jpa.ConfigDefinitionOptionEntity;
import com.melnelor.dasc.config.impl.jpa.ConfigDefinitionOptionRepo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConfigDefinitionOptionDmnImpl extends GenericDmnImpl<ConfigDefinitionOptionEntity, Integer>
		implements ConfigDefinitionOptionDmn {

	@Autowired
	ConfigDefinitionOptionRepo configDefinitionOptionRepo;

	public String getEntityName() {
		return "安全配置选项";
	}

	public GuidCrudRepository<ConfigDefinitionOptionEntity, Integer> getRepository() {
		return configDefinitionOptionRepo;
	}

	@Override
	public List<ConfigDefinitionOption> getByDefinitionGuid(String definitionGuid) {
		// Options point to their definition by guid rather than a JPA relation; a definition
		// without options gives an empty list.
		return configDefinitionOptionRepo.findByDefinitionGuid(definitionGuid);
	}
}
