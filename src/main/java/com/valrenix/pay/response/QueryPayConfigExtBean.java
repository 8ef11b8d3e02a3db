package com.valrenix.pay.response;

import java.io.Serializable;

public class QueryPayConfigExtBean implements Serializable {
    /**
     * Starts at -1 rather than 0 when constructed.
     */
    public int channelType = -1;
}
