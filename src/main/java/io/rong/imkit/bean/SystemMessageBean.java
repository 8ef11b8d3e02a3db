package io.rong.imkit.bean;

import java.io.Serializable;

/**
 * One official message.
 */
public class SystemMessageBean implements Serializable {
    public int id;
    public String content;
}
