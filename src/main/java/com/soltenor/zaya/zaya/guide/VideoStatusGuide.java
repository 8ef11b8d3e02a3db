/*
 * Supplies a guideview Component whose b method inflates layer_videostatusguide, plays
 * statusguide.svga in it and forwards any click on the layer to the stored ClickCallback. yu and
 * yv return 5 and 32, getXOffset returns 0, and getYOffset comes from 12 through
 * DensityUtils.dpToPx on each call.
 */
package com.soltenor.zaya.zaya.guide;

import com.ludo.gameplay.R;
import android.view.LayoutInflater;
import android.view.View;

import com.soltenor.zaya.common.cache.SvgaLoader;
import app.util.DensityUtils;
import com.dynamicload.framework.app.AppContextHolder;
import com.opensource.svgaplayer.SVGAImageView;

public class VideoStatusGuide implements Component {

    boolean statusFlag;
    /**
     * Null until setClickCallback runs; clicks before then are ignored.
     */
    private ClickCallback clickListener;

    public VideoStatusGuide(boolean status) {
        statusFlag = status;
    }

    @Override
    public View b(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.layer_videostatusguide, null);
        SVGAImageView svgaView = view.findViewById(R.id.svga_popular);

        SvgaLoader.playSvgaQuietly(AppContextHolder.getContext(), "statusguide.svga", svgaView);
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
    public int yu() {
        return 5;
    }

    @Override
    public int yv() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    /**
     * Read from the application context on every call, so the value follows that context's
     * density.
     */
    @Override
    public int getYOffset() {
        return DensityUtils.dpToPx(AppContextHolder.getContext(), 12);
    }

    public void setClickCallback(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickCallback {
        void onClick();
    }
}
