package com.soltenor.zaya.zaya.mine.data;

import java.util.List;

/**
 * EventBus event posted when the album or secret editor closes: the edited list (null when that
 * part was not edited).
 */
public class ZayaEventPhotoEdit {
    public List<ZayaSecretPicBean> albums;
    public List<ZayaSecretPicBean> secrets;
}
