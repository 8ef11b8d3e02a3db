/*
 * Handles a FreeLinkMessage by setting the hadOneFreeCaht preference to true; the message content
 * itself is never read.
 */
package io.rong.imkit.unuiprovider;

import app.pref.PrefKeys;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;

import io.rong.imkit.custommessage.FreeLinkMessage;

public class FreeLinkMessageProvider extends UnUIProvider<FreeLinkMessage> {
    @Override
    public void getData(FreeLinkMessage content) {
        isFreeLinkMessage(content);
    }

    private void isFreeLinkMessage(FreeLinkMessage freeLinkMessage) {
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.hadOneFreeCaht, true);
    }
}
