/*
 * Same scheme for PushMessage: the msgType picks the registered class and Gson decodes the content
 * string into it, or null comes back for unregistered types.
 */
package socket.provider;

import com.soltenor.zaya.message.pojo.PushMessage;
import com.google.gson.Gson;

public class PushParser extends BusinessParser<PushMessage> {

    public Gson gson;

    public PushParser() {
        gson = new Gson();
    }

    @Override
    public Object parse(PushMessage dataWraper) {
        Class targetClass = getClassForCode(dataWraper.getMsgType());
        if (targetClass != null) {
            String content = dataWraper.getContent();

            Object o = gson.fromJson(content, targetClass);
            return o;
        }

        return null;
    }

}
