// Stand-in for the app's backend, which is not here: serves the paths of the app's own API
// (ApiCore) from its own state and stubs/standin/data.json, and the push socket (protobuf
// MsgProtocol over WebSocket), on 127.0.0.1 only.
// Start: see the README ("The stand-in server").
package standin;

import com.company.lib_core.utils.protocol.MsgProtocol;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Set;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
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

/**
 * Holds all server state in memory and never writes it back to data.json, so each new instance
 * starts again from the file. HTTP exchanges and push sockets are handled on different threads,
 * which is why the shared collections are concurrent ones.
 */
public class StandInServer {

    /**
     * Paths under this prefix are matched by what follows it. Any other path is matched whole,
     * leading slash included, and so falls to the 404 branch.
     */
    private static final String PREFIX = "/business/";

    private final JsonObject data;
    private final HttpServer http;
    private final PushServer push;
    /**
     * Released by PushServer.onStart, or by onError with no socket (the server itself failing,
     * such as on a taken port), so start returns either way.
     */
    private final CountDownLatch pushStarted = new CountDownLatch(1);

    /** Users by id; tokens to user ids. */
    private final Map<String, User> users = new ConcurrentHashMap<>();
    /**
     * Token to uid; users.get on that uid gives the User. Clearing it with expireTokens logs every
     * client out but keeps the users.
     */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** SMS tokens handed out and not yet used; mail codes sent, by address. */
    private final Set<String> smsTokens = ConcurrentHashMap.newKeySet();
    /**
     * Only the latest code per address is kept; a new mail/code request replaces it.
     */
    private final Map<String, String> mailCodes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Requests served, by path. */
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();
    /** Push sockets and the user each entered as. */
    private final Map<WebSocket, MsgProtocol.UserEntryCmd> sockets = new ConcurrentHashMap<>();
    /**
     * Every entry in arrival order, kept after its socket closes, unlike sockets.
     */
    private final List<MsgProtocol.UserEntryCmd> entries = new CopyOnWriteArrayList<>();
    /** The sockets of a match's details screens, by their match. */
    private final Map<WebSocket, String> matchSockets = new ConcurrentHashMap<>();
    /**
     * One count for the whole server, seeded from data.json's systemMessages. Each
     * pushSystemMessage raises it by one, and every logged-in user reads the same number.
     */
    private int systemMessages;

    /**
     * Reads and parses data.json at once, so a missing or malformed file fails construction.
     * Neither server listens until start.
     */
    public StandInServer(int httpPort, int wsPort) throws IOException {
        data = JsonParser.parseString(readData()).getAsJsonObject();
        systemMessages = data.get("systemMessages").getAsInt();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handle);
        push = new PushServer(new InetSocketAddress("127.0.0.1", wsPort));
        // Lets the push port be bound again right after an earlier instance on it has stopped.
        push.setReuseAddr(true);
    }

    /**
     * Looks first at stubs/standin/data.json relative to the working directory, then at a
     * data.json resource beside this class on the class path.
     */
    private static String readData() throws IOException {
        Path file = Paths.get("stubs/standin/data.json");
        if (Files.exists(file)) {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        }
        try (InputStreamReader in = new InputStreamReader(
                StandInServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            char[] buf = new char[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                text.append(buf, 0, n);
            }
            return text.toString();
        }
    }

    /**
     * Blocks until the push server has started or failed to start. Returns this so construction
     * and start can be chained, as main does.
     */
    public StandInServer start() throws InterruptedException {
        http.start();
        push.start();
        pushStarted.await();
        return this;
    }

    public void stop() throws InterruptedException {
        // The HTTP server stops at once, without waiting for exchanges in progress; the push
        // server gets up to a second to close its sockets.
        http.stop(0);
        try {
            push.stop(1000);
        } catch (java.nio.channels.ClosedSelectorException e) {
            // a client closing its socket as the server stops: nothing is left to close
        }
    }

    /**
     * Reads the bound address, so it gives the port actually in use.
     */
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

    /**
     * A registered account. followed holds anchor ids and collection keys alike; growth, signDays
     * and spent are changed by task and gift requests and live only in memory.
     */
    private class User {
        final String uid;
        final String name;
        final String password;
        final String email;
        final String token;
        final Set<String> followed = ConcurrentHashMap.newKeySet();
        int growth;
        int signDays;
        int spent;

        User(String uid, String name, String password, String email, String token) {
            this.uid = uid;
            this.name = name;
            this.password = password;
            this.email = email;
            this.token = token;
        }

        /**
         * Built anew for each registration or login reply, so userType reflects superUsers at that
         * moment.
         */
        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("uid", uid);
            json.addProperty("token", token);
            json.addProperty("nickName", name);
            json.addProperty("appNumber", appNumber());
            json.addProperty("userType", superUsers.contains(name) ? "6" : "1");
            json.addProperty("userLevel", "1");
            json.addProperty("userIcon", "");
            return json;
        }

        /**
         * The chat number is the uid with n in front: uid 10001 gives n10001. pushChat drops the
         * first character to get the uid back.
         */
        String appNumber() {
            return "n" + uid;
        }
    }

    /**
     * Uids count up from 10001 by the number of users so far: the first user gets 10001, the third
     * 10003. Synchronized so that two registrations at once cannot read the same size and share a
     * uid. The token is 80 random bits written in base 32.
     */
    private synchronized User addUser(String name, String password, String email) {
        User user = new User(String.valueOf(10001 + users.size()), name, password, email, new BigInteger(80, random).toString(32));
        users.put(user.uid, user);
        tokens.put(user.token, user.uid);
        return user;
    }

    /**
     * The first user that passes, or null. Users sit in a hash map, so when several pass, which
     * one comes first is not fixed.
     */
    private User findUser(java.util.function.Predicate<User> test) {
        return users.values().stream().filter(test).findFirst().orElse(null);
    }

    /** The code mailed to the address, as the user would read it. */
    public String mailCode(String email) {
        return mailCodes.get(email);
    }

    /**
     * Counts every request by its raw path, including those answered 401 or 404.
     */
    public int requestCount(String path) {
        return requests.getOrDefault(path, 0);
    }

    /** Chat rooms (a match's or a live room's) by id: their history and who is in; the mutes. */
    private final Map<String, List<MsgProtocol.UserNewMessageResult.MessageData>> chatHistory = new ConcurrentHashMap<>();
    private final Map<WebSocket, String> chatMembers = new ConcurrentHashMap<>();
    private final Set<String> mutedRooms = ConcurrentHashMap.newKeySet();
    /** Muted users by chat number: until when, in epoch seconds (0: for good). */
    private final Map<String, Long> mutedUsers = new ConcurrentHashMap<>();
    /** Users muted everywhere, by chat number: the kind (2, 3 or 4). */
    private final Map<String, Integer> globalMutes = new ConcurrentHashMap<>();
    private final Map<WebSocket, Long> lastSendTime = new ConcurrentHashMap<>();
    private final Map<WebSocket, String> lastSendText = new ConcurrentHashMap<>();
    /**
     * When set, every chat send gets code 2.
     */
    private volatile boolean chatStopped;
    /**
     * Server message id counter; see messageData.
     */
    private int serverMsgIds;

    /**
     * 0 mutes for good. Any other value mutes while it is later than now, and chatSend reports it
     * as recoverTime.
     */
    public void muteUser(String appNumber, long untilEpochSeconds) {
        mutedUsers.put(appNumber, untilEpochSeconds);
    }

    /**
     * chatSend adds kind to 8 to form its result code, so kind 3 gives 11. This is checked before
     * timed mutes and room mutes.
     */
    public void setGlobalMute(String appNumber, int kind) {
        globalMutes.put(appNumber, kind);
    }

    public void setChatStopped(boolean stopped) {
        chatStopped = stopped;
    }

    /** Mutes or unmutes the room, and tells its members (msgType 12 or 14). */
    public void muteRoom(String roomId, boolean muted) {
        if (muted) {
            mutedRooms.add(roomId);
        } else {
            mutedRooms.remove(roomId);
        }
        // Sent with empty user fields, so the message's uid is empty too. Like any pushChat, it is
        // also kept in the room's history.
        pushChat(roomId, muted ? 12 : 14, "", "", "", "");
    }

    /** Forgets every token, as an expired login would. */
    public void expireTokens() {
        tokens.clear();
    }

    /** The chat number of the user of this name. */
    public String appNumber(String userName) {
        // The user must exist.
        return findUser(u -> u.name.equals(userName)).appNumber();
    }

    /** Whether someone has joined the room's chat. */
    public boolean isChatJoined(String roomId) {
        // True while any socket that entered with this room id is still registered; a socket
        // leaves on close.
        return chatMembers.containsValue(roomId);
    }

    /** The room's messages as the server keeps them. */
    public List<MsgProtocol.UserNewMessageResult.MessageData> chatHistory(String roomId) {
        // The first call for a room seeds it with copies of data.json's chatHistory, each with a
        // fresh server id. Later calls return the same list, to which sends and pushes are
        // appended.
        return chatHistory.computeIfAbsent(roomId, id -> {
            List<MsgProtocol.UserNewMessageResult.MessageData> history = new CopyOnWriteArrayList<>();
            data.getAsJsonArray("chatHistory").forEach(m -> history.add(messageData(m.getAsJsonObject())));
            return history;
        });
    }

    /**
     * Each key of m must name a field of MessageData. Int fields take the value as a number, and
     * every other field takes it as a string. serverMsgId counts over the whole server: with three
     * seed messages, the first room read gets s1 to s3 and the next room s4 to s6.
     */
    private MsgProtocol.UserNewMessageResult.MessageData messageData(JsonObject m) {
        MsgProtocol.UserNewMessageResult.MessageData.Builder b = MsgProtocol.UserNewMessageResult.MessageData.newBuilder()
                .setServerMsgId("s" + (++serverMsgIds));
        for (Map.Entry<String, JsonElement> e : m.entrySet()) {
            com.google.protobuf.Descriptors.FieldDescriptor field = b.getDescriptorForType().findFieldByName(e.getKey());
            b.setField(field, field.getJavaType() == com.google.protobuf.Descriptors.FieldDescriptor.JavaType.INT
                    ? (Object) e.getValue().getAsInt() : e.getValue().getAsString());
        }
        return b.build();
    }

    /** Another client's message in the room: msgType as the chat reads it, id a red packet's or gift's JSON. */
    public void pushChat(String roomId, int msgType, String userName, String appNumber, String text, String id) {
        JsonObject m = new JsonObject();
        m.addProperty("msgType", msgType);
        m.addProperty("userName", userName);
        m.addProperty("appNumber", appNumber);
        // The uid is the chat number without its first character, so n10001 gives 10001; an empty
        // number gives an empty uid.
        m.addProperty("uid", appNumber.isEmpty() ? "" : appNumber.substring(1));
        m.addProperty("text", text);
        m.addProperty("id", id);
        MsgProtocol.UserNewMessageResult.MessageData md = messageData(m);
        // Added to the history before the push, so a socket that joins later also gets it in
        // CHAT_HISTORY.
        chatHistory(roomId).add(md);
        pushToRoom(roomId, MsgProtocol.PushMessage.Type.CHAT_MESSAGE, MsgProtocol.UserNewMessageResult.newBuilder().addMessageData(md).build().toByteString());
    }

    /** An operator's notice to the room's members. */
    public void pushChatNotice(String roomId, int operateType, int actionType) {
        // Not kept in the room's history, so members who join later do not see it.
        pushToRoom(roomId, MsgProtocol.PushMessage.Type.CHAT_NOTICE,
                MsgProtocol.AnchorOperateUser.newBuilder().setOperateType(operateType).setActionType(actionType).build().toByteString());
    }

    /**
     * Like a notice, not kept in the history.
     */
    public void pushRedPacket(String roomId, String id) {
        pushToRoom(roomId, MsgProtocol.PushMessage.Type.CHAT_RED_PACKET, MsgProtocol.RedPacket.newBuilder().setId(id).build().toByteString());
    }

    /**
     * Builds the PushMessage once and sends the same bytes to each open socket whose entered room
     * is roomId.
     */
    private void pushToRoom(String roomId, MsgProtocol.PushMessage.Type type, com.google.protobuf.ByteString payload) {
        byte[] frame = MsgProtocol.PushMessage.newBuilder().setType(type).setPayload(payload).build().toByteArray();
        chatMembers.forEach((socket, id) -> {
            if (id.equals(roomId) && socket.isOpen()) {
                socket.send(frame);
            }
        });
    }

    /** A member's send: answered with its code; a text or image that goes through reaches the whole room. */
    private void chatSend(WebSocket conn, MsgProtocol.UserSendMessageCmd cmd) {
        // Only reached for sockets in chatMembers. onMessage puts a socket into sockets before
        // chatMembers, so the lookup below finds its entry.
        String roomId = chatMembers.get(conn);
        // An entry whose appUserId is no registered uid sends as a guest: empty chat number, name
        // Guest, userType 4.
        User user = users.get(sockets.get(conn).getAppUserId());
        String appNumber = user == null ? "" : user.appNumber();
        long now = System.currentTimeMillis() / 1000;
        Long mutedUntil = mutedUsers.get(appNumber);
        Long last = lastSendTime.get(conn);
        MsgProtocol.UserSendMessageResult.Builder result = MsgProtocol.UserSendMessageResult.newBuilder().setMsgId(cmd.getMsgId());
        // The first check that applies sets the code, so the order decides what a client sees. A
        // stopped chat gives 2 even to a muted user, and a repeated text gives 5 before the
        // interval is checked.
        if (chatStopped) {
            result.setCode(2);
        } else if (globalMutes.containsKey(appNumber)) {
            result.setCode(8 + globalMutes.get(appNumber));
        } else if (mutedUntil != null && (mutedUntil == 0 || mutedUntil > now)) {
            result.setCode(3).setRecoverTime(mutedUntil);
        } else if (mutedRooms.contains(roomId)) {
            result.setCode(8);
        } else if (cmd.getText().equals(lastSendText.get(conn))) {
            result.setCode(5);
        } else if (last != null && now - last < CHAT_INTERVAL) {
            // The wait left: a send at second 101 after one at second 100, with CHAT_INTERVAL 2,
            // gives code 6 and recoverTime 1.
            result.setCode(6).setRecoverTime(CHAT_INTERVAL - (now - last));
        } else {
            result.setCode(1);
        }
        // The sender gets its result whatever the code; only a code 1 send is stored and passed on
        // to the room.
        conn.send(MsgProtocol.PushMessage.newBuilder().setType(MsgProtocol.PushMessage.Type.CHAT_SEND_RESULT)
                .setPayload(result.build().toByteString()).build().toByteArray());
        if (result.getCode() == 1) {
            // Only accepted sends move the interval and the repeated-text check on, so a refused
            // send leaves the previous ones in force.
            lastSendTime.put(conn, now);
            lastSendText.put(conn, cmd.getText());
            JsonObject m = new JsonObject();
            // 17 marks an image and 1 a text.
            m.addProperty("msgType", cmd.getImgType() ? 17 : 1);
            m.addProperty("uid", user == null ? "" : user.uid);
            m.addProperty("appNumber", appNumber);
            m.addProperty("userName", user == null ? "Guest" : user.name);
            m.addProperty("userType", user == null ? 4 : 1);
            m.addProperty("text", cmd.getText());
            m.addProperty("msgId", cmd.getMsgId());
            m.addProperty("width", cmd.getWidth());
            m.addProperty("height", cmd.getHeight());
            MsgProtocol.UserNewMessageResult.MessageData md = messageData(m);
            chatHistory(roomId).add(md);
            pushToRoom(roomId, MsgProtocol.PushMessage.Type.CHAT_MESSAGE, MsgProtocol.UserNewMessageResult.newBuilder().addMessageData(md).build().toByteString());
        }
    }

    /** Seconds a member waits between two messages. */
    private static final long CHAT_INTERVAL = 2;

    /** Whether a details screen of the match has its socket open. */
    public boolean isWatched(String matchId) {
        // Match sockets are the ones opened on a /match/<id> path; they count from the handshake,
        // before any entry.
        return matchSockets.containsValue(matchId);
    }

    /** Who entered on the push socket, in order. */
    public List<MsgProtocol.UserEntryCmd> getEntries() {
        return entries;
    }

    /** Pushes a task reward to every socket the user entered on. */
    public void pushTask(String userId, int taskType, int checkInTimes) {
        // A task type missing from taskRewards pushes 0 coins and 0 points.
        JsonObject reward = data.getAsJsonObject("taskRewards").getAsJsonObject(String.valueOf(taskType));
        JsonObject task = new JsonObject();
        task.addProperty("taskType", taskType);
        task.addProperty("coins", reward == null ? 0 : reward.get("coins").getAsDouble());
        task.addProperty("points", reward == null ? 0 : reward.get("points").getAsInt());
        task.addProperty("checkInTimes", checkInTimes);
        pushTo(userId, MsgProtocol.PushMessage.Type.TASK, task.toString());
    }

    /** Closes every push socket, as a dropped network would. */
    public void dropPushSockets() {
        // Only sockets that sent an entry are closed; a match socket that never entered stays
        // open. onClose removes each closed socket from the maps.
        sockets.keySet().forEach(WebSocket::close);
    }

    /** Tells the user's sockets that their system messages changed. */
    public void pushSystemMessage(String userId) {
        // Raises the count that every logged-in user reads, not only this user's.
        systemMessages++;
        pushTo(userId, MsgProtocol.PushMessage.Type.SYSTEM_MSG, "");
    }

    /**
     * Sends to each open socket whose entry's appUserId equals userId, a uid such as 10001; one
     * user may have several sockets.
     */
    private void pushTo(String userId, MsgProtocol.PushMessage.Type type, String json) {
        byte[] frame = MsgProtocol.PushMessage.newBuilder().setType(type).setData(json).build().toByteArray();
        sockets.forEach((socket, entry) -> {
            if (entry.getAppUserId().equals(userId) && socket.isOpen()) {
                socket.send(frame);
            }
        });
    }

    /**
     * Answers every request with a JSON body of code, msg and optional data. Errors go out with
     * HTTP 200 and their own code; only an unknown path gets HTTP 404.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.merge(path, 1, Integer::sum);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        // A missing or unknown token leaves user null. The request is then served as a guest
        // unless its path needs a login.
        String userId = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        User user = userId == null ? null : users.get(userId);
        JsonElement answer;
        int status = 200;
        // /business/gift/list becomes gift/list.
        String api = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
        // A logged-out request to a NEEDS_LOGIN path gets 401. Otherwise userApi answers its own
        // paths, successes included, and that reply is sent as is. The switch runs only when
        // userApi returns null, so its NEEDS_LOGIN cases can use user without a null check.
        JsonObject error = user == null && NEEDS_LOGIN.contains(api) ? result("401", "not logged in", null) : userApi(api, query, user);
        if (error != null) {
            reply(exchange, 200, error);
            return;
        }
        switch (api) {
            case "user/token/check":
                // With a valid token the reply is a success with no data.
                if (user == null) {
                    reply(exchange, 200, result("401", "token expired", null));
                    return;
                }
                answer = null;
                break;
            case "chat/mute/status":
                // The caller's global mute kind, or 0 for a guest or an unmuted user.
                answer = new JsonPrimitive(user == null ? 0 : globalMutes.getOrDefault(user.appNumber(), 0));
                break;
            case "chat/mute/room":
                answer = new JsonPrimitive(mutedRooms.contains(query.get("id")));
                break;
            case "red/packet/limit":
                answer = data.get("redPacketDayLimit");
                break;
            case "red/packet/exclusive":
                answer = new JsonPrimitive(data.get("redPackets").getAsJsonArray().size());
                break;
            case "red/packet/details":
                JsonArray takers = new JsonArray();
                data.getAsJsonArray("redPackets").forEach(r -> {
                    // room=true gathers the takers of every packet; otherwise only those of the
                    // packet with this id are returned.
                    if (Boolean.parseBoolean(query.get("room")) || r.getAsJsonObject().get("id").getAsString().equals(query.get("id"))) {
                        r.getAsJsonObject().getAsJsonArray("takers").forEach(takers::add);
                    }
                });
                answer = takers;
                break;
            case "chat/advert":
                // A room without an entry gives a success with no data, since a null answer leaves
                // data out.
                answer = data.getAsJsonObject("chatAdverts").get(query.get("houseId"));
                break;
            case "chat/advert/fixed":
                answer = data.getAsJsonObject("chatAdvFixed").get(query.get("houseId"));
                break;
            case "chat/member/auth":
                String houseId = query.get("houseId");
                String target = query.get("appNumber");
                JsonObject auth = new JsonObject();
                // operateUserStatus is 1 when the caller is an admin of this room. The other
                // statuses use 2 for yes and 1 for no. Mutes are not per room, so
                // prohibitionStatus is 2 if the target has any mute entry, even an expired one.
                auth.addProperty("operateUserStatus", user != null && roomSet(roomAdmins, houseId).contains(user.appNumber()) ? 1 : 0);
                auth.addProperty("adminStatus", roomSet(roomAdmins, houseId).contains(target) ? 2 : 1);
                auth.addProperty("prohibitionStatus", mutedUsers.containsKey(target) ? 2 : 1);
                auth.addProperty("blackStatus", roomSet(roomBlocked, houseId).contains(target) ? 2 : 1);
                answer = auth;
                break;
            case "chat/member/operate":
                String member = query.get("appNumber");
                switch (query.getOrDefault("operate", "")) {
                    case "mute":
                        // 0 means muted for good, as chatSend reads it.
                        mutedUsers.put(member, 0L);
                        break;
                    case "unmute":
                        mutedUsers.remove(member);
                        break;
                    case "admin":
                        roomSet(roomAdmins, query.get("houseId")).add(member);
                        break;
                    case "unadmin":
                        roomSet(roomAdmins, query.get("houseId")).remove(member);
                        break;
                    case "block":
                        roomSet(roomBlocked, query.get("houseId")).add(member);
                        break;
                    case "unblock":
                        roomSet(roomBlocked, query.get("houseId")).remove(member);
                        break;
                    default:
                        // An unknown or missing operation changes nothing and is not recorded.
                        reply(exchange, 200, result("4007", "no such operation", null));
                        return;
                }
                // Recorded as operation:member, for example mute:n10002.
                memberOperations.add(query.get("operate") + ":" + member);
                answer = null;
                break;
            case "chat/terms":
                // Works on a copy so that added terms do not change data.json's array; added terms
                // come after the seed terms.
                JsonArray all = data.getAsJsonArray("commonTerms").deepCopy();
                addedTerms.forEach(all::add);
                JsonArray page = new JsonArray();
                // Pages count from 1, with TERMS_PAGE items each. With 23 terms, page 2 gives
                // items 10 to 19, page 3 gives items 20 to 22, and a page past the end gives an
                // empty array.
                int from = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * TERMS_PAGE;
                for (int i = from; i < Math.min(from + TERMS_PAGE, all.size()); i++) {
                    page.add(all.get(i));
                }
                answer = page;
                break;
            case "chat/terms/add":
                addedTerms.add(query.get("text"));
                answer = null;
                break;
            case "gift/list":
                JsonObject giftList = new JsonObject();
                giftList.add("gifts", data.get("gifts"));
                // A guest sees the full giftBalance; a user sees it less their spending, for
                // example 100 - 30 = 70.
                giftList.addProperty("balance", data.get("giftBalance").getAsInt() - (user == null ? 0 : user.spent));
                answer = giftList;
                break;
            case "gift/send":
                JsonObject gift = null;
                // There is no break, so with two gifts of the same id the last one is used.
                for (JsonElement g : data.getAsJsonArray("gifts")) {
                    if (g.getAsJsonObject().get("id").getAsString().equals(query.get("giftId"))) {
                        gift = g.getAsJsonObject();
                    }
                }
                // The cost is price times count, so a gift of price 5 sent 3 times costs 15.
                int cost = gift == null ? 0 : gift.get("price").getAsInt() * Integer.parseInt(query.getOrDefault("count", "1"));
                // An unknown gift and a balance below the cost both give 4008; for example, a
                // balance of 10 against a cost of 15 is refused.
                if (gift == null || data.get("giftBalance").getAsInt() - user.spent < cost) {
                    reply(exchange, 200, result("4008", "not enough coins", null));
                    return;
                }
                user.spent += cost;
                JsonObject sent = new JsonObject();
                sent.addProperty("zhuboNickName", roomAnchor(query.get("houseId"), "nickName"));
                sent.addProperty("giftId", query.get("giftId"));
                sent.addProperty("count", query.getOrDefault("count", "1"));
                // The gift goes as msgType 9 into the chat whose room id is the liveId of the
                // anchor with this houseId. With no such anchor, both looked-up fields are empty
                // strings.
                pushChat(roomAnchor(query.get("houseId"), "liveId"), 9, user.name, user.appNumber(), "", sent.toString());
                answer = null;
                break;
            case "red/packet/info":
                answer = data.getAsJsonObject("roomRedPackets").get(query.get("houseId"));
                break;
            case "upload/image":
                // The body is read before uploadFails is checked, so a failed upload still
                // consumes it but is not stored.
                byte[] bytes = exchange.getRequestBody().readAllBytes();
                if (uploadFails) {
                    reply(exchange, 200, result("5000", "upload failed", null));
                    return;
                }
                uploads.add(bytes);
                // Numbered by upload count: the first stored upload gives /uploads/1.png on this
                // server's port.
                answer = new JsonPrimitive("http://127.0.0.1:" + getPort() + "/uploads/" + uploads.size() + ".png");
                break;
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
                // Each entry of raceTypes is wrapped as an object whose raceType is that entry.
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
                // Both addresses point back at this process. The push server does not tell the /im
                // and /push paths apart; it singles out only /match/ paths, in onOpen.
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
                // Guests read 0.
                count.addProperty("count", user == null ? 0 : systemMessages);
                answer = count;
                break;
            case "task/put":
                // A missing type reads as 0, and a type with no reward adds no points.
                int taskType = Integer.parseInt(query.getOrDefault("type", "0"));
                JsonObject reward = data.getAsJsonObject("taskRewards").getAsJsonObject(String.valueOf(taskType));
                user.growth += reward == null ? 0 : reward.get("points").getAsInt();
                // Type 1 counts a sign-in day, and the new total is pushed as checkInTimes.
                if (taskType == 1) {
                    user.signDays++;
                }
                pushTask(userId, taskType, user.signDays);
                answer = null;
                break;
            case "task/info":
                JsonObject info = new JsonObject();
                // The level rises by one per 100 growth points, so growth 250 gives level 3.
                info.addProperty("userLevel", 1 + user.growth / 100);
                info.addProperty("userGrowthValue", user.growth);
                info.addProperty("signDay", user.signDays);
                JsonArray tasks = new JsonArray();
                data.getAsJsonArray("tasks").forEach(t -> {
                    JsonObject task = t.getAsJsonObject().deepCopy();
                    JsonObject r = data.getAsJsonObject("taskRewards").getAsJsonObject(task.get("taskType").getAsString());
                    // Each task copy gets its reward's coins and points, or JSON nulls where the
                    // type has no reward; finished is always false.
                    task.add("coins", r == null ? null : r.get("coins"));
                    task.add("points", r == null ? null : r.get("points"));
                    task.addProperty("finished", false);
                    tasks.add(task);
                });
                info.add("taskList", tasks);
                answer = info;
                break;
            case "anchor/columns":
                answer = data.get("columns");
                break;
            case "anchor/list":
                JsonArray anchors = new JsonArray();
                data.getAsJsonArray("anchors").forEach(a -> {
                    if (a.getAsJsonObject().get("columnId").getAsString().equals(query.get("columnId"))) {
                        anchors.add(anchor(a.getAsJsonObject(), user));
                    }
                });
                answer = anchors;
                break;
            case "anchor/details":
                answer = null;
                for (JsonElement a : data.getAsJsonArray("anchors")) {
                    // The last anchor with this id wins; none gives 4040.
                    if (a.getAsJsonObject().get("id").getAsString().equals(query.get("id"))) {
                        answer = anchor(a.getAsJsonObject(), user);
                    }
                }
                if (answer == null) {
                    reply(exchange, 200, result("4040", "no such anchor", null));
                    return;
                }
                break;
            case "anchor/attention":
                // status 1 follows and any other value unfollows. The anchor id goes into the same
                // followed set as the collection keys.
                if ("1".equals(query.get("status"))) {
                    user.followed.add(query.get("id"));
                } else {
                    user.followed.remove(query.get("id"));
                }
                answer = null;
                break;
            case "match/list":
                String filterType = query.getOrDefault("filterType", "1");
                JsonArray matches = new JsonArray();
                data.getAsJsonArray("matches").forEach(m -> {
                    JsonObject match = m.getAsJsonObject();
                    // filterType 1 lists every match of the sport. Any other value must be a
                    // number found in the match's tags, so filterType 3 matches tags [3, 5].
                    if (match.get("sportId").getAsString().equals(query.get("sportId"))
                            && (filterType.equals("1") || match.getAsJsonArray("tags").contains(new JsonPrimitive(Integer.parseInt(filterType))))) {
                        matches.add(match);
                    }
                });
                answer = matches;
                break;
            case "match/details":
                JsonObject details = matchDetails(query.get("matchId"), user);
                if (details == null) {
                    reply(exchange, 200, result("4040", "no such match", null));
                    return;
                }
                answer = details;
                break;
            case "match/odds":
                JsonObject found = match(query.get("matchId"));
                if (found == null || !found.has("odds")) {
                    reply(exchange, 200, result("4040", "no odds", null));
                    return;
                }
                // Answered here with its own result object holding matchId and odds, rather than
                // through the reply at the end.
                JsonObject odds = result("200", "success", null);
                JsonObject oddsResult = new JsonObject();
                oddsResult.add("matchId", found.get("matchId"));
                oddsResult.add("odds", found.get("odds"));
                odds.add("result", oddsResult);
                reply(exchange, 200, odds);
                return;
            case "match/push/address":
                JsonObject matchWs = new JsonObject();
                // The socket path that onOpen recognises, for example /match/m42.
                matchWs.addProperty("wsUrl", "ws://127.0.0.1:" + getPushPort() + "/match/" + query.get("matchId"));
                answer = matchWs;
                break;
            case "advert/video":
                JsonObject adverts = new JsonObject();
                adverts.add("videoAdvert", data.get("videoAdvert"));
                adverts.add("videoPositionAd", data.get("videoPositionAd"));
                answer = adverts;
                break;
            case "match/tab":
                JsonObject tabMatch = match(query.get("matchId"));
                JsonArray rows = new JsonArray();
                // The odds tab is built from the odds array, one row per company: company, home,
                // handicap and away joined by two spaces. Any other tab is read from the match's
                // tabs by name. An unknown match or tab gives an empty array.
                if (tabMatch != null && "odds".equals(query.get("tab")) && tabMatch.has("odds")) {
                    tabMatch.getAsJsonArray("odds").forEach(o -> rows.add(String.join("  ", o.getAsJsonObject().get("company").getAsString(),
                            o.getAsJsonObject().get("home").getAsString(), o.getAsJsonObject().get("handicap").getAsString(),
                            o.getAsJsonObject().get("away").getAsString())));
                } else if (tabMatch != null && tabMatch.has("tabs") && tabMatch.getAsJsonObject("tabs").has(query.get("tab"))) {
                    rows.addAll(tabMatch.getAsJsonObject("tabs").getAsJsonArray(query.get("tab")));
                }
                answer = rows;
                break;
            case "anchor/match":
                JsonArray matchAnchors = new JsonArray();
                data.getAsJsonArray("anchors").forEach(a -> {
                    if (a.getAsJsonObject().has("matchId") && a.getAsJsonObject().get("matchId").getAsString().equals(query.get("matchId"))) {
                        matchAnchors.add(anchor(a.getAsJsonObject(), user));
                    }
                });
                answer = matchAnchors;
                break;
            case "collection/match":
            case "collection/match/side":
            case "collection/team":
                // The key joins the path, the match id (or the team id when no matchId is given)
                // and the side, each after a colon: collection/match/side:m1:1, or
                // collection/team:t7: with an empty side. matchDetails and team/details look up
                // these same forms.
                String key = api + ":" + query.getOrDefault("matchId", query.get("teamId")) + ":" + query.getOrDefault("side", "");
                if ("1".equals(query.get("status"))) {
                    user.followed.add(key);
                } else {
                    user.followed.remove(key);
                }
                answer = null;
                break;
            case "team/details":
                answer = null;
                // Teams are gathered from each match's single or list sides. A team found in
                // several matches is answered from the last one, with collectStatus 1 if followed
                // and 2 if not. No match leaves data out.
                for (JsonElement m : data.getAsJsonArray("matches")) {
                    JsonArray teams = new JsonArray();
                    for (String side : new String[]{"homeTeam", "awayTeam", "homeTeams", "awayTeams"}) {
                        JsonElement team = m.getAsJsonObject().get(side);
                        if (team != null && team.isJsonArray()) {
                            teams.addAll(team.getAsJsonArray());
                        } else if (team != null) {
                            teams.add(team);
                        }
                    }
                    for (JsonElement team : teams) {
                        if (team.getAsJsonObject().has("id") && team.getAsJsonObject().get("id").getAsString().equals(query.get("teamId"))) {
                            JsonObject t = team.getAsJsonObject().deepCopy();
                            t.addProperty("collectStatus", followed(user, "collection/team:" + query.get("teamId") + ":") ? 1 : 2);
                            answer = t;
                        }
                    }
                }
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
                // Unknown paths get HTTP 404 as well as code 404.
                status = 404;
                answer = null;
        }
        reply(exchange, status, status == 200 ? result("200", "success", answer) : result("404", "no such path", null));
    }

    /**
     * Paths whose cases in handle use user without a null check; a guest gets 401 for them before
     * the switch.
     */
    private static final Set<String> NEEDS_LOGIN = Set.of("task/put", "task/info", "anchor/attention", "collection/match",
            "collection/match/side", "collection/team", "gift/send", "chat/member/operate", "chat/terms/add", "upload/image");
    private static final int TERMS_PAGE = 10;

    /** Rooms' admins and blocked members, by room id. */
    private final Map<String, Set<String>> roomAdmins = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> roomBlocked = new ConcurrentHashMap<>();
    private final List<String> addedTerms = new CopyOnWriteArrayList<>();
    /**
     * Stored uploads' bytes in order; the list size numbers the upload URLs.
     */
    private final List<byte[]> uploads = new CopyOnWriteArrayList<>();
    /** Member operations done, as "operation:member". */
    private final List<String> memberOperations = new CopyOnWriteArrayList<>();
    private final Set<String> superUsers = ConcurrentHashMap.newKeySet();
    /**
     * When set, upload/image answers 5000 and stores nothing.
     */
    private volatile boolean uploadFails;

    /**
     * String.valueOf turns a missing houseId into the key "null", as ConcurrentHashMap takes no
     * null keys. The set is created on first use and kept, so later additions stay.
     */
    private static Set<String> roomSet(Map<String, Set<String>> sets, String houseId) {
        return sets.computeIfAbsent(String.valueOf(houseId), id -> ConcurrentHashMap.newKeySet());
    }

    /**
     * The first anchor with this houseId, or an empty object, so that a field read from it comes
     * out missing instead of failing.
     */
    private JsonObject roomAnchor(String houseId) {
        for (JsonElement a : data.getAsJsonArray("anchors")) {
            if (a.getAsJsonObject().get("houseId").getAsString().equals(houseId)) {
                return a.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** A field of the room's anchor, empty where there is none. */
    private String roomAnchor(String houseId, String field) {
        JsonElement value = roomAnchor(houseId).get(field);
        return value == null ? "" : value.getAsString();
    }

    /** A user of this name is a super user (userType 6) from the next login on. */
    public void makeSuperUser(String name) {
        superUsers.add(name);
    }

    public void setUploadFails(boolean fails) {
        uploadFails = fails;
    }

    public List<byte[]> getUploads() {
        return uploads;
    }

    public List<String> getMemberOperations() {
        return memberOperations;
    }

    /** The user of this chat number is the room's admin. */
    public void makeRoomAdmin(String houseId, String appNumber) {
        roomSet(roomAdmins, houseId).add(appNumber);
    }

    /**
     * Returns the match object inside data itself, not a copy, so pushScore and pushOdds change
     * what later requests return; null if no match has this id.
     */
    private JsonObject match(String matchId) {
        for (JsonElement m : data.getAsJsonArray("matches")) {
            if (m.getAsJsonObject().get("matchId").getAsString().equals(matchId)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean followed(User user, String key) {
        return user != null && user.followed.contains(key);
    }

    /** A side of the match is followed as the side, or as its team (or player). */
    private static boolean followedSide(User user, JsonObject match, int side) {
        // Side 1 is home and side 2 is away. A match without that side's object is checked only by
        // its side key.
        JsonObject team = match.getAsJsonObject(side == 1 ? "homeTeam" : "awayTeam");
        return followed(user, "collection/match/side:" + match.get("matchId").getAsString() + ":" + side)
                || team != null && followed(user, "collection/team:" + team.get("id").getAsString() + ":");
    }

    /** A match's details for this user: the match, its animation, tabs and follows. */
    private JsonObject matchDetails(String matchId, User user) {
        JsonObject match = match(matchId);
        if (match == null) {
            return null;
        }
        // Works on a copy so the stripped keys stay in data for match/list, match/odds and
        // match/tab.
        JsonObject plain = match.deepCopy();
        for (String key : new String[]{"tags", "animation", "tabList", "touristIsJoinLiveRoom", "odds", "tabs", "homeScore", "awayScore"}) {
            plain.remove(key);
        }
        JsonObject result = new JsonObject();
        result.add("match", plain);
        if (match.has("animation")) {
            JsonObject animation = new JsonObject();
            animation.add("url", match.get("animation"));
            result.add("animation", animation);
        }
        JsonObject details = new JsonObject();
        details.addProperty("matchId", matchId);
        details.add("result", result);
        // A match without tabList answers an empty array. touristIsJoinLiveRoom is copied as is,
        // and is JSON null when missing.
        details.add("tabList", match.has("tabList") ? match.get("tabList") : new JsonArray());
        details.addProperty("collectStatus", followed(user, "collection/match:" + matchId + ":") ? 1 : 2);
        details.addProperty("homeCollectStatus", followedSide(user, match, 1) ? 1 : 2);
        details.addProperty("awayCollectStatus", followedSide(user, match, 2) ? 1 : 2);
        details.add("touristIsJoinLiveRoom", match.get("touristIsJoinLiveRoom"));
        return details;
    }

    /** The match's new score and status, as the match's sockets are told; a basketball match's totals follow. */
    public void pushScore(String matchId, int matchStatus, int statusId, List<Integer> homeScores, List<Integer> awayScores) {
        // The match must exist. Its scores are written into data, so match/list and later pushes
        // see them. For sportId 2, the totals are the sums: home quarters 25, 30, 22 and 28 give
        // homeScore 105.
        JsonObject match = match(matchId);
        Gson gson = new Gson();
        match.addProperty("matchStatus", matchStatus);
        match.addProperty("statusId", statusId);
        match.add("homeScores", gson.toJsonTree(homeScores));
        match.add("awayScores", gson.toJsonTree(awayScores));
        if (match.get("sportId").getAsInt() == 2) {
            match.addProperty("homeScore", homeScores.stream().mapToInt(Integer::intValue).sum());
            match.addProperty("awayScore", awayScores.stream().mapToInt(Integer::intValue).sum());
        }
        JsonObject score = new JsonObject();
        // Keys the match lacks are sent as JSON null; the match's points go out as
        // tennisGamePoints.
        for (String key : new String[]{"sportId", "matchId", "matchStatus", "statusId", "homeScores", "awayScores", "times", "serve", "vbScores"}) {
            score.add(key, match.get(key));
        }
        score.add("tennisGamePoints", match.get("points"));
        JsonObject change = new JsonObject();
        JsonArray scores = new JsonArray();
        scores.add(score);
        change.add("scores", scores);
        // Goes only to sockets opened on /match/<matchId>.
        pushToMatch(matchId, MsgProtocol.PushMessage.newBuilder().setType(MsgProtocol.PushMessage.Type.SCORE).setData(change.toString()));
    }

    /** The match's odds change: the first company's home odds become these. */
    public void pushOdds(String matchId, String home) {
        JsonObject match = match(matchId);
        // The match must have at least one odds entry. The change is kept in data, so match/odds
        // and the odds tab show it afterwards.
        match.getAsJsonArray("odds").get(0).getAsJsonObject().addProperty("home", home);
        JsonObject odds = new JsonObject();
        odds.addProperty("matchId", matchId);
        odds.add("odds", match.get("odds"));
        pushToMatch(matchId, MsgProtocol.PushMessage.newBuilder().setType(MsgProtocol.PushMessage.Type.ODDS).setData(odds.toString()));
    }

    private void pushToMatch(String matchId, MsgProtocol.PushMessage.Builder message) {
        byte[] frame = message.build().toByteArray();
        matchSockets.forEach((socket, id) -> {
            if (id.equals(matchId) && socket.isOpen()) {
                socket.send(frame);
            }
        });
    }
    /**
     * Its UTF-8 bytes form the AES key in decrypt; it is 16 bytes long, so AES-128 is used.
     */
    private static final String SMS_KEY = "sscore-sms-token";

    /** The anchor as this user sees it: followed or not, with the followers counted. */
    private JsonObject anchor(JsonObject anchor, User user) {
        JsonObject json = anchor.deepCopy();
        String id = anchor.get("id").getAsString();
        // Each registered user who follows this anchor adds one to the seed fansCount: 120 with
        // two followers gives 122.
        long followers = users.values().stream().filter(u -> u.followed.contains(id)).count();
        json.addProperty("fansCount", anchor.get("fansCount").getAsInt() + followers);
        json.addProperty("attentionStatus", user != null && user.followed.contains(id) ? 1 : 0);
        // speakingStatus is true for any mute entry of the viewer, even an expired one.
        // blockStatus checks the room of this anchor's houseId.
        json.addProperty("speakingStatus", user != null && mutedUsers.containsKey(user.appNumber()));
        json.addProperty("blockStatus", user != null && roomSet(roomBlocked, anchor.get("houseId").getAsString()).contains(user.appNumber()));
        return json;
    }

    /** Registration and login; null where the path is none of theirs. */
    private JsonObject userApi(String api, Map<String, String> query, User current) {
        // A missing userName or email reads as an empty string.
        String name = query.getOrDefault("userName", "");
        String email = query.getOrDefault("email", "");
        switch (api) {
            case "user/name/repeat":
                return result("200", "success", new JsonPrimitive(findUser(u -> u.name.equals(name)) != null));
            case "user/name/register":
            case "user/mail/register":
                // Checks run in this order, and the first failure is returned: required fields,
                // banned name, then address and code for mail registration, then a taken name.
                if (name.isEmpty() || query.getOrDefault("password", "").isEmpty()) {
                    return result("4002", "user name and password are required", null);
                }
                if (banned(name)) {
                    return result("7895", "this account is disabled", null);
                }
                if (api.equals("user/mail/register")) {
                    if (findUser(u -> email.equals(u.email)) != null) {
                        return result("4001", "this e-mail already has an account", null);
                    }
                    // An address that was never sent a code has none stored, so no code matches it
                    // and the reply is 4006.
                    if (!query.getOrDefault("code", "").equals(mailCodes.get(email))) {
                        return result("4006", "wrong mail code", null);
                    }
                }
                if (findUser(u -> u.name.equals(name)) != null) {
                    return result("4003", "this user name is taken", null);
                }
                return result("200", "success", addUser(name, query.get("password"), email).toJson());
            case "user/login":
                User user = findUser(u -> u.name.equals(name));
                // The password is checked before the ban, so a banned name with a wrong password
                // gets 4004, not 7895.
                if (user == null || !user.password.equals(query.get("password"))) {
                    return result("4004", "wrong user name or password", null);
                }
                return banned(name) ? result("7895", "this account is disabled", null)
                        : result("200", "success", user.toJson());
            case "user/google/login":
                if (query.getOrDefault("idToken", "").isEmpty()) {
                    return result("6001", "the Google account could not be verified", null);
                }
                if (email.isEmpty()) {
                    return result("6002", "the Google account has no e-mail", null);
                }
                User google = findUser(u -> email.equals(u.email));
                // An unknown address is refused with 5001 when googleNeedsPhone is set. Otherwise
                // an account is made with the address as its name and an empty password.
                if (google == null && data.get("googleNeedsPhone").getAsBoolean()) {
                    return result("5001", "bind a phone number first", null);
                }
                return result("200", "success", (google != null ? google : addUser(email, "", email)).toJson());
            case "sms/token":
                // 64 random bits in hex; each token is kept until an sms/code request uses it.
                String token = new BigInteger(64, random).toString(16);
                smsTokens.add(token);
                return result("200", "success", new JsonPrimitive(token));
            case "sms/code":
                // The app sends the token encrypted. remove succeeds only for a token that was
                // handed out and not yet used, so each token works once. A token that fails to
                // decrypt becomes an empty string, which no hex token equals.
                if (!smsTokens.remove(decrypt(query.getOrDefault("token", "")))) {
                    return result("4005", "invalid SMS token", null);
                }
                JsonObject sent = new JsonObject();
                // The reply echoes the number as phoneCode, a space, then phone; nothing is sent
                // to the phone.
                sent.addProperty("phone", query.get("phoneCode") + " " + query.get("phone"));
                sent.addProperty("resendSeconds", 60);
                return result("200", "success", sent);
            case "mail/register/status":
                return result("200", "success", data.get("mailRegisterStatus"));
            case "system/config/constant":
                JsonObject config = new JsonObject();
                config.add("countryPhoneEnum", data.get("countries"));
                return result("200", "success", config);
            case "mail/code":
                // An address that already has an account gets no code.
                if (findUser(u -> email.equals(u.email)) != null) {
                    return result("4001", "this e-mail already has an account", null);
                }
                // Six digits, zero-padded, so 42 gives 000042. A new request replaces the earlier
                // code.
                mailCodes.put(email, String.format("%06d", random.nextInt(1_000_000)));
                return result("200", "success", null);
            default:
                return null;
        }
    }

    /**
     * An exact, case-sensitive match against data.json's bannedNames.
     */
    private boolean banned(String name) {
        for (JsonElement banned : data.getAsJsonArray("bannedNames")) {
            if (banned.getAsString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** The SMS token as the app encrypted it (AES with the key shared with the app). */
    private static String decrypt(String encrypted) {
        try {
            // ECB with PKCS5 padding over the Base64-decoded bytes. Any failure (bad Base64, wrong
            // length or bad padding) yields an empty string.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SMS_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static JsonObject result(String code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        // A null data leaves the key out, so a success with nothing to return carries only code
        // and msg.
        if (data != null) {
            result.add("data", data);
        }
        return result;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is the byte count of the UTF-8 body, not its character count.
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
        // Split before decoding, so an encoded & inside a value stays in it. Pairs with no = or
        // starting with = are skipped, a= gives an empty value, and a repeated key keeps its last
        // value.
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
            // A socket opened on /match/<id> gets that match's score and odds pushes from the
            // handshake on. /push and /im sockets are registered only when they send an entry.
            if (handshake.getResourceDescriptor().startsWith("/match/")) {
                matchSockets.put(conn, handshake.getResourceDescriptor().substring("/match/".length()));
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            // Closing takes the socket out of user pushes, match pushes and its chat room alike.
            sockets.remove(conn);
            matchSockets.remove(conn);
            chatMembers.remove(conn);
        }

        /**
         * Text frames are ignored; only binary frames are read.
         */
        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        /**
         * A user's entry, which on a match's socket (or with a room id) joins its chat and is
         * answered with the room's history; or, once entered, a chat send.
         */
        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
            try {
                // Parsed from a duplicate so the buffer's position is left intact for the
                // UserEntryCmd parse below. A frame counts as a send only if it has text and the
                // socket has already joined a chat; anything else is taken as an entry.
                MsgProtocol.UserSendMessageCmd send = MsgProtocol.UserSendMessageCmd.parseFrom(message.duplicate());
                if (!send.getText().isEmpty() && chatMembers.containsKey(conn)) {
                    chatSend(conn, send);
                    return;
                }
                MsgProtocol.UserEntryCmd entry = MsgProtocol.UserEntryCmd.parseFrom(message);
                // A later entry on the same socket replaces the earlier one in sockets but is
                // still appended to entries.
                sockets.put(conn, entry);
                entries.add(entry);
                // The match id names the chat room. The joiner gets the room's whole history as
                // one CHAT_HISTORY frame; the first join of a room creates its seed messages.
                if (!entry.getMatchId().isEmpty()) {
                    chatMembers.put(conn, entry.getMatchId());
                    conn.send(MsgProtocol.PushMessage.newBuilder().setType(MsgProtocol.PushMessage.Type.CHAT_HISTORY)
                            .setPayload(MsgProtocol.UserNewMessageResult.newBuilder().addAllMessageData(chatHistory(entry.getMatchId()))
                                    .build().toByteString()).build().toByteArray());
                }
            } catch (IOException e) {
                // A frame that is not valid protobuf closes the socket with code 1003, WebSocket's
                // code for data it cannot accept.
                conn.close(1003, "not a UserEntryCmd");
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            // A null socket means the server itself failed, for example by not binding its port;
            // releasing the latch keeps start from waiting for ever. Errors on single sockets are
            // ignored.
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
        // Ports default to 8080 for HTTP and 8081 for the push socket.
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
        StandInServer server = new StandInServer(httpPort, wsPort).start();
        System.out.println("stand-in server: http://127.0.0.1:" + server.getPort()
                + ", push socket ws://127.0.0.1:" + server.getPushPort());
        // Waits on its own thread, which never ends, so the process keeps serving until it is
        // killed.
        Thread.currentThread().join();
    }
}
