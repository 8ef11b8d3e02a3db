package app.base.pay;

/**
 * Names for the "from" codes that screens pass with a purchase or VIP prompt, used as the "from"
 * value of pay analytics events. The codes are the ones the app passes: 0 home tabs, 11 a call or
 * match in the live screen, 14 the match tab's buy bar, 15 the random-match result screen. Any
 * other code is reported as its number.
 */
public class PayChannelMapper {

    public static String getFromName(int from) {
        switch (from) {
            case 0:
                return "home";
            case 11:
                return "live";
            case 14:
                return "match_tab";
            case 15:
                return "random_finish";
            default:
                return String.valueOf(from);
        }
    }

    /**
     * payFrom comes back from the web pay page, which was opened with the same code.
     */
    public static String getPayFromName(int payFrom) {
        return getFromName(payFrom);
    }
}
