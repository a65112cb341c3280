// Stand-in for the app's backend, which is not here: serves the paths of the app's own API
// (ApiCore) from its own state and stubs/standin/data.json, and the push socket (protobuf
// MsgProtocol over WebSocket), on 127.0.0.1 only.
// Start: mvn -q compile exec:java -Dexec.mainClass=standin.StandInServer -Dexec.args="8080 8081"
package standin;

import com.company.lib_core.utils.protocol.MsgProtocol;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class StandInServer {

    private static final String PREFIX = "/business/";

    private final JsonObject data;
    private final HttpServer http;
    private final PushServer push;
    private final CountDownLatch pushStarted = new CountDownLatch(1);

    /** Logged-in users: token to user id. */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** Requests served, by path. */
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();
    /** Push sockets and the user each entered as. */
    private final Map<WebSocket, MsgProtocol.UserEntryCmd> sockets = new ConcurrentHashMap<>();
    private final List<MsgProtocol.UserEntryCmd> entries = new CopyOnWriteArrayList<>();
    private int systemMessages;

    public StandInServer(int httpPort, int wsPort) throws IOException {
        data = JsonParser.parseString(readData()).getAsJsonObject();
        systemMessages = data.get("systemMessages").getAsInt();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handle);
        push = new PushServer(new InetSocketAddress("127.0.0.1", wsPort));
        push.setReuseAddr(true);
    }

    private static String readData() throws IOException {
        Path file = Paths.get("stubs/standin/data.json");
        if (Files.exists(file)) {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        }
        try (InputStreamReader in = new InputStreamReader(
                StandInServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                text.append(buf, 0, n);
            }
            return text.toString();
        }
    }

    public StandInServer start() throws InterruptedException {
        http.start();
        push.start();
        pushStarted.await();
        return this;
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        push.stop(1000);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public int getPushPort() {
        return push.getPort();
    }

    /** The state the app reads; changes take effect on the next request. */
    public JsonObject getData() {
        return data;
    }

    public void addUser(String userId, String token) {
        users.put(token, userId);
    }

    public int requestCount(String path) {
        return requests.getOrDefault(path, 0);
    }

    /** Who entered on the push socket, in order. */
    public List<MsgProtocol.UserEntryCmd> getEntries() {
        return entries;
    }

    /** Pushes a task reward to every socket the user entered on. */
    public void pushTask(String userId, int taskType, int checkInTimes) {
        JsonObject reward = data.getAsJsonObject("taskRewards").getAsJsonObject(String.valueOf(taskType));
        JsonObject task = new JsonObject();
        task.addProperty("taskType", taskType);
        task.addProperty("coins", reward == null ? 0 : reward.get("coins").getAsDouble());
        task.addProperty("points", reward == null ? 0 : reward.get("points").getAsInt());
        task.addProperty("checkInTimes", checkInTimes);
        pushTo(userId, MsgProtocol.PushMessage.Type.TASK, task.toString());
    }

    /** Tells the user's sockets that their system messages changed. */
    public void pushSystemMessage(String userId) {
        systemMessages++;
        pushTo(userId, MsgProtocol.PushMessage.Type.SYSTEM_MSG, "");
    }

    private void pushTo(String userId, MsgProtocol.PushMessage.Type type, String json) {
        byte[] frame = MsgProtocol.PushMessage.newBuilder().setType(type).setData(json).build().toByteArray();
        sockets.forEach((socket, entry) -> {
            if (entry.getAppUserId().equals(userId) && socket.isOpen()) {
                socket.send(frame);
            }
        });
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.merge(path, 1, Integer::sum);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String userId = users.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        JsonElement answer;
        int status = 200;
        switch (path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path) {
            case "heart/active":
                answer = null;
                break;
            case "domain/listAll":
                answer = data.get("hosts");
                break;
            case "home/privacy":
                answer = data.get("agreement");
                break;
            case "ip/check":
                answer = new JsonObject();
                break;
            case "switch/status":
                answer = data.get("switches");
                break;
            case "race/types":
                JsonArray types = new JsonArray();
                data.getAsJsonArray("raceTypes").forEach(t -> {
                    JsonObject type = new JsonObject();
                    type.add("raceType", t);
                    types.add(type);
                });
                answer = types;
                break;
            case "config/global":
                answer = data.get("globalConfig");
                break;
            case "im/address":
                JsonObject im = new JsonObject();
                im.addProperty("shortUrl", "http://127.0.0.1:" + getPort() + "/im/api");
                im.addProperty("longUrl", "ws://127.0.0.1:" + getPushPort() + "/im");
                answer = im;
                break;
            case "push/address":
                JsonObject ws = new JsonObject();
                ws.addProperty("wsUrl", "ws://127.0.0.1:" + getPushPort() + "/push");
                answer = ws;
                break;
            case "advert/open":
                answer = data.get("openAdverts");
                break;
            case "advert/banner":
                answer = data.get("bannerAdverts");
                break;
            case "version/check":
                answer = data.get("version");
                break;
            case "live/area/mode":
                answer = data.get("liveAreaMode");
                break;
            case "message/system/unread":
                JsonObject count = new JsonObject();
                count.addProperty("count", userId == null ? 0 : systemMessages);
                answer = count;
                break;
            case "task/put":
                if (userId == null) {
                    reply(exchange, 200, result("4001", "not logged in", null));
                    return;
                }
                pushTask(userId, Integer.parseInt(query.getOrDefault("type", "0")), 0);
                answer = null;
                break;
            case "system/main":
                JsonObject site = new JsonObject();
                site.addProperty("review", false);
                answer = site;
                break;
            case "analytics.example":
                answer = null;
                break;
            default:
                status = 404;
                answer = null;
        }
        reply(exchange, status, status == 200 ? result("200", "success", answer) : result("404", "no such path", null));
    }

    private static JsonObject result(String code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        if (data != null) {
            result.add("data", data);
        }
        return result;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private class PushServer extends WebSocketServer {

        PushServer(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            sockets.remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        /** The first message on a socket is the user's entry. */
        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
            try {
                MsgProtocol.UserEntryCmd entry = MsgProtocol.UserEntryCmd.parseFrom(message);
                sockets.putIfAbsent(conn, entry);
                entries.add(entry);
            } catch (IOException e) {
                conn.close(1003, "not a UserEntryCmd");
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                pushStarted.countDown();
            }
        }

        @Override
        public void onStart() {
            pushStarted.countDown();
        }
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
        StandInServer server = new StandInServer(httpPort, wsPort).start();
        System.out.println("stand-in server: http://127.0.0.1:" + server.getPort()
                + ", push socket ws://127.0.0.1:" + server.getPushPort());
        Thread.currentThread().join();
    }
}
