package popup.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.opensource.svgaplayer.SVGAImageView;

import app.core.base.context.AppContextHolder;
import app.animation.SvgaLoader;
import app.navigation.AppResources;
import d.b.a.c_2;

/**
 * Guide popup built like ClickGuide but with its own layout, animation file and callback type.
 */
public class SlideGuide implements c_2 {

    private OnClickCallback listener;

    public void setListener(OnClickCallback listener){
        this.listener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflating with a null parent means the root's layout_ attributes in the XML are not
        // applied.
        LinearLayout layout = (LinearLayout) inflater.inflate(AppResources.LayoutRes.layer_anchorpopularslideguide, null);
        SVGAImageView svga = (SVGAImageView)layout.findViewById(AppResources.IdRes.svga_popular);
        SvgaLoader.playSvga(AppContextHolder.getContext(), "popularguide.svga", svga);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap is swallowed; setting one later still takes effect
                // because the field is read here.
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
