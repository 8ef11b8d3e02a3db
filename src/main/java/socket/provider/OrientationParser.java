/*
 * Decodes an OrientationMessage's JSON content into the class registered for its msgType using
 * Gson; returns null when no class is registered, which ProviderDispatcher then drops with a log
 * entry.
 */
package socket.provider;

import com.soltenor.zaya.message.protocol.OrientationMessage;
import com.google.gson.Gson;

public class OrientationParser extends BusinessParser<OrientationMessage> {

    public Gson gson;

    public OrientationParser() {
        gson = new Gson();
    }

    @Override
    public Object parse(OrientationMessage dataWraper) {
        Class targetClass = getClassForCode(dataWraper.getMsgType());
        if (targetClass != null) {
            String content = dataWraper.getContent();

            Object o = gson.fromJson(content, targetClass);
            return o;
        }

        return null;
    }

}
