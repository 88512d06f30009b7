/*
 * Spring component that answers user lookups by login name by passing the name unchanged to the
 * UserRepo derived query, which gives null when no row matches.
 */
package com.melnelor.dasc.account.impl;

import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dasc.account.impl.jpa.UserRepo;
import com.melnelor.dcc.security.api.account.User;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 用户操作服务实现
 */
@Component
public class UserDmnImpl implements UserDmn {

    @Autowired
    UserRepo userRepo;

    @Override
    public User loadUserByLoginName(String loginName) {
        return userRepo.getByLoginname(loginName);
    }
}
