/*
 * Supplies one guide overlay for the guideview library: a layout playing an SVGA animation that
 * forwards taps to a listener. It uses a fixed anchor and fit position and zero offsets.
 */
package popup.guide;

import com.ludo.gameplay.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.opensource.svgaplayer.SVGAImageView;

import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.zaya.common.cache.SvgaLoader;
import com.binioter.guideview.Component;

public class ClickGuide implements Component {

    // Uses the callback type declared by SlideGuide
    private SlideGuide.OnClickCallback listener;

    /**
     * Takes SlideGuide's callback type; the OnClickCallback nested in this class is a separate
     * interface and cannot be passed here.
     */
    public void setListener(SlideGuide.OnClickCallback listener){
        this.listener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The cast needs the layout's root to be a LinearLayout, or it throws ClassCastException.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layer_anchorpopularclickguide, null);
        SVGAImageView svga = (SVGAImageView)layout.findViewById(R.id.svga_popular);
        SvgaLoader.playSvga(AppContextHolder.getContext(), "clickseegirl.svga", svga);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after getView still receives the
                // tap.
                if(listener != null){
                    listener.onClick();
                }
            }
        });
        return layout;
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
        return 0;
    }

    public interface OnClickCallback{
        void onClick();
    }
}
