package com.soltenor.zaya.zaya.network.data;

import java.io.Serializable;
import java.util.List;

/**
 * The seven-day sign-in: days already signed, whether today is signed (flag), and each day's award.
 */
public class QueryDailySignInBean implements Serializable {
    public int days;
    public boolean flag;
    public List<AwardsBean> awards;

    public static class AwardsBean implements Serializable {
        public int goodsValue;
    }
}
