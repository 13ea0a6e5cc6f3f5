// Stand-in for the framework's repository base, which no registry serves.
package com.melnelor.bdf.springboot.dao.springdata;

import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface GuidCrudRepository<T, ID> extends CrudRepository<T, ID> {

	T findByGuid(String guid);
}
