/*
 * Integration tests for forced logout of one login record. A JDK HttpServer on localhost:18090
 * plays the CAS server, and the Spring property points the service at it. Each test sets the reply
 * body and status, then calls forceLogout with a guid. setUp seeds one record (guid g1, ticket
 * TGT-1), so each test can check what was posted, whether the record was deleted and what error
 * came back. The static fields carry the scripted reply and the captured request between the test
 * thread and the server's handler thread.
 */
package com.melnelor.dasc.authentication;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.dasc.authentication.api.LoginUserDmn;
import com.melnelor.dasc.authentication.api.LoginUserSvc;
import com.melnelor.dasc.authentication.impl.jpa.LogInUserRepo;
import com.melnelor.dcc.security.api.authentication.LoginUserDTO;
import com.melnelor.dcc.security.auth.api.CurrentAction;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.StreamUtils;

import static org.junit.Assert.*;

/**
 * <p>
 * 强制注销，测试内的http服务代替CAS服务器
 */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = "dist.dasc.cas.serverUrlPrefix=http://localhost:18090/cas")
@AutoConfigureTestDatabase
public class ForceLogoutTest {

    /**
     * Started once before all tests and stopped after them. Its port must match the
     * serverUrlPrefix property above, or the service posts to a port where nothing listens.
     */
    static HttpServer cas;
    // CAS服务器的应答和收到的请求
    static String answer;
    /**
     * Status the fake server replies with. It is reset to 200 before each test.
     */
    static int code;
    /**
     * Raw form body of the last request. Null means the service never contacted the server.
     */
    static String received;

    @Autowired
    LoginUserSvc loginUserSvc;
    @Autowired
    LoginUserDmn loginUserDmn;
    @Autowired
    LogInUserRepo logInUserRepo;

    @BeforeClass
    public static void startCas() throws Exception {
        // Backlog 0 asks for the system default. Creation fails if port 18090 is already taken.
        cas = HttpServer.create(new InetSocketAddress("localhost", 18090), 0);
        cas.createContext("/cas/forceLogout", exchange -> {
            // The body is stored before the reply is sent, so it is already set when forceLogout
            // returns to the test.
            received = StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, because the replies
            // contain Chinese text.
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        cas.start();
    }

    @AfterClass
    public static void stopCas() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        cas.stop(0);
    }

    @Before
    public void setUp() {
        // Resetting the shared state keeps one test's request and status from leaking into the
        // next.
        received = null;
        code = 200;
        // Leaves exactly one record, so a count of 0 or 1 shows whether forceLogout deleted it.
        logInUserRepo.deleteAll();
        LoginUserDTO dto = new LoginUserDTO();
        dto.setGuid("g1");
        dto.setLoginname("admin");
        dto.setName("管理员");
        dto.setTicket("TGT-1");
        loginUserDmn.save(dto);
    }

    @Test
    public void successDeletesAndSendsTicket() {
        answer = "{\"status\":\"success\",\"message\":\"ok\"}";
        CurrentAction action = new CurrentAction();
        loginUserSvc.forceLogout(action, "g1");
        // The stored ticket of record g1 is posted as the only form field.
        assertEquals("ticket=TGT-1", received);
        assertEquals(0, logInUserRepo.count());
        // On success the service writes the removed user's name and loginname into the action
        // result.
        assertEquals("用户姓名:管理员, 登录名:admin", action.getResult());
    }

    @Test
    public void toleratedFailureDeletes() {
        // This fail message is accepted like a success, and the record is still deleted.
        answer = "{\"status\":\"fail\",\"message\":\"用户已注销或已超期自动注销\"}";
        loginUserSvc.forceLogout(new CurrentAction(), "g1");
        assertEquals(0, logInUserRepo.count());
    }

    @Test
    public void otherFailureRollsBack() {
        // Any other fail message becomes a BusinessException carrying the server's message, and
        // the deletion is rolled back.
        answer = "{\"status\":\"fail\",\"message\":\"服务异常\"}";
        try {
            loginUserSvc.forceLogout(new CurrentAction(), "g1");
            fail();
        } catch (BusinessException e) {
            assertEquals("强制用户退出出错：服务异常", e.getMessage());
        }
        assertEquals(1, logInUserRepo.count());

        // 非200应答同样报错并回滚
        code = 404;
        // A non-200 status fails in the same way, with the status code in the message, even though
        // the body is unchanged.
        try {
            loginUserSvc.forceLogout(new CurrentAction(), "g1");
            fail();
        } catch (BusinessException e) {
            assertTrue(e.getMessage().contains("404"));
        }
        assertEquals(1, logInUserRepo.count());
    }

    @Test
    public void unknownGuidSendsNothing() {
        // An unknown guid sends no request, deletes nothing and throws nothing.
        loginUserSvc.forceLogout(new CurrentAction(), "nope");
        assertNull(received);
        assertEquals(1, logInUserRepo.count());
    }
}
