/*
 * Sends form-encoded POST requests through one shared Apache HttpClient and reads response bodies
 * as UTF-8 text. Callers post first, then pass the returned response to getResult. The caller owns
 * that response and must close it so the client can reuse the connection.
 */
package com.melnelor.dasc.helper.authentication.cas.httpcomponent;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * <p>
 * http请求工具
 */
public class HttpClientUtil {

    /**
     * One client, and its connection pool, is reused by every post call for the life of the class.
     */
    private static final CloseableHttpClient CLIENT = HttpClients.createDefault();

    /**
     * 以表单方式发送POST请求
     *
     * @param url    地址
     * @param params 表单参数
     * @return 响应
     */
    public static CloseableHttpResponse post(String url, Map<String, String> params) throws IOException {
        List<NameValuePair> pairs = new ArrayList<>();
        // Each map entry becomes one form field, so {ticket=TGT-1} gives the body ticket=TGT-1, as
        // ForceLogoutTest expects.
        params.forEach((name, value) -> pairs.add(new BasicNameValuePair(name, value)));
        HttpPost post = new HttpPost(url);
        // Values are percent-encoded as UTF-8 bytes, so non-ASCII text survives the form encoding.
        post.setEntity(new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8));
        return CLIENT.execute(post);
    }

    /**
     * 获取响应内容
     */
    public static String getResult(CloseableHttpResponse response) throws IOException {
        // Reads the entity stream to the end, so each response can be read only once this way.
        return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
    }
}
