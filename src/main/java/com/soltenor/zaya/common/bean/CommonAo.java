/*
 * Request fields on top of BaseAo; pageSize starts at 1 and linkPriceLimit stays null unless set.
 */
package com.soltenor.zaya.common.bean;

import com.soltenor.zaya.common.user.BaseAo;

public class CommonAo extends BaseAo{
    public String userId;
    public int pageSize = 1;
    public Integer linkPriceLimit;
}
