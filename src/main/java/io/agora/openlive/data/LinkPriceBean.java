package io.agora.openlive.data;

import java.io.Serializable;

/**
 * Price per minute of a call with one anchor.
 */
public class LinkPriceBean implements Serializable {
    public int price;
}
