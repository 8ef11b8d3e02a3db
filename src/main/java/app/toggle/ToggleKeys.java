/*
 * Holds names of switches, most of them paired as a debug name and a release name. The fields are
 * static final compile-time constants, so their strings are copied into each class that uses them
 * when it is compiled. Changing a value therefore needs those classes rebuilt too.
 */
package app.toggle;

public class ToggleKeys {

    /**
     * Within each pair the strings differ only in the _debug or _release ending.
     */
    public static final String smsAndroid8OpenDebug = "sms_android8_open_debug";
    public static final String smsAndroid8OpenRelease = "sms_android8_open_release";


    public static final String socketReconnectCountDiscountVoiceDebug = "socket_reconnect_count_discount_voice_debug";
    public static final String socketReconnectCountDiscountVoiceRelease = "socket_reconnect_count_discount_voice_release";
    public static final String socketErrorLeaveRoomDialogShowDebug = "socket_error_leave_room_dialog_show_debug";
    public static final String socketErrorLeaveRoomDialogShowRelease = "socket_error_leave_room_dialog_show_release";
    public static final String socketDiscountSoftwareCausedVoiceDebug = "socket_discount_software_caused_voice_debug";
    public static final String socketDiscountSoftwareCausedVoiceRelease = "socket_discount_software_caused_voice_release";

    public static final String releaseWebviewCssJson = "RELEASE_WEBVIEW_CSS_JSON";
    public static final String releaseCompressPicTest = "RELEASE_COMPRESS_PIC_TEST";
    /**
     * These two names differ in letter case and prefix, not only in the debug or release word.
     */
    public static final String debugRemoteHostConfigV1163 = "debug_remote_host_config_v_1_1_63";
    public static final String releaseRemoteHostConfigV1163 = "RELEASE_REMOTE_HOST_CONFIG_V_1_1_63";
}
