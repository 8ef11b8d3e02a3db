package com.soltenor.service.gift;

/**
 * A gift effect pushed by the server (socket 2003), with the receiver's nickname.
 */
public class GiftDataBaseBean extends GiftMessage {
    public String receiverNickname;
}
