// Stand-in for the framework's domain base, which no registry serves.
package com.melnelor.bdf.springboot.domain.springdata;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

public abstract class GenericDmnImpl<T, ID> {

	public abstract GuidCrudRepository<T, ID> getRepository();

	public abstract String getEntityName();

	@SuppressWarnings("unchecked")
	public <E> E save(E entity) {
		return (E) getRepository().save((T) entity);
	}

	public T getByGuid(String guid) {
		return getRepository().findByGuid(guid);
	}

	@SuppressWarnings("unchecked")
	public <E> E loadByGuid(String guid) {
		T entity = getByGuid(guid);
		if (entity == null) {
			throw new BusinessException("{0}[guid={1}]不存在", getEntityName(), guid);
		}
		return (E) entity;
	}
}
