package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

/**
 * One activity of queryActivity: shown as a pop-up when popup is 1, queued by sort.
 */
public class ActivityPopBean implements Serializable {
    public int popup;
    public int sort;
    public String img;
}
