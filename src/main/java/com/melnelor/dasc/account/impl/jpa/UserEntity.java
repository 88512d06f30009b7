/*
 * JPA entity for user accounts, read through UserRepo by its loginname column. Through the User
 * interface it exposes only the display name and guid. The id is an identity key assigned by the
 * database.
 */
package com.melnelor.dasc.account.impl.jpa;

import com.melnelor.dcc.security.api.account.User;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * <p>
 * 用户账号实体，由数据库维护
 */
@Entity
public class UserEntity implements User {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String guid;
    private String loginname;
    // 用户姓名
    private String userName;

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getGuid() {
        return guid;
    }
}
