/*
 * Declares gift display: showEffectGift plays a Gift against a source View, and showGiftView opens
 * a gift view for a goods id with five free-form string extras.
 */
package com.soltenor.service.gift;

import android.view.View;

import lib.base.service.annotation.ImplementedBy;
import lib.base.model.gift.Gift;

import java.io.Serializable;

@ImplementedBy("whh.gift.api.GiftServiceImp")
public interface IGiftService extends Serializable {
    void showEffectGift(View sendView, Gift gift);

    void showGiftView(String Goodsid, String extra,String extra2,String extra3,String extra4,String extra5);
}
