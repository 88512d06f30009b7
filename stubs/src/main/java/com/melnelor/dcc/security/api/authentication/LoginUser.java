// 替身：代替框架库 dcc-security 的 LoginUser，只含本项目调用的成员
package com.melnelor.dcc.security.api.authentication;

/**
 * <p>
 * 已登录用户
 */
public interface LoginUser {

    void setId(Integer id);

    String getGuid();

    void setGuid(String guid);

    String getLoginname();

    String getName();

    String getTicket();
}
