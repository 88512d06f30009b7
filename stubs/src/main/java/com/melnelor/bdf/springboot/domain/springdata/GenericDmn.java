// 替身：代替框架库 bdf-springboot 的 GenericDmn，只含本项目调用的成员
package com.melnelor.bdf.springboot.domain.springdata;

/**
 * <p>
 * 通用领域服务接口
 */
public interface GenericDmn<T, ID> {

    T getByGuid(String guid);

    void deleteByGuid(String guid);
}
