package app.config.state;

/**
 * Shared on/off flags: {@code enabled} is turned on by the VIP page and off when the chat screen
 * closes; {@code vipPageShown} is set once a VIP dialog has been created.
 */
public class SwitchHolder {

    public static boolean enabled;
    public static boolean vipPageShown;
}
