/*
 * Integration tests for saving, logging in, logging out and querying login records against the
 * test database. setUp empties the login records and seeds two accounts, admin (u1, 管理员) and zhang
 * (u2, 张三). login takes a user's name and an agent's data from these accounts. The tests drive
 * LoginUserSvc and LoginUserDmn directly and call the paging and search endpoints through MockMvc.
 * They then read results back through the repository or from the JSON data field.
 */
package com.melnelor.dasc.authentication;

import com.melnelor.dasc.authentication.api.LoginUserDmn;
import com.melnelor.dasc.authentication.api.LoginUserSvc;
import com.melnelor.dasc.authentication.impl.jpa.LogInUserRepo;
import com.melnelor.dasc.authentication.impl.jpa.LoginUserEntity;
import com.melnelor.dcc.security.api.authentication.LoginUserDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * <p>
 * 已登录用户：登录、登出、保存及查询
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureTestDatabase
@AutoConfigureMockMvc
public class LoginUserTest {

    @Autowired
    LoginUserSvc loginUserSvc;
    @Autowired
    LoginUserDmn loginUserDmn;
    @Autowired
    LogInUserRepo logInUserRepo;
    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    MockMvc mvc;

    @Before
    public void setUp() {
        logInUserRepo.deleteAll();
        // Uses JDBC on the user_entity table that UserEntity maps to. Its userName field is stored
        // in the user_name column.
        jdbc.update("delete from user_entity");
        // The guids u1 and u2 let the login test check which account filled agentGuid.
        jdbc.update("insert into user_entity(guid, loginname, user_name) values ('u1', 'admin', '管理员'), ('u2', 'zhang', '张三')");
    }

    /**
     * Flattens every record to loginname/ticket, such as admin/t2, so a test can compare the whole
     * set of sessions at once.
     */
    private List<String> tickets() {
        List<String> tickets = new ArrayList<>();
        logInUserRepo.findAll().forEach(u -> tickets.add(u.getLoginname() + "/" + u.getTicket()));
        return tickets;
    }

    /**
     * Saves a record straight through the domain service with a chosen login time, so the paging
     * test can fix the order. Fields not set here stay unset.
     */
    private void record(String loginname, String agentName, String ticket, long loginTime) {
        LoginUserDTO dto = new LoginUserDTO();
        dto.setLoginname(loginname);
        dto.setAgentName(agentName);
        dto.setTicket(ticket);
        dto.setLoginTime(new Date(loginTime));
        loginUserDmn.save(dto);
    }

    @Test
    public void login() throws Exception {
        // With no agent, the name comes from admin's account and the host and IP come from the
        // arguments.
        loginUserSvc.login("admin", null, "pc1", "10.0.0.1", "t1");
        LoginUserEntity first = loginUserDmn.getByLoginNameAndTicket("admin", "t1");
        assertEquals("管理员", first.getName());
        assertEquals("pc1", first.getRemoteHost());
        assertEquals("10.0.0.1", first.getRemoteIp());
        assertNotNull(first.getGuid());
        assertNull(first.getAgentLoginname());
        assertNull(first.getAgentGuid());

        // The pause makes the second login's timestamp measurably later than the first.
        Thread.sleep(20);
        // The same loginname and ticket update the existing record: its time moves forward and the
        // count stays 1.
        loginUserSvc.login("admin", null, "pc1", "10.0.0.1", "t1");
        LoginUserEntity again = loginUserDmn.getByLoginNameAndTicket("admin", "t1");
        assertTrue(again.getLoginTime().after(first.getLoginTime()));
        assertEquals(1, logInUserRepo.count());

        // Agent loginname zhang fills the agent fields from zhang's account. The new ticket t2
        // adds a second record.
        loginUserSvc.login("admin", "zhang", "pc2", "10.0.0.2", "t2");
        LoginUserEntity agent = loginUserDmn.getByLoginNameAndTicket("admin", "t2");
        assertEquals("zhang", agent.getAgentLoginname());
        assertEquals("u2", agent.getAgentGuid());
        assertEquals("张三", agent.getAgentName());
        assertEquals(2, logInUserRepo.count());
    }

    @Test
    public void logoutRemovesOnlyThatTicket() {
        loginUserSvc.login("admin", null, "pc1", "10.0.0.1", "t1");
        loginUserSvc.login("admin", null, "pc1", "10.0.0.1", "t2");
        // Logout matches both loginname and ticket, so admin's other session t2 survives.
        loginUserSvc.logout("admin", "t1");
        assertEquals(Arrays.asList("admin/t2"), tickets());
    }

    @Test
    public void deleteByLoginnameAndTicketNotInKeepsThatTicketAndOtherUsers() {
        loginUserSvc.login("admin", null, "pc1", "10.0.0.1", "t1");
        loginUserSvc.login("admin", null, "pc1", "10.0.0.1", "t2");
        loginUserSvc.login("admin", null, "pc1", "10.0.0.1", "t3");
        loginUserSvc.login("zhang", null, "pc2", "10.0.0.2", "t4");
        // Removes admin's records except ticket t2. Records of other loginnames are left alone.
        loginUserSvc.deleteByLoginnameAndTicketNotIn("admin", "t2");
        assertThat(tickets(), containsInAnyOrder("admin/t2", "zhang/t4"));
    }

    @Test
    public void addOrUpdateByGuid() {
        LoginUserDTO dto = new LoginUserDTO();
        dto.setGuid("g1");
        dto.setTicket("t1");
        // Both calls carry guid g1, so the second one updates the record with ticket t2 instead of
        // inserting another.
        loginUserDmn.addOrUpdate(dto);
        dto.setTicket("t2");
        loginUserDmn.addOrUpdate(dto);
        assertEquals(1, logInUserRepo.count());
        assertEquals("t2", loginUserDmn.getByGuid("g1").getTicket());
    }

    @Test
    public void pageNewestFirst() throws Exception {
        // Login times of 1000, 3000 and 2000 ms make the newest-first order b, c, a, whatever the
        // insert order.
        record("a", null, "t1", 1000);
        record("b", null, "t2", 3000);
        record("c", null, "t3", 2000);
        // pageIndex counts from 1. Page 1 of size 2 holds b and c, and 3 records give 2 pages.
        mvc.perform(get("/users/loggedins/page?pageIndex=1&pageSize=2"))
                .andExpect(jsonPath("$.data.content[*].loginname", contains("b", "c")))
                .andExpect(jsonPath("$.data.totalElements").value(3))
                .andExpect(jsonPath("$.data.totalPages").value(2));
        // Without paging parameters, the first page holds all three records, newest first.
        mvc.perform(get("/users/loggedins/page"))
                .andExpect(jsonPath("$.data.content[*].loginname", contains("b", "c", "a")));
    }

    @Test
    public void searchMatchesNamesAndAgents() throws Exception {
        loginUserSvc.login("admin", null, "pc1", "10.0.0.1", "t1");
        loginUserSvc.login("zhang", "admin", "pc2", "10.0.0.2", "t2");
        loginUserSvc.login("zhang", null, "pc2", "10.0.0.2", "t3");
        // dmi matches admin as the loginname of t1 and as the agent loginname of t2. The search
        // therefore matches substrings in both the user's and the agent's fields.
        mvc.perform(get("/users/loggedins/search").param("condition", "dmi"))
                .andExpect(jsonPath("$.data.content[*].ticket", containsInAnyOrder("t1", "t2")));
        // 理 matches the name 管理员 as the user's name in t1 and as the agent name in t2.
        mvc.perform(get("/users/loggedins/search").param("condition", "理"))
                .andExpect(jsonPath("$.data.content[*].ticket", containsInAnyOrder("t1", "t2")));
        // 张 matches the name 张三 in t2 and t3, where zhang is the logged-in user.
        mvc.perform(get("/users/loggedins/search").param("condition", "张"))
                .andExpect(jsonPath("$.data.content[*].ticket", containsInAnyOrder("t2", "t3")));
        // With no condition, every record is returned.
        mvc.perform(get("/users/loggedins/search"))
                .andExpect(jsonPath("$.data.content[*].ticket", containsInAnyOrder("t1", "t2", "t3")));
    }
}
