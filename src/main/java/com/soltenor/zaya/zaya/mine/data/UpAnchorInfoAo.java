package com.soltenor.zaya.zaya.mine.data;

import com.soltenor.zaya.common.user.BaseAo;

import java.util.List;

/**
 * An anchor's profile as sent to updateAnchorInfo: description and picture addresses (the first is
 * the avatar).
 */
public class UpAnchorInfoAo extends BaseAo {
    public String description;
    public List<String> mLists;
}
