package io.rong.imkit.bean;

import java.io.Serializable;

/**
 * One user's online state ("0", "2", "3", ...) by id.
 */
public class BatchQueryRoleAndStateInfoBean implements Serializable {
    public String id;
    public String state;
    public int grade;
    public String affinity;
    public String timeStr;
}
