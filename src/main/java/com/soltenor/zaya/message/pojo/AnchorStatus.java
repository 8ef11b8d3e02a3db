/*
 * Plain serializable holder for an anchor's status string and its ids.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

public class AnchorStatus implements Serializable {
    public String id;
    public String status;
    public String appId;
    public String userId;
}
