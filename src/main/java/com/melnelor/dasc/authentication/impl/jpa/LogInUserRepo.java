package com.melnelor.dasc.authentication.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

/**
 * <p>
 * 已登录用户数据操作接口
 */
public interface LogInUserRepo extends GuidCrudRepository<LoginUserEntity,Integer> {
    /**
     * 分页查询
     * @param pageable 分页参数
     * @return 分页数据
     */
    Page findAllBy(Pageable pageable);

    /**
     * 模糊搜索
     * @param condition 搜索条件
     * @param pageable 分页参数
     * @return 分页数据
     */
    @Query("select u from   #{#entityName} u where u.loginname like ?1 or u.name like ?1 or u.agentLoginname like ?1 or u.agentName like ?1")
    Page search(String condition, Pageable pageable);

    /**
     * 根据登录名和令牌获取单个登录对象
     *
     * @param loginname 登录名
     * @param ticket    令牌
     * @return 已登录用户对象
     */
    @Query("SELECT u FROM LoginUserEntity u WHERE u.loginname = ?1 AND u.ticket = ?2")
    LoginUserEntity getByLoginNameAndTicket(String loginname, String ticket);

    /**
     * 根据登录名删除令牌不在指定值内的登录对象
     *
     * @param loginName 登录名
     * @param ticket    令牌
     */
    void deleteByLoginnameAndTicketNotIn(String loginName, String ticket);

    /**
     * 根据登录名和令牌删除登录对象
     *
     * @param loginname              登录名
     * @param ticketGrantingTicketId 令牌id
     */
    void deleteByLoginnameAndTicket(String loginname, String ticketGrantingTicketId);
}
