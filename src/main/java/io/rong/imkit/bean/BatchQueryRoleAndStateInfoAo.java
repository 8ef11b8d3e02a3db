package io.rong.imkit.bean;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * Role and online state of several users: ids joined with commas.
 */
public class BatchQueryRoleAndStateInfoAo extends BaseAo {
    public String userId;
    public String ids;
    public String time;
}
