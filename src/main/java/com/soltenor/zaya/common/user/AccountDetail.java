package com.soltenor.zaya.common.user;

import java.io.Serializable;

public class AccountDetail implements Serializable {
    public String userId;    //用户ID（扩展字段）
    public int richLevel;

    public int id;//用户账户id（主键）
    /**
     * gold and diamonds are long, while the other counters are int.
     */
    public long gold; //用户账户金币数
    public long diamonds;//用户账户钻石数
    public int vipLevel;//用户VIP等级
    public int starLevel;//用户星光等级
    public int fans;//用户粉丝数
    public int follows;//用户关注数
    public int score; //用户魅力值
    public int anchorLevel;// 用户主播级别
    public int rideLevel;// 用户守护级别
    public int hitSongCount; //用户点歌数
    public String vipExpire;   // VIP到期时间
    public int productId;
    public String appId;
    public int payStatus;
    public int vipStatus;    //vip 状态：1开通中

    /**
     * gmtCreate and gmtModify are typed Object, so callers must check their runtime type before
     * using them.
     */
    public Object gmtCreate; //创建时间
    public Object gmtModify;//修改时间

    public int vigor;//活力
    public int cashOutVigor;//可兑换活力
}
