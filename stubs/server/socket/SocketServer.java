// Stands in for the app's message server: the long TCP connection on 127.0.0.1 (auth against the backend's tokens, heartbeat, TEA-encrypted pushes, acks).
package server.socket;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltenor.zaya.message.pojo.AuthResMessage;
import com.soltenor.zaya.message.security.TeaUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.protocol.crc.PacketChecker;
import app.protocol.header.ProtocolConstants;
import server.Account;
import server.BackendServer;
import server.ServerState;

/**
 * Speaks the packets of the app's AbsMessage: a 15-byte header (length at 2-5, encrypted flag at 6, command at 7-8),
 * a JSON body, and from the client a CRC16 in the last two bytes. Command codes come from the app's ProtocolConstants.
 */
public class SocketServer {

    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** The code of every AuthResMessage sent, in order. */
    public final List<Integer> authCodes = new CopyOnWriteArrayList<>();
    /** The msgIds that clients acknowledged, in order. */
    public final List<String> acks = new CopyOnWriteArrayList<>();
    /** Heartbeats answered. */
    public final AtomicInteger pulses = new AtomicInteger();
    /** Packets dropped because their CRC did not match. */
    public final AtomicInteger badPackets = new AtomicInteger();

    private final ServerState state;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private int port;
    private ServerSocket serverSocket;

    public SocketServer(ServerState state, int port) {
        this.state = state;
        this.port = port;
        state.socket = this;
    }

    public synchronized SocketServer start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        port = serverSocket.getLocalPort();
        final ServerSocket listening = serverSocket;
        Thread acceptor = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Session session = new Session(listening.accept());
                    sessions.add(session);
                    session.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "socket-server " + port);
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        serverSocket = null;
        for (Session session : sessions) {
            session.close();
        }
    }

    public int getPort() {
        return port;
    }

    /** True while the user has an open, authenticated connection. */
    public boolean isOnline(String userId) {
        for (Session session : sessions) {
            if (session.key != null && userId.equals(session.userId)) {
                return true;
            }
        }
        return false;
    }

    /** Pushes a PushMessage (command 2457) with a new msgId to the user's connections; returns the msgId. */
    public String push(String userId, int msgType, String contentJson) {
        String msgId = UUID.randomUUID().toString();
        push(userId, msgId, msgType, contentJson);
        return msgId;
    }

    /** Pushes with the given msgId, as the server does again when an ack went missing; returns how many got it. */
    public int push(String userId, String msgId, int msgType, String contentJson) {
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("msgId", msgId);
        push.put("msgType", msgType);
        push.put("content", contentJson);
        push.put("droppable", false);
        int sent = 0;
        for (Session session : sessions) {
            String key = session.key;
            if (key != null && userId.equals(session.userId)
                    && session.send(ProtocolConstants.CODE_2457, gson.toJson(push), key)) {
                sent++;
            }
        }
        return sent;
    }

    private String newKey() {
        char[] key = new char[16];
        for (int i = 0; i < key.length; i++) {
            key[i] = KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length()));
        }
        return new String(key);
    }

    /** Checks an AuthMessage's token against the backend's accounts; returns the AuthResMessage code. */
    private int authenticate(JsonObject auth) {
        String appId = string(auth, "appId");
        String userId = string(auth, "userId");
        String token = string(auth, "token");
        if (appId.isEmpty() || userId.isEmpty() || token.isEmpty()) {
            return AuthResMessage.PARAM_ERROR;
        }
        synchronized (state) {
            Account account = state.accountsByToken.get(token);
            if (account != null && !account.deleted && userId.equals(account.info.userId)) {
                return ProtocolConstants.STATUS_ZERO;
            }
            return state.replacedTokens.containsKey(token) ? AuthResMessage.TOKEN_REPLACEED : AuthResMessage.TOKEN_INVALID;
        }
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private class Session extends Thread {
        final Socket socket;
        volatile String userId;
        volatile String key;

        Session(Socket socket) {
            super("socket-session " + socket.getPort());
            this.socket = socket;
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] head = new byte[ProtocolConstants.LENGTH_15];
                    in.readFully(head);
                    int length = ByteBuffer.wrap(head).getInt(2);
                    if (length < head.length + 2 || length > 1024 * 1024) {
                        throw new IOException("bad packet length " + length);
                    }
                    byte[] body = new byte[length - head.length];
                    in.readFully(body);
                    handle(head, body);
                }
            } catch (IOException | RuntimeException e) {
                close();
            }
        }

        void handle(byte[] head, byte[] body) {
            int cmd = PacketChecker.readCommandCode(head);
            if (!PacketChecker.verifyCrc(head, body)) {
                badPackets.incrementAndGet();
                if (cmd == ProtocolConstants.CODE_1) {
                    authReply(AuthResMessage.CRC_ERROR, "crc error", null);
                }
                return;
            }
            byte[] json = Arrays.copyOf(body, body.length - 2);
            if (head[6] == 1) {
                if (key == null) {
                    return;
                }
                json = TeaUtil.decrypt(json, key.getBytes(StandardCharsets.UTF_8));
            }
            JsonObject message = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
            if (cmd == ProtocolConstants.CODE_1) {
                int code = authenticate(message);
                if (code == ProtocolConstants.STATUS_ZERO) {
                    userId = string(message, "userId");
                    key = newKey();
                    authReply(code, "", key);
                } else {
                    userId = null;
                    key = null;
                    authReply(code, code == AuthResMessage.TOKEN_REPLACEED ? "token replaced" : "token invalid", null);
                }
            } else if (cmd == ProtocolConstants.CODE_2 && key != null) {
                pulses.incrementAndGet();
                send(ProtocolConstants.CODE_32770, "{}", null);
            } else if (cmd == ProtocolConstants.CODE_35225 && key != null) {
                acks.add(string(message, "msgId"));
            }
        }

        void authReply(int code, String errMsg, String encryptKey) {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", code);
            reply.put("errMsg", errMsg);
            reply.put("encryptKey", encryptKey);
            authCodes.add(code);
            send(ProtocolConstants.CODE_32769, gson.toJson(reply), null);
        }

        /** Writes one packet: the header, then the JSON body (TEA-encrypted when a key is given). */
        synchronized boolean send(int cmd, String json, String encryptKey) {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            boolean encrypt = encryptKey != null;
            if (encrypt) {
                body = TeaUtil.encrypt(body, encryptKey.getBytes(StandardCharsets.UTF_8));
            }
            ByteBuffer packet = ByteBuffer.allocate(ProtocolConstants.LENGTH_15 + body.length);
            packet.putShort((short) 1).putInt(packet.capacity()).put((byte) (encrypt ? 1 : 0))
                    .putShort((short) cmd).put(new byte[6]).put(body);
            try {
                OutputStream out = socket.getOutputStream();
                out.write(packet.array());
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            key = null;
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Runs the backend and this server; each line "userId msgType contentJson" on the input is pushed. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080).start();
        SocketServer server = new SocketServer(backend.state, args.length > 1 ? Integer.parseInt(args[1]) : 8888).start();
        System.out.println("backend on " + backend.baseUrl() + ", socket on 127.0.0.1:" + server.getPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] parts = line.trim().split(" ", 3);
            if (parts.length == 3) {
                System.out.println("pushed " + server.push(parts[0], Integer.parseInt(parts[1]), parts[2]));
            }
        }
    }
}
