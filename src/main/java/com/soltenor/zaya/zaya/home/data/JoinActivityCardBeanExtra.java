package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

/**
 * Reply of joinActivity: extra is a JSON text (read as JoinActivityCardBean) or a count.
 */
public class JoinActivityCardBeanExtra implements Serializable {
    public String extra;

    public String getExtra() {
        return extra;
    }
}
