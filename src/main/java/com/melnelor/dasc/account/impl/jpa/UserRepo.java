/*
 * Spring Data repository for UserEntity whose getByLoginname query is derived from the method
 * name.
 */
package com.melnelor.dasc.account.impl.jpa;

import org.springframework.data.repository.CrudRepository;

/**
 * <p>
 * 用户数据操作接口
 */
public interface UserRepo extends CrudRepository<UserEntity, Integer> {

    UserEntity getByLoginname(String loginname);
}
