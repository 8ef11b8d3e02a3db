/*
 * Supplies one step of a guideview overlay. getView inflates layer_anchorpopularslideguide, starts
 * popularguide.svga in it and turns the whole layer into a single click target that forwards to
 * the stored ClickCallback. Placement comes from fixed values with zero offsets. Its nested
 * ClickCallback is also the listener type AnchorPopularClickGuide accepts.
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

public class AnchorPopularSlideGuide implements Component {

    /**
     * Null until setClickCallback runs; clicks before then are ignored.
     */
    private ClickCallback clickListener;

    @Override
    public View getView(LayoutInflater layoutInflater) {
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.layer_anchorpopularslideguide, null);
        SVGAImageView svgaView = view.findViewById(R.id.svga_popular);

        SvgaLoader.playSvgaQuietly(AppContextHolder.getContext(), "popularguide.svga", svgaView);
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

    public void setClickCallback(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickCallback {
        void onClick();
    }

    /**
     * All four placement methods return constants, so the layer's position never depends on state.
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
