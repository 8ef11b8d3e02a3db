/*
 * Builds the video status guide overlay: an inflated view playing an SVGA animation that forwards
 * taps to an optional listener. It is placed with fixed anchor and fit values and a 12 dp y
 * offset.
 */
package popup.guide;

import com.ludo.gameplay.R;
import android.view.LayoutInflater;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.zaya.common.cache.SvgaLoader;
import app.ui.media.ScreenUtils;
import com.binioter.guideview.Component;

public class VideoStatusGuide implements Component {

    public boolean free = false;
    private OnClickCallback listener;

    /**
     * The only constructor requires the free flag, so there is no form without arguments.
     */
    public VideoStatusGuide(boolean free){
        this.free = free;
    }
    public void setListener(OnClickCallback listener){
        this.listener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        final View view  = inflater.inflate(R.layout.layer_videostatusguide, null);
        final SVGAImageView svga = view.findViewById(R.id.svga_popular);
        SvgaLoader.playSvga(AppContextHolder.getContext(), "statusguide.svga", svga);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time; a null listener leaves the tap without
                // effect.
                if(listener != null){
                    listener.onClick();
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

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // A larger y offset than the other guides, recomputed on each call from the application
        // context.
        return ScreenUtils.dpToPx(AppContextHolder.getContext(), 12);
    }

    public interface OnClickCallback{
        void onClick();
    }
}
