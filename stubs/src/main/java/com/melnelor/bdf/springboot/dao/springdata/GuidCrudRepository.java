// 替身：代替框架库 bdf-springboot 的 GuidCrudRepository，只含本项目调用的成员
package com.melnelor.bdf.springboot.dao.springdata;

import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * <p>
 * 按guid操作的数据操作接口
 */
@NoRepositoryBean
public interface GuidCrudRepository<T, ID> extends CrudRepository<T, ID> {

    T getByGuid(String guid);

    void deleteByGuid(String guid);
}
