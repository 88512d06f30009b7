// 替身：代替框架库 bdf-util 的 StringUtil，只含本项目调用的成员
package com.melnelor.bdf.util.base;

import java.util.Objects;

/**
 * <p>
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean equals(String str1, String str2) {
        return Objects.equals(str1, str2);
    }
}
