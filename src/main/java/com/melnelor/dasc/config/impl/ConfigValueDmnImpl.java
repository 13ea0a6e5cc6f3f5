/*
 * Stores and queries configuration value rows by definition guid through ConfigValueRepo, on top
 * of the generic CRUD base class. The count and delete methods first strip null and blank guids
 * from the given list, then skip the repository call when nothing remains.
 */
package com.melnelor.dasc.config.impl;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.config.api.ConfigValue;
import com.melnelor.dasc.config.api.ConfigValueDmn;
import com.melnelor.dasc.config.impl.jpa.ConfigValueEntity;
import com.melnelor.dasc.config.impl.jpa.ConfigValueRepo;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConfigValueDmnImpl extends GenericDmnImpl<ConfigValueEntity, Integer>
		implements ConfigValueDmn {
	
    @Autowired
    ConfigValueRepo configValueRepo;


	public String getEntityName() {
		return "安全配置值";
	}

	public GuidCrudRepository<ConfigValueEntity, Integer> getRepository() {
		return configValueRepo;
	}

	/**
	 * Removes, in place from the given list, each element that is null or whose text is blank. It
	 * iterates from the end so that a removal never shifts an element not yet visited.
	 */
	void deleteBlankElement(List guids) {
		if (CollectionUtils.isNotEmpty(guids)) {
			for (int i = guids.size() - 1; i > -1; i--) {
				if (guids.get(i) == null || StringUtils.isBlank(guids.get(i).toString())) {
					guids.remove(i);
				}
			}
		}

	}

	@Override
	public int countByDefinitionGuidIn(List<String> guids) {
		deleteBlankElement(guids);
		if (CollectionUtils.isNotEmpty(guids)) {
			// Called only with a non-empty list; an empty or all-blank input counts as 0 without a
			// query.
			return configValueRepo.countByDefinitionGuidIn(guids);
		}
		return 0;
	}

	@Override
	public List<ConfigValue> getByDefinitionGuid(String definitionGuid) {
		return configValueRepo.findByDefinitionGuid(definitionGuid);
	}

	@Override
	public String getValueByDefinitionGuid(String guid) {
		StringBuffer buffer = new StringBuffer();
		List<ConfigValue> byDefinitionGuid = configValueRepo.findByDefinitionGuid(guid);
		if(CollectionUtils.isNotEmpty(byDefinitionGuid)){
			for (ConfigValue cv : byDefinitionGuid) {
				buffer.append(cv.getValue()+".");
			}
			// Joins the row values with ".", then cuts at the last "." to drop the trailing
			// separator. For example, rows "a" and "b" give "a.b". With no rows, the result is
			// null.
			return buffer.toString().substring(0,buffer.lastIndexOf("."));
		}
		return null;
	}

	@Override
	public void deleteByDefinitionGuids(List<String> guids) {
		deleteBlankElement(guids);
		if (CollectionUtils.isNotEmpty(guids)) {
			// Skipped when every guid was blank, so an empty list never reaches the repository.
			configValueRepo.deleteByDefinitionGuids(guids);
		}
	}
}
