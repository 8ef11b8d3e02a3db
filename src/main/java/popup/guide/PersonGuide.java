/*
 * Builds the person guide overlay: an inflated view playing an SVGA animation that forwards taps
 * to an optional listener. It is placed with a fixed anchor and fit position, an x offset of 20 dp
 * and a y offset of 2 dp.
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

public class PersonGuide implements Component {

    private OnClickCallback listener;

    public void setListener(OnClickCallback listener){
        this.listener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        final View view  = inflater.inflate(R.layout.layer_personguide, null);
        final SVGAImageView svga = view.findViewById(R.id.svga_popular);
        SvgaLoader.playSvga(AppContextHolder.getContext(), "person_guide.svga", svga);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the tap do nothing; the check runs on each tap, so a
                // listener set later still works.
                if(listener != null){
                    listener.onClick();
                }
            }
        });
        return view;
    }

    @Override
    public int getAnchor() {
        // Same anchor and fit values as the other guides in this package.
        return 5;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        // Computed on each call rather than stored.
        return ScreenUtils.dpToPx(AppContextHolder.getContext(), 20);
    }

    @Override
    public int getYOffset() {
        return ScreenUtils.dpToPx(AppContextHolder.getContext(), 2);
    }

    public interface OnClickCallback{
        void onClick();
    }
}
