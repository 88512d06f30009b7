// 替身：代替框架库 bdf-base 的 BusinessException，只含本项目调用的成员
package com.melnelor.bdf.base.common.exception;

import java.text.MessageFormat;

/**
 * <p>
 * 业务异常
 */
public class BusinessException extends RuntimeException {

    /**
     * @param pattern 消息模板，如 {0}
     * @param args    模板参数
     */
    public BusinessException(String pattern, Object... args) {
        super(MessageFormat.format(pattern, args));
    }

    public BusinessException(Throwable cause, String message) {
        super(message, cause);
    }
}
