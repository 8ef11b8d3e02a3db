/*
 * Supplies one step of a guideview overlay: getView inflates layer_personguide, plays
 * person_guide.svga and routes any click on the layer to the stored ClickCallback. Unlike the
 * anchor-popular guides, it shifts the layer by offsets derived from 20 and 2 through
 * DensityUtils.dpToPx.
 */
package com.soltenor.zaya.zaya.guide;

import com.ludo.gameplay.R;
import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.soltenor.zaya.common.cache.SvgaLoader;
import app.util.DensityUtils;
import com.dynamicload.framework.app.AppContextHolder;
import com.opensource.svgaplayer.SVGAImageView;

public class PersonGuide implements Component {

    /**
     * Null until setClickCallback runs; clicks before then do nothing.
     */
    private ClickCallback clickListener;

    @Override
    public View getView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.layer_personguide, null);
        SVGAImageView svgaView = view.findViewById(R.id.svga_popular);
        SvgaLoader.playSvgaQuietly(AppContextHolder.getContext(), "person_guide.svga", svgaView);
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

    @Override
    public int getAnchor() {
        return 5;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    /**
     * Computed on each call from the application context, so the offset follows that context's
     * display density.
     */
    @Override
    public int getXOffset() {
        return DensityUtils.dpToPx(AppContextHolder.getContext(), 20);
    }

    @Override
    public int getYOffset() {
        return DensityUtils.dpToPx(AppContextHolder.getContext(), 2);
    }

    public void setClickCallback(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickCallback {
        void onClick();
    }
}
