/*
 * Implements definition lookups over the JPA repository, treating definitions as a tree linked by
 * parentGuid. geneFullMark climbs from a definition to its root through getParentByGuid,
 * getByFullMark goes down one mark per level starting from parent null, and getChildrenRecursive
 * walks down depth first. The inherited base class supplies getByGuid, loadByGuid and save through
 * getRepository and getEntityName.
 */
package com.melnelor.dasc.config.impl;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.config.api.ConfigDefinition;
import com.melnelor.dasc.config.api.ConfigDefinitionDTO;
import com.melnelor.dasc.config.api.ConfigDefinitionDmn;
import com.melnelor.dasc.config.impl.jpa.ConfigDefinitionEntity;
import com.melnelor.dasc.config.impl.jpa.ConfigDefinitionRepo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConfigDefinitionDmnImpl extends GenericDmnImpl<ConfigDefinitionEntity, Integer>
		implements ConfigDefinitionDmn {

	@Autowired
	ConfigDefinitionRepo configDefinitionRepo;

	public String getEntityName() {
		// The inherited loadByGuid puts this name into its not-found message.
		return "安全配置定义";
	}

	public GuidCrudRepository<ConfigDefinitionEntity, Integer> getRepository() {
		return configDefinitionRepo;
	}

	@Override
	public ConfigDefinition getByMark(String mark) {
		return configDefinitionRepo.findByMark(mark);
	}

	/**
	 * 从根到该配置定义的mark，以"."连接
	 */
	@Override
	public String geneFullMark(ConfigDefinition definition) {
		// Grows from the front: for item under group under root it is item, then group.item, then
		// root.group.item. Each step loads the current node by guid again, so a definition whose
		// guid is not stored makes loadByGuid throw.
		StringBuffer fullMark = new StringBuffer(definition.getMark());
		ConfigDefinition parent = getParentByGuid(definition.getGuid());
		while (parent != null) {
			fullMark.insert(0, parent.getMark() + ".");
			parent = getParentByGuid(parent.getGuid());
		}
		return fullMark.toString();
	}

	@Override
	public ConfigDefinitionDTO getByFullMark(String fullMark) {
		ConfigDefinitionEntity definition = null;
		// Each mark is looked up under the one before, and the first under parent null, so a path
		// must start at a root: group.item gives null because group has a parent.
		for (String mark : fullMark.split("\\.")) {
			definition = configDefinitionRepo.findByParentGuidAndMark(definition == null ? null : definition.getGuid(), mark);
			if (definition == null) {
				return null;
			}
		}
		// Property copying cannot fill fullMark, which the entity lacks, so it is set from the
		// argument.
		ConfigDefinitionDTO dto = BeanHelper.copyProperties(definition, ConfigDefinitionDTO.class);
		dto.setFullMark(fullMark);
		return dto;
	}

	@Override
	public List<ConfigDefinition> getChildren(String guid) {
		return configDefinitionRepo.findByParentGuid(guid);
	}

	@Override
	public List<ConfigDefinition> getChildrenRecursive(String guid) {
		List<ConfigDefinition> descendants = new ArrayList<>();
		// Pre-order: each child is added before its own descendants, so root yields group ahead of
		// group's children.
		for (ConfigDefinition child : getChildren(guid)) {
			descendants.add(child);
			descendants.addAll(getChildrenRecursive(child.getGuid()));
		}
		return descendants;
	}

	@Override
	public ConfigDefinition getParentByGuid(String guid) {
		// loadByGuid throws for an unknown guid; a null parentGuid marks a root and yields null,
		// which ends the climb in geneFullMark.
		String parentGuid = this.<ConfigDefinitionEntity>loadByGuid(guid).getParentGuid();
		return parentGuid == null ? null : configDefinitionRepo.findByGuid(parentGuid);
	}
}
