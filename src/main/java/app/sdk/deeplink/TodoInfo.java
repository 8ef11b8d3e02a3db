package app.sdk.deeplink;

/**
 * The action a link or push asks for: a numeric to-do code and its event payload.
 */
public class TodoInfo {
    public int todoCode;
    public String todoEvent;

    public TodoInfo(int todoCode, String todoEvent) {
        this.todoCode = todoCode;
        this.todoEvent = todoEvent;
    }
}
