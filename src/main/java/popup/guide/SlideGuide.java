/*
 * Builds the slide guide overlay for the guideview library: a LinearLayout playing an SVGA
 * animation that forwards taps to a listener. It uses fixed anchor and fit values and no offset,
 * and ClickGuide reuses its callback interface.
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

public class SlideGuide implements Component {

    private OnClickCallback listener;

    /**
     * ClickGuide's setListener takes this interface too, so changing its method signature affects
     * both guides.
     */
    public void setListener(OnClickCallback listener){
        this.listener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The root view of this layout must be a LinearLayout for the cast to succeed.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layer_anchorpopularslideguide, null);
        SVGAImageView svga = (SVGAImageView)layout.findViewById(R.id.svga_popular);
        SvgaLoader.playSvga(AppContextHolder.getContext(), "popularguide.svga", svga);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps with no listener set do nothing.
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
