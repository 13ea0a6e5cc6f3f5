/*
 * Spring Data repository for stored values, with derived count and list queries and a JPQL bulk
 * delete by definition guids.
 */
package com.melnelor.dasc.config.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.dasc.config.api.ConfigValue;

import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface ConfigValueRepo extends GuidCrudRepository<ConfigValueEntity, Integer> {

	int countByDefinitionGuidIn(List<String> guids);

	List<ConfigValue> findByDefinitionGuid(String definitionGuid);

	@Modifying
	@Query("delete from ConfigValueEntity v where v.definitionGuid in ?1")
	void deleteByDefinitionGuids(List<String> guids);
}
