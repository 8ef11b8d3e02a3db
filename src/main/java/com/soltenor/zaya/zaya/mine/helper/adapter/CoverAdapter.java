package com.soltenor.zaya.zaya.mine.helper.adapter;

import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;
import com.soltenor.zaya.zaya.mine.helper.recyclerview.AnchorImageAdapter;

import java.util.List;

/**
 * The album cover slots: the photo slot grid without video marks.
 */
public class CoverAdapter extends AnchorImageAdapter {
    /** The url of an empty slot. */
    public static final String defaultUrl = PLACEHOLDER;

    public CoverAdapter(List<ZayaSecretPicBean> data) {
        super(data, false);
    }
}
