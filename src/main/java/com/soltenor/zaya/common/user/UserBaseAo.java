/*
 * User request extending BaseAo. Declared fields default to zero, false or null, except disjunctor
 * (true) and streamType ("1"); the Integer paging fields stay null unless set.
 */
package com.soltenor.zaya.common.user;

public class UserBaseAo extends BaseAo {
	public String userId;
    public String device;
    public boolean progressOn;
    public boolean underReview;

    public boolean disjunctor=true;

    public String lang;

    public int grade;//用户等级

    public int flag;

    //流类型1是cdn，2是rtc
    public String streamType ="1";

    public String tracking;

    public Integer pageSize;

    public Integer pageNo;

    public Integer querySign; //关注列表查询标志,1:动态,2:列表

    //请求方式
    public int requestType;

    //请求场景
    public int scene;

}
