/*
 * Serializable extra data attached to an order, with optional nested robot, query and branch
 * beans. Each nested class is static and Serializable, so the whole object graph serializes
 * together. Nested beans that are never set stay null.
 */
package com.valrenix.pay.requestAo;

import java.io.Serializable;

public class OrderExtra implements Serializable {

    public String payFrom;
    public String anchorNickName;
    public RobotBean robot;
    public MsQueryBean msQuery;
    public String pmId;
    public BranchBean branch;


    public static class RobotBean implements Serializable{

        public String payFrom;
        public String robotUid;
        public String robotNickName;


    }

    public static class MsQueryBean implements Serializable{

        public int type;
        public int itemType;
        public String source;
        public int channel;

    }

    public static class BranchBean implements Serializable{

        public String aaid;
        public String ip;
        public String os;

    }
}
