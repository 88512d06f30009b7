// 替身：代替框架库 bdf-springboot 的 GenericDmnImpl，只含本项目调用的成员
package com.melnelor.bdf.springboot.domain.springdata;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

/**
 * <p>
 * 通用领域服务实现，经子类的数据操作接口按guid操作
 */
public abstract class GenericDmnImpl<T, ID> implements GenericDmn<T, ID> {

    /**
     * 实体名称
     */
    public abstract String getEntityName();

    public abstract GuidCrudRepository<T, ID> getRepository();

    @Override
    public T getByGuid(String guid) {
        return getRepository().getByGuid(guid);
    }

    @Override
    public void deleteByGuid(String guid) {
        getRepository().deleteByGuid(guid);
    }
}
