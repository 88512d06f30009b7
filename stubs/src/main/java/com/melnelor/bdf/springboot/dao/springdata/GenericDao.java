// 替身：代替框架库 bdf-springboot 的 GenericDao；本项目只注入它，不调用其成员
package com.melnelor.bdf.springboot.dao.springdata;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 通用数据操作
 */
@Repository
public class GenericDao {
}
