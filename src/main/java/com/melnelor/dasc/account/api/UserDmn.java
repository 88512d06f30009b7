package com.melnelor.dasc.account.api;

import com.melnelor.dcc.security.api.account.User;

/**
 * <p>
 * 用户操作服务接口
 */
public interface UserDmn {

    /**
     * 根据登录名获取用户
     *
     * @param loginName 登录名
     * @return 用户，不存在时为空
     */
    User loadUserByLoginName(String loginName);
}
