/*
 * Stand-in for the HYGame SDK's server, which can't be had here: HTTPS on localhost with the
 * build's self-signed certificate (system property hy.server.keystore), answering what
 * HYGameWebApi asks for from the settings beside it (stubs/hy-server/hy-server.properties,
 * logo.png). See stubs/hy-server in the README.
 */
package hyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class HYServer {

    public static final String DIR = "stubs/hy-server/";
    private final HttpsServer server;
    private final Properties settings;

    /** The settings file beside this server, for a caller to change before it starts one. */
    public static Properties settings() throws IOException {
        Properties settings = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(DIR + "hy-server.properties"), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        return settings;
    }

    public HYServer(int port) throws Exception {
        this(port, settings());
    }

    public HYServer(int port, Properties settings) throws Exception {
        this.settings = settings;
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("hy.server.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/init", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, 200, init());
            }
        });
        server.createContext("/logo.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, 200, Files.readAllBytes(Paths.get(DIR + "logo.png")));
            }
        });
        server.createContext("/login", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = form(exchange);
                String account = form.getOrDefault("account", "");
                String password = settings.getProperty("account." + account);
                if (password == null) {
                    answer(exchange, 401, json("error", "帐号不存在"));
                } else if (!password.equals(form.get("password"))) {
                    answer(exchange, 401, json("error", "密码错误"));
                } else {
                    answer(exchange, 200, user(account));
                }
            }
        });
        server.createContext("/wxlogin", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String code = form(exchange).get("code");
                if (code == null || code.isEmpty()) {
                    answer(exchange, 401, json("error", "微信授权码无效"));
                } else {
                    answer(exchange, 200, user("wx_" + code));
                }
            }
        });
    }

    public HYServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private String init() {
        return json("serverid", settings.getProperty("serverid"),
                "login_type", Integer.parseInt(settings.getProperty("login_type")),
                "age_tips", settings.getProperty("age_tips", ""));
    }

    /** A user with a new token for each sign-in. */
    private static String user(String userId) {
        return json("user_id", userId, "token", UUID.randomUUID().toString());
    }

    /** A JSON object of key, value pairs: numbers as they are, the rest as strings. */
    private static String json(Object... pairs) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':')
                    .append(pairs[i + 1] instanceof Number ? pairs[i + 1] : quote(pairs[i + 1]));
        }
        return json.append('}').toString();
    }

    private static String quote(Object value) {
        return '"' + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
