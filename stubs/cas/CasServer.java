// 替身：代替CAS服务器的强制下线接口（CAS为登录服务，此处无法获得），仅供本机试用
// 启动：java stubs/cas/CasServer.java，监听 application.properties 中 dist.dasc.cas.serverUrlPrefix 的地址
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class CasServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8090), 0);
        // 表单参数ticket为空时返回失败
        server.createContext("/cas/forceLogout", exchange -> {
            String ticket = "";
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                if (pair.startsWith("ticket=")) {
                    ticket = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
                }
            }
            System.out.println("forceLogout ticket: " + ticket);
            String result = ticket.isEmpty() ? "{\"status\":\"fail\",\"message\":\"缺少参数ticket\"}"
                    : "{\"status\":\"success\",\"message\":\"已强制下线\"}";
            byte[] bytes = result.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("CAS stand-in on http://localhost:8090/cas");
    }
}
