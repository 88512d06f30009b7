/*
 * Serves REST endpoints under /users/loggedins that list, search and force out logged-in users.
 * The two GET endpoints read pages through LoginUserDmn, newest login first, and convert each
 * page's entities to LoginUserDTO before wrapping them with BaseController's success. The POST
 * endpoint hands the guid to LoginUserSvc, which deletes the record and notifies the login server.
 */
package com.melnelor.dasc.authentication.restapi;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.bdf.framework.core.controller.BaseController;
import com.melnelor.dasc.authentication.api.LoginUserDmn;
import com.melnelor.dasc.authentication.api.LoginUserSvc;
import com.melnelor.dcc.security.api.authentication.LoginUserDTO;
import com.melnelor.dcc.security.auth.api.CurrentAction;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p/>
 * 已登录用户接口<br/>
 */
@RestController
@Api(tags = "已登录用户接口")
@Transactional
public class LoginUserController extends BaseController {
    @Autowired
    LoginUserDmn loginUserDmn;
    @Autowired
    LoginUserSvc loginUserSvc;

    /**
     * success is returned only if the service did not throw, which includes the case of an unknown
     * guid, where the service does nothing.
     */
    @ApiOperation(value = "强制已登录用户注销，仅在不允许重复登录时起作用")
    @RequestMapping(value = "/users/loggedins/forceLogout", method = RequestMethod.POST)
    public String forceLogout(CurrentAction currentAction, @ApiParam("已登录用户guid")
    @RequestParam String loginUserGuid){
        loginUserSvc.forceLogout(currentAction, loginUserGuid);
        return success();
    }

    /**
     * Every parameter is optional and passed through unchanged. A missing condition becomes "%%"
     * in the domain layer and matches every record.
     */
    @ApiOperation(value = "分页模糊搜索登录用户，可对登录名、姓名、代理人登录名及代理人姓名进行模糊搜索")
    @RequestMapping(value = "/users/loggedins/search", method = RequestMethod.GET)
    public String pageSearchLog(
            @ApiParam(value = "页码，从1开始")
            @RequestParam(required = false) Integer pageIndex,
            @ApiParam(value = "每页数量")
            @RequestParam(required = false) Integer pageSize,
            @ApiParam(value = "模糊搜索文本")
            @RequestParam(required = false) String condition) {

        // convertPage maps the entity page to a DTO page.
        return success(BeanHelper.convertPage(loginUserDmn.pageSearch(pageIndex,pageSize, condition), LoginUserDTO.class));
    }

    @ApiOperation(value = "分页查询已登录用户")
    @RequestMapping(value = "/users/loggedins/page", method = RequestMethod.GET)
    public String pageLog(
            @ApiParam(value = "页码，从1开始")
            @RequestParam(required = false) Integer pageIndex,
            @ApiParam(value = "每页数量")
            @RequestParam(required = false) Integer pageSize) {

        // Same paging as the search endpoint, with no filter applied.
        return success(BeanHelper.convertPage(loginUserDmn.page(pageIndex, pageSize), LoginUserDTO.class));
    }
}
