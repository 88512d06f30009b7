// 替身：代替框架库 bdf-base 的 BeanHelper，只含本项目调用的成员
package com.melnelor.bdf.base.common.helper;

import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.Page;

/**
 * <p>
 * 对象属性复制工具
 */
public class BeanHelper {

    /**
     * 新建目标类对象，复制源对象的同名属性
     */
    public static <T> T copyProperties(Object source, Class<T> clazz) {
        T target = BeanUtils.instantiateClass(clazz);
        BeanUtils.copyProperties(source, target);
        return target;
    }

    /**
     * 分页数据中的每个元素复制为目标类对象
     */
    public static <T> Page<T> convertPage(Page<?> page, Class<T> clazz) {
        return page.map(o -> copyProperties(o, clazz));
    }
}
