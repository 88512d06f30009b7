package com.melnelor.dasc.authentication.api;

import com.melnelor.dcc.security.auth.api.CurrentAction;
import com.melnelor.dcc.security.auth.api.LoginUserSupplier;

/**
 * <p>
 * 已登录用户操作服务接口
 */
public interface LoginUserSvc extends LoginUserSupplier {

    /**
     * 已登录用户强制注销
     *
     * @param currentAction 当前操作
     * @param loginUserGuid 已登录用户guid
     */
    void forceLogout(CurrentAction currentAction, String loginUserGuid);
}
