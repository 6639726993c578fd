/*
 * Stand-in for the shop API server the app talks to (the real one cannot be had).
 * It serves the two calls of Network.SDPService on 127.0.0.1:
 *   POST /api/shop/users/login.json   body {"account":..,"password":..} -> LoginResult
 *   GET  /api/shop/users/menu.json?token=T                                -> MenuResult
 * Users and their menus come from a JSON data file (see stubs/shop-data.json).
 * Issued tokens live in memory only and are lost when the server stops.
 */
package shopapi;

import Network.LoginInfo;
import Network.MenuItem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ShopServer {
    public static final int DEFAULT_PORT = 8765;
    public static final String DEFAULT_DATA = "stubs/shop-data.json";

    private static final String LOGIN_PATH = "/api/shop/users/login.json";
    private static final String MENU_PATH = "/api/shop/users/menu.json";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, User> tokens = new ConcurrentHashMap<String, User>();
    private final HttpServer server;

    /** Reads the data file, binds 127.0.0.1:port (0 = any free port) and starts serving. */
    public ShopServer(int port, File dataFile) throws IOException {
        Data data;
        try {
            data = GSON.fromJson(readAll(new FileInputStream(dataFile)), Data.class);
        } catch (JsonParseException e) {
            throw new IOException("bad data file " + dataFile + ": " + e.getMessage(), e);
        }
        if (data != null && data.users != null) {
            for (User u : data.users) {
                if (u != null && u.account != null) {
                    users.put(u.account, u);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        tokens.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (LOGIN_PATH.equals(path)) {
                if (!"POST".equals(method)) {
                    notAllowed(ex, "POST");
                } else {
                    send(ex, 200, login(readAll(ex.getRequestBody())));
                }
            } else if (MENU_PATH.equals(path)) {
                if (!"GET".equals(method)) {
                    notAllowed(ex, "GET");
                } else {
                    send(ex, 200, menus(queryParam(ex.getRequestURI().getRawQuery(), "token")));
                }
            } else {
                send(ex, 404, error(404, "Not Found"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, error(500, "服务器内部错误"));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> login(String body) {
        LoginInfo req;
        try {
            req = GSON.fromJson(body, LoginInfo.class);
        } catch (JsonParseException e) {
            req = null;
        }
        if (req == null || req.account == null || req.password == null) {
            return error(3, "请求格式错误");
        }
        User u = users.get(req.account);
        if (u == null || !req.password.equals(u.password)) {
            return error(1, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("errcode", 0);
        r.put("token", token);
        r.put("name", u.name);
        return r;
    }

    private Map<String, Object> menus(String token) {
        User u = token == null ? null : tokens.get(token);
        if (u == null) {
            return error(2, "登录已失效");
        }
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("errcode", 0);
        r.put("logo", u.logo);
        // the app loops over menus without a null check, so always send a list
        r.put("menus", u.menus != null ? u.menus : new ArrayList<MenuItem>());
        return r;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("errcode", code);
        r.put("errmsg", msg);
        return r;
    }

    private static void notAllowed(HttpExchange ex, String allow) throws IOException {
        ex.getResponseHeaders().set("Allow", allow);
        send(ex, 405, error(405, "Method Not Allowed"));
    }

    private static void send(HttpExchange ex, int status, Object reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String queryParam(String rawQuery, String name) throws UnsupportedEncodingException {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equals(URLDecoder.decode(key, "UTF-8"))) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String dataPath = args.length > 1 ? args[1] : DEFAULT_DATA;
        ShopServer s = new ShopServer(port, new File(dataPath));
        System.out.println("Shop API stand-in running; point the app at http://127.0.0.1:" + s.getPort() + "/");
        // the HttpServer's dispatcher thread keeps the JVM up until it is killed
    }

    private static class Data {
        List<User> users;
    }

    private static class User {
        String account;
        String password;
        String name;
        String logo;
        List<MenuItem> menus;
    }
}
