/*
 * 单点登录检查服务的替身（stand-in）：真实的单点登录服务不在本仓库中，也无法获得。
 * 它只回答SsoAspect、SsoPowerAspect发出的GET检查请求，返回它们读取的SsoVo JSON：
 *   logined        —— token是否为启动参数中登记的token；
 *   hasPower       —— 请求带的权限码power、allPower（全部）、anyPower（任一）是否都在该token的权限码中
 *                     （不带权限码时，已登录即为true）；
 *   dataSourceName —— 该token登记的数据源名。
 * 启动：java stubs/SsoCheckServer.java 端口 token=数据源名:权限码,权限码 ...
 * 例如：java stubs/SsoCheckServer.java 8090 t1=db1:10,20 t2=db2:20
 * 检查地址：http://localhost:端口/sso/check
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SsoCheckServer {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Map<String, String> dataSources = new HashMap<>();
        Map<String, List<String>> powers = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            String[] dsPowers = kv[1].split(":", 2);
            dataSources.put(kv[0], dsPowers[0]);
            powers.put(kv[0], dsPowers.length > 1 ? List.of(dsPowers[1].split(",")) : List.of());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/sso/check", exchange -> {
            Map<String, List<String>> query = parse(exchange.getRequestURI().getRawQuery());
            String token = first(query.get("token"));
            boolean logined = token != null && dataSources.containsKey(token);
            boolean hasPower = false;
            if (logined) {
                List<String> own = powers.get(token);
                List<String> any = nonBlank(query.get("anyPower"));
                hasPower = own.containsAll(nonBlank(query.get("power")))
                        && own.containsAll(nonBlank(query.get("allPower")))
                        && (any.isEmpty() || any.stream().anyMatch(own::contains));
            }
            String json = "{\"logined\":" + logined + ",\"hasPower\":" + hasPower + ",\"dataSourceName\":"
                    + (logined ? "\"" + dataSources.get(token) + "\"" : "null") + "}";
            System.out.println(exchange.getRequestURI() + " -> " + json);
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("单点登录检查服务替身已启动：http://localhost:" + port + "/sso/check");
    }

    private static Map<String, List<String>> parse(String rawQuery) {
        Map<String, List<String>> map = new HashMap<>();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : null;
            map.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>()).add(value);
        }
        return map;
    }

    private static String first(List<String> values) {
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static List<String> nonBlank(List<String> values) {
        List<String> list = new ArrayList<>();
        if (values != null) {
            for (String v : values) {
                if (v != null && !v.isBlank()) {
                    list.add(v.trim());
                }
            }
        }
        return list;
    }
}
