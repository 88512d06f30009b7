// 替身：代替框架库 dcc-security 的 CurrentAction，只含本项目调用的成员
package com.melnelor.dcc.security.auth.api;

/**
 * <p>
 * 当前操作
 */
public class CurrentAction {

    // 操作结果
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
