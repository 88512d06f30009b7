// 替身：代替框架库 dcc-security 的 User，只含本项目调用的成员
package com.melnelor.dcc.security.api.account;

/**
 * <p>
 * 用户
 */
public interface User {

    String getUserName();

    String getGuid();
}
