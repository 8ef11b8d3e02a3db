package com.soltenor.service.gift;

import lib.base.model.gift.Gift;

/**
 * A gift that arrived in a call; userId is the user who sent it.
 */
public class GiftMessage extends Gift {
    public String userId;
}
