/*
 * Holds the gift module's SharedPreferences file name and one key stored in it.
 */
package app.gift.prefs;

/**
 * <p> 礼物模块的缓存数据
 * @see android.content.SharedPreferences
 */
public class GiftPrefs {

    public static final String PREFS_FILE = "SP_FILE_GIFT";

    public static final String BEAN_NUM_KEY = "SP_FILE_GIFT_KEY_BEANNUM";

}
