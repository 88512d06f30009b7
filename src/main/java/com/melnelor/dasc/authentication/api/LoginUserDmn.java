package com.melnelor.dasc.authentication.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.authentication.impl.jpa.LoginUserEntity;
import com.melnelor.dcc.security.api.authentication.LoginUser;

import org.springframework.data.domain.Page;

/**
 * <p>
 * 已登录用户操作服务接口
 */
public interface LoginUserDmn extends GenericDmn<LoginUserEntity,Integer> {

    /**
     * Updates the record with the same guid or inserts a new one. The returned object may be a new
     * entity rather than the argument.
     */
    LoginUser addOrUpdate(LoginUser loginUser);

    /**
     * 分页查询
     *
     * @param pageIndex 页数
     * @param pageSize  页面大小
     * @return 分页数据
     */
    Page page(Integer pageIndex, Integer pageSize);

    /**
     * 分页模糊搜索
     *
     * @param pageIndex 页数
     * @param pageSize  页面大小
     * @param condition 条件
     * @return 分页数据
     */
    Page pageSearch(Integer pageIndex, Integer pageSize, String condition);

    /**
     * 根据登录名和令牌获取单个登录对象
     *
     * @param loginname 登录名
     * @param ticket    令牌
     * @return 已登录用户对象
     */
    LoginUserEntity getByLoginNameAndTicket(String loginname, String ticket);

    void save(LoginUser loginUser);

    /**
     * Removes this login name's records whose ticket is not the given one, so only that session
     * remains.
     */
    void deleteByLoginnameAndTicketNotIn(String loginName, String ticket);

    void deleteByLoginnameAndTicket(String loginname, String ticketGrantingTicketId);
}
