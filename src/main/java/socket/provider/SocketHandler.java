/*
 * Bridges socket events and incoming packets to the dispatcher. Connection lifecycle callbacks
 * wrap their action string in a SocketConnectMessage, and written messages are dispatched as they
 * are. For a received packet, the header's command code selects a registered class, the body is
 * decrypted unless exempt and decoded with Gson, acknowledged and de-duplicated for command 2457,
 * refined by that code's business parser, and dispatched. Decryption needs the key that
 * DefaultProviderManager's auth receiver stores, so encrypted packets depend on a completed auth.
 */
package socket.provider;

import android.text.TextUtils;
import android.util.SparseArray;

import com.soltenor.zaya.message.pojo.SocketConnectMessage;
import com.soltenor.zaya.message.protocol.AbsMessage;
import com.soltenor.zaya.message.protocol.ResMessage;
import com.soltenor.zaya.message.security.TeaUtil;
import com.google.gson.Gson;
import com.liulou.live.up.socket.client.sdk.client.ConnectionInfo;
import com.liulou.live.up.socket.client.sdk.client.action.ISocketActionListener;
import com.liulou.live.up.socket.core.iocore.interfaces.IPulseSendable;
import com.liulou.live.up.socket.core.iocore.interfaces.ISendable;
import com.liulou.live.up.socket.core.pojo.OriginalData;

import app.config.state.AppState;
import app.protocol.crc.PacketChecker;
import app.socket.ConnectionManager;
import app.ui.media.Logger;
import socket.dispatch.BaseDispatcher;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketHandler extends BaseSocketHandler<OriginalData> implements ISocketActionListener, ParserRegistry {

    /**
     * Command code to class for the first-stage Gson decode, filled by registerClass; packets with
     * unregistered codes are dropped in handleData.
     */
    public SparseArray<Class> classes;
    /**
     * Supplied by the caller, keyed by command code; when null, parseBody returns the Gson result
     * without acknowledging or de-duplicating.
     */
    public SparseArray<BusinessParser> parsers;
    public Gson gson;

    /**
     * msgIds of command-2457 packets that have already been passed to a parser during this
     * handler's life.
     */
    private Set parsedMsgIds;

    public SocketHandler(BaseDispatcher receiverDispatcher, SparseArray<BusinessParser> receiverParsers) {
        super(receiverDispatcher);
        classes = new SparseArray<>();
        gson = new Gson();
        parsedMsgIds = new HashSet();
        this.parsers = receiverParsers;
    }


    @Override
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
        Logger.logDebug("onSocketConnectionSuccess " + action);
        // DefaultProviderManager's connect receiver acts only on three action strings and ignores
        // the rest.
        dispatcher.dispatch(new SocketConnectMessage(action));
    }

    @Override
    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
        Logger.logDebug("onSocketDisconnection " + e.getMessage());
        dispatcher.dispatch(new SocketConnectMessage(action));
    }

    @Override
    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
        Logger.logDebug("onSocketConnectionFailed " + e.getMessage());
        dispatcher.dispatch(new SocketConnectMessage(action));
    }

    @Override
    public void onSocketIOThreadStart(String action) {
        Logger.logDebug("onSocketIOThreadStart " + action);
        dispatcher.dispatch(new SocketConnectMessage(action));
    }

    @Override
    public void onSocketIOThreadShutdown(String action, Exception e) {
        Logger.logDebug("onSocketIOThreadShutdown " + e.getMessage());
        dispatcher.dispatch(new SocketConnectMessage(action));
    }

    @Override
    public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
        handleData(data);
    }

    @Override
    public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
        Logger.logDebug("onSocketWriteResponse " + data);
        Logger.logWarning("OkSocket", "sendData  " + data);

        // Outgoing messages are dispatched too, so receivers can be registered for sent message
        // classes.
        dispatcher.dispatch(data);
    }

    @Override
    public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
        Logger.logDebug("onPulseSend " + data);
    }

    @Override
    public void registerClass(int protocolCode, Class clazz) {
        classes.put(protocolCode, clazz);
    }

    @Override
    public void handleData(OriginalData t) {
        int sixteen = PacketChecker.readCommandCode(t.getHeadBytes());
        Class target = classes.get(sixteen);
        if (target == null) {
            Logger.logInfo("targetClass is null when parsing And cmd is " + sixteen);
            return;
        }

        Logger.logDebug("parse: sixteen code " + Integer.toHexString(sixteen) + " object " + target);

        byte[] body = copyBigEndian(t.getBodyBytes());
        Object obj = parseBody(sixteen, target, body);
        dispatcher.dispatch(obj);
    }

    private Object parseBody(int cmd, Class target, byte[] body) {
        if (body == null){
            return null;
        }

        String str;
        byte[] encryBodys = decrypt(cmd, body);
        Charset cs = Charset.defaultCharset();
        str = new String(encryBodys, cs);
        if (!TextUtils.equals(str, "{}")) {
            Logger.logWarning("parseObject", "json  " + str);
        }
        AppState.lastTime = System.currentTimeMillis();

        Object o = gson.fromJson(str, target);


        if (parsers == null){
            return o;
        }

        try {

            // Reparsed as a JSONObject only to read msgId and droppable; a body that is not a JSON
            // object lands in the catch, and the plain Gson result is returned.
            JSONObject jobj = new JSONObject(str);
            String msgId = jobj.optString("msgId");
            // pushed messages are acknowledged and handed to their parser only once per msgId
            if (cmd == 2457) {
                // The acknowledgment carries the msgId and is sent before the duplicate check, so
                // a redelivered message is acknowledged again.
                ResMessage resMessage = new ResMessage(msgId);

                // optBoolean yields false when the field is missing, so the acknowledgment is sent
                // unless droppable is explicitly true.
                boolean droppable = jobj.optBoolean("droppable");
                if (!droppable) {
                    ConnectionManager.getInstance().send(resMessage);
                    Logger.logInfo("send: msgId" + msgId);
                }

                // For a repeated msgId the parser is skipped, and execution falls through to
                // return the raw Gson object, which is then dispatched; the same happens when no
                // parser exists for the code.
                if (!parsedMsgIds.contains(msgId)) {
                    parsedMsgIds.add(msgId);

                    BusinessParser parser = parsers.get(cmd);
                    if (parser != null) {
                        // o is passed unchecked, so the class registered for this code must be the
                        // input type the parser expects.
                        Object dataObj = parser.parse(o);

                        return dataObj;
                    }
                }
            } else {
                // Other command codes are passed to their parser on every arrival, without
                // acknowledgment or de-duplication.
                BusinessParser parser = parsers.get(cmd);
                if (parser != null) {
                    Object dataObj = parser.parse(o);
                    return dataObj;
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return o;
    }

    private byte[] decrypt(int cmd, byte[] data) {

        // these two codes arrive unencrypted
        if (cmd != 32769 && cmd != 32770) {
            data = TeaUtil.decrypt(data, AbsMessage.sEncryKey.getBytes());

            Logger.logInfo("decryptIfAbsent  code: " + Integer.toHexString(cmd) + " :   " + new String(data));
        }

        return data;
    }

    /**
     * Returns a new array with the same bytes in the same order; the byte order setting does not
     * change bytes put as an array.
     */
    private byte[] copyBigEndian(byte[] body) {
        ByteBuffer buffer = ByteBuffer.allocate(body.length);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.put(body, 0, body.length);
        return buffer.array();
    }


}
