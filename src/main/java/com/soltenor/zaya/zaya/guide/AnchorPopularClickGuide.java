/*
 * Supplies one step of a guideview overlay. getView inflates layer_anchorpopularclickguide, plays
 * clickseegirl.svga in it and makes the whole layer one click target that forwards to the stored
 * callback. The other methods return fixed placement values with no offset. The setter takes
 * AnchorPopularSlideGuide.ClickCallback, so one listener type serves both anchor-popular guides.
 */
package com.soltenor.zaya.zaya.guide;

import com.ludo.gameplay.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.soltenor.zaya.common.cache.SvgaLoader;
import com.dynamicload.framework.app.AppContextHolder;
import com.opensource.svgaplayer.SVGAImageView;

public class AnchorPopularClickGuide implements Component {

    /**
     * Stays null until setClickCallback runs; until then, clicks on the layer do nothing.
     */
    private AnchorPopularSlideGuide.ClickCallback clickListener;

    @Override
    public View getView(LayoutInflater layoutInflater) {
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.layer_anchorpopularclickguide, null);
        SVGAImageView svgaView = view.findViewById(R.id.svga_popular);

        SvgaLoader.playSvgaQuietly(AppContextHolder.getContext(), "clickseegirl.svga", svgaView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        return view;
    }

    public void setClickCallback(AnchorPopularSlideGuide.ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickCallback {
        void onClick();
    }

    /**
     * The anchor, fit position and both offsets are constants, so the layer always sits at the
     * same place relative to the highlighted view.
     */
    @Override
    public int getAnchor() {
        return 5;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

}
