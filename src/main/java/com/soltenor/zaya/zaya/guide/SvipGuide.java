/*
 * Supplies a guideview Component whose b method inflates layout_guide_svip and makes the whole
 * layout one click target forwarding to the stored ClickCallback. Unlike the other guides it plays
 * no SVGA. yu and yv return 5 and 32, getXOffset returns 0, and getYOffset comes from 4 through
 * DensityUtils.dpToPx.
 */
package com.soltenor.zaya.zaya.guide;

import com.ludo.gameplay.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import app.util.DensityUtils;
import com.dynamicload.framework.app.AppContextHolder;

public class SvipGuide implements Component {

    /**
     * Null until setClickCallback runs; clicks before then do nothing.
     */
    private ClickCallback clickListener;

    @Override
    public View b(LayoutInflater layoutInflater) {
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.layout_guide_svip, null);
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
    public int getYOffset() {
        return DensityUtils.dpToPx(AppContextHolder.getContext(), 4);
    }

    public void setClickCallback(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickCallback {
        void onClick();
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

}
