package com.melnelor.dasc.authentication.impl;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.bdf.springboot.dao.springdata.GenericDao;
import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.authentication.api.LoginUserDmn;
import com.melnelor.dasc.authentication.impl.jpa.LogInUserRepo;
import com.melnelor.dasc.authentication.impl.jpa.LoginUserEntity;
import com.melnelor.dasc.util.PageUtil;
import com.melnelor.dcc.security.api.authentication.LoginUser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 已登录用户操作服务实现
 */
@Component
public class LoginUserDmnImpl extends GenericDmnImpl<LoginUserEntity, Integer> implements LoginUserDmn {

    @Autowired
    LogInUserRepo logInUserRepo;

    @Autowired
    GenericDao genericDao;

    // 默认登录时间倒序
    Sort defaultSort = new Sort(Sort.Direction.DESC, "loginTime");

    @Override
    public String getEntityName() {
        return "已登录用户";
    }

    @Override
    public GuidCrudRepository<LoginUserEntity, Integer> getRepository() {
        return logInUserRepo;
    }

    @Override
    public LoginUser addOrUpdate(LoginUser loginUser) {
        // A record with the same guid makes this an update: its stored id is taken over, so the
        // save does not insert a second row.
        LoginUserEntity entity = getByGuid(loginUser.getGuid());
        if (entity != null){
            // 修改
            loginUser.setId(entity.getId());
            loginUser.setGuid(entity.getGuid());
        }
        // The id is set before copying so the copy carries it. From here on the method works on,
        // and returns, the copy instead of the caller's object.
        if (!(loginUser instanceof LoginUserEntity)){
            loginUser = BeanHelper.copyProperties(loginUser, LoginUserEntity.class);
        }
        save((LoginUserEntity)loginUser);
        return loginUser;
    }

    /**
     * 分页查询
     *
     * @param pageIndex 页数
     * @param pageSize  页面大小
     * @return 分页数据
     */
    @Override
    public Page page(Integer pageIndex, Integer pageSize) {

        // Newest logins first, from defaultSort.
        return logInUserRepo.findAllBy(PageUtil.getPageable(pageIndex, pageSize, defaultSort));
    }

    /**
     * 分页模糊搜索
     *
     * @param pageIndex 页数
     * @param pageSize  页面大小
     * @param condition 条件
     * @return 分页数据
     */
    @Override
    public Page pageSearch(Integer pageIndex, Integer pageSize, String condition) {
        Pageable pageable = PageUtil.getPageable(pageIndex, pageSize, defaultSort);
        // Wraps the condition in wildcards for a contains match. For example, "adm" becomes
        // "%adm%" and is tested against login name, name, agent login name and agent name.
        // A missing condition becomes "%%" and matches every record.
        return logInUserRepo.search("%" + (condition == null ? "" : condition) + "%", pageable);
    }

    /**
     * 根据登录名和令牌获取单个登录对象
     *
     * @param loginname 登录名
     * @param ticket    令牌
     * @return 已登录用户对象
     */
    @Override
    public LoginUserEntity getByLoginNameAndTicket(String loginname, String ticket) {
        return logInUserRepo.getByLoginNameAndTicket(loginname, ticket);
    }

    @Override
    public void save(LoginUser loginUser) {
        // DTOs are copied into a new entity because the repository only persists LoginUserEntity.
        if (!(loginUser instanceof LoginUserEntity)){
            loginUser = BeanHelper.copyProperties(loginUser, LoginUserEntity.class);
        }
        logInUserRepo.save((LoginUserEntity) loginUser);
    }

    @Override
    public void deleteByLoginnameAndTicketNotIn(String loginName, String ticket) {
        logInUserRepo.deleteByLoginnameAndTicketNotIn(loginName, ticket);
    }

    @Override
    public void deleteByLoginnameAndTicket(String loginname, String ticketGrantingTicketId) {
        logInUserRepo.deleteByLoginnameAndTicket(loginname, ticketGrantingTicketId);
    }
}
