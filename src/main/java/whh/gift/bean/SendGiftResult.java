package whh.gift.bean;

import java.io.Serializable;

/**
 * The sender's gold left after a gift was sent.
 */
public class SendGiftResult implements Serializable {
    public long userGold;
    public String orderId;
}
