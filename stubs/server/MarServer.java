// Stand-in for the game's server on 127.0.0.1 at the settings' port: visitor token, gift codes, ad control.
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MarServer {

    // user ids free of ads: only a test's own call puts one here
    public static final Set<String> adFree = ConcurrentHashMap.newKeySet();
    private static final Set<String> redeemed = ConcurrentHashMap.newKeySet();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            Properties settings = new Properties();
            settings.load(new FileReader("src/main/assets/mar_config.properties"));
            int port = URI.create(settings.getProperty("MAR_SERVER_URL")).getPort();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/mobile/", MarServer::answer);
            server.start();
        }
    }

    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    private static void answer(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), UTF_8));
        }
        String userId = form.getOrDefault("userId", "");
        String code = form.getOrDefault("code", "");
        String body = switch (ex.getRequestURI().getPath()) {
            case "/mobile/login/getVisitorToken" -> visitorToken(form, userId);
            case "/mobile/gift/exchange" -> code.isEmpty() || !redeemed.add(userId + "/" + code)
                    ? "gift code refused" : "gift code " + code + " redeemed";
            default -> "{\"status\":200,\"data\":{\"freeFlag\":" + adFree.contains(userId) + ",\"inters\":1,"
                    + "\"video\":1,\"intersVideo\":1,\"splash\":1,\"banner\":1,\"bigNative\":1,\"floatIcon\":1,\"nativeInters\":1}}";
        };
        byte[] bytes = body.getBytes(UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    // the extension is a 24-character 3DES key followed by the encrypted {"channelId":...}
    private static String visitorToken(Map<String, String> form, String userId) {
        try {
            String extension = form.get("extension");
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(extension.substring(0, 24).getBytes(UTF_8), "DESede"));
            String sent = new String(cipher.doFinal(Base64.getDecoder().decode(extension.substring(24))), UTF_8);
            if (sent.equals("{\"channelId\":" + form.get("channelId") + "}")) {
                userId = userId.isEmpty() ? UUID.randomUUID().toString() : userId;
                return "{\"status\":200,\"data\":{\"userId\":\"" + userId + "\",\"token\":\"" + UUID.randomUUID() + "\"}}";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "{\"status\":400}";
    }
}
