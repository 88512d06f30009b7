/*
 * Tracks login sessions keyed by login name and ticket, and forces a session offline by deleting
 * its stored record and then asking the remote login server to end that ticket. login stores a new
 * record on the first call for a name and ticket pair, and refreshes the login time on later
 * calls. logout and deleteByLoginnameAndTicketNotIn remove records through LoginUserDmn. In
 * forceLogout, the local delete and the remote request run inside the same transaction.
 */
package com.melnelor.dasc.authentication.impl;

import com.alibaba.fastjson.JSON;
import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.util.base.StringUtil;
import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dasc.authentication.api.LoginUserDmn;
import com.melnelor.dasc.authentication.api.LoginUserSvc;
import com.melnelor.dasc.authentication.impl.jpa.LoginUserEntity;
import com.melnelor.dasc.helper.authentication.cas.httpcomponent.HttpClientUtil;
import com.melnelor.dcc.security.api.account.User;
import com.melnelor.dcc.security.api.authentication.LoginUser;
import com.melnelor.dcc.security.api.authentication.LoginUserDTO;
import com.melnelor.dcc.security.auth.api.CurrentAction;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.transaction.Transactional;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 已登录用户操作服务实现
 */
@Service("loginUserSvc")
@Transactional
public class LoginUserSvcImpl implements LoginUserSvc {
    /**
     * logger
     */
    private static final Logger log = LoggerFactory.getLogger(LoginUserSvcImpl.class);
    // 强制用户退出请求参数
    private String FORCE_LOGOUT_REQUEST_PARAM = "ticket";
    // 提示消息
    private String RESPONSE_MESSAGE = "message";
    // 提示状态
    private String RESPONSE_STATUS = "status";
    // 异常
    private String SPECIAL_ERROR = "用户已注销或已超期自动注销";
    // 强制下线url
    @Value("${dist.dasc.cas.serverUrlPrefix}/forceLogout")
    private String forceLogoutUrl;

    @Autowired
    LoginUserDmn loginUserDmn;
    @Autowired
    UserDmn userDmn;

    /**
     * 登陆
     *
     * @param loginname      登录名
     * @param agentUserName  代理人登录名
     * @param remoteHost     远程客户名
     * @param remoteIp       远程ip
     * @param ticket         令牌
     */
    @Override
    public void login(String loginname, String agentUserName, String remoteHost, String remoteIp, String ticket){
        log.debug("user [{}] has logged in", loginname);
        // The user is looked up on every call, although its name is only needed when a new record
        // is built.
        User user = userDmn.loadUserByLoginName(loginname);
        // A record matches only when both login name and ticket match, so the same user logging in
        // with a new ticket gets a second record beside the old one. In the else branch nothing is
        // saved explicitly: the entity was loaded inside this transaction, so JPA writes its new
        // login time at commit.
        LoginUserEntity loginUser = loginUserDmn.getByLoginNameAndTicket(loginname, ticket);
        // 初次登录
        if (loginUser == null) {
            // The DTO is not a LoginUserEntity, so save copies its properties into a new entity
            // before persisting.
            LoginUserDTO loginUserDTO = new LoginUserDTO();
            loginUserDTO.setLoginname(loginname);
            loginUserDTO.setName(user.getUserName());
            // Agent fields are filled only when an agent login name is given; otherwise they stay
            // unset.
            if (!StringUtil.isEmpty(agentUserName)){
                // 代理人登录
                User agent = userDmn.loadUserByLoginName(agentUserName);
                loginUserDTO.setAgentLoginname(agentUserName);
                loginUserDTO.setAgentGuid(agent.getGuid());
                loginUserDTO.setAgentName(agent.getUserName());
            }
            loginUserDTO.setRemoteHost(remoteHost);
            loginUserDTO.setRemoteIp(remoteIp);
            loginUserDTO.setLoginTime(new Date());
            loginUserDTO.setTicket(ticket);
            loginUserDmn.save(loginUserDTO);
        } else {
            // 更新登录时间
            loginUser.setLoginTime(new Date());
        }
    }

    /**
     * 登出
     * @param loginname 登录名
     * @param ticketGrantingTicketId TGT令牌id
     */
    @Override
    public void logout(String loginname, String ticketGrantingTicketId) {
        log.debug("user [{}] has logged out", loginname);
        // Only the row with this exact login name and ticket is removed; if none matches, nothing
        // is deleted.
        loginUserDmn.deleteByLoginnameAndTicket(loginname, ticketGrantingTicketId);
    }

    @Override
    public void deleteByLoginnameAndTicketNotIn(String loginName, String ticket) {
        // Removes the other records for this login name and keeps the one whose ticket matches the
        // given value.
        loginUserDmn.deleteByLoginnameAndTicketNotIn(loginName, ticket);
    }

    /**
     * 强制已登录用户下线
     *
     * @param currentAction 当前操作
     * @param loginUserGuid 已登录用户guid
     */
    @Override
    public void forceLogout(CurrentAction currentAction, String loginUserGuid) {
        // For an unknown guid the method does nothing: no delete, no remote call and no result on
        // currentAction.
        LoginUser loginUser = loginUserDmn.getByGuid(loginUserGuid);
        if (loginUser != null){
            // 登录数据删除
            loginUserDmn.deleteByGuid(loginUserGuid);
            // 发送http请求
            log.debug("sending request to force user to logout: {}", forceLogoutUrl);
            Map<String, String> params = new HashMap<>(1);
            // The remote endpoint receives the session's ticket as the single form parameter
            // "ticket".
            params.put(FORCE_LOGOUT_REQUEST_PARAM, loginUser.getTicket());
            // try-with-resources closes the response, including when a BusinessException is thrown
            // inside the block.
            try (CloseableHttpResponse response = HttpClientUtil.post(forceLogoutUrl, params)) {
                // Only an HTTP 200 response is examined. Any other status is an error, so the
                // delete is rolled back.
                if (response.getStatusLine().getStatusCode() == HttpServletResponse.SC_OK) {
                    // The body is expected to be a JSON object that carries "message" and "status"
                    // fields.
                    String result = HttpClientUtil.getResult(response);
                    String responseMessage = JSON.parseObject(result).getString(RESPONSE_MESSAGE);
                    String responseStringStatus = JSON.parseObject(result).getString(RESPONSE_STATUS);
                    // Example: status "success" maps to 200 and passes. Status "fail" with message
                    // equal to SPECIAL_ERROR also passes, because the session is already gone. Any
                    // other message throws.
                    int statusCode = stateTransition(responseStringStatus);
                    if(statusCode!=HttpServletResponse.SC_OK){
                        //判断异常若内容是 用户已注销或已超期自动注销，则不报错
                        if( ! StringUtil.equals(SPECIAL_ERROR, responseMessage) ){
                            throw new BusinessException("强制用户退出出错：{0}", responseMessage);
                        }
                    }
                    // 操作结果
                    currentAction.setResult("用户姓名:" + loginUser.getName() + ", 登录名:" + loginUser.getLoginname());
                } else {
                    throw new BusinessException("强制用户退出出错：{0}", response.getStatusLine());
                }
            } catch (Exception e) {
                // Every exception, including the BusinessExceptions thrown above, is rewrapped, so
                // callers see one BusinessException type that carries the original message.
                throw new BusinessException(e, e.getMessage());
            }
        }
    }


    /**
     * Only the exact string "success" maps to 200. Anything else, including null, maps to 500.
     */
    private int stateTransition(String responseStatus) {
        if (StringUtil.equals(responseStatus, "success")) {
            return HttpServletResponse.SC_OK;
        }
        return HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
    }

}
