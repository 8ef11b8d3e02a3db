package com.soltenor.zaya.zaya.network.data;

import java.io.Serializable;

public class IMUserTokenBean implements Serializable {
    public String imToken;
}
