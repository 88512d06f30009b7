// 替身：代替框架库 dcc-security 的 LoginUserSupplier，只含本项目实现的成员
package com.melnelor.dcc.security.auth.api;

/**
 * <p>
 * 安全框架在登录、登出时调用的已登录用户服务
 */
public interface LoginUserSupplier {

    void login(String loginname, String agentUserName, String remoteHost, String remoteIp, String ticket);

    void logout(String loginname, String ticketGrantingTicketId);

    void deleteByLoginnameAndTicketNotIn(String loginName, String ticket);
}
