// 替身：代替框架库 bdf-framework 的 BaseController，只含本项目调用的成员
package com.melnelor.bdf.framework.core.controller;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * <p>
 * 接口基类，返回成功响应的JSON文本
 */
public class BaseController {

    protected String success() {
        return success(null);
    }

    protected String success(Object data) {
        JSONObject result = new JSONObject(true);
        result.put("status", "success");
        result.put("data", data);
        return JSONObject.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect);
    }
}
