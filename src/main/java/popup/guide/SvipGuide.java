/*
 * Builds a guide overlay for the guideview library from an inflated LinearLayout with no
 * animation. It has a fixed anchor and fit position and a 4 dp y offset, and a tap on it calls the
 * optional listener.
 */
package popup.guide;

import com.ludo.gameplay.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dynamicload.framework.app.AppContextHolder;
import app.ui.media.ScreenUtils;
import com.binioter.guideview.Component;

public class SvipGuide implements Component {

    private OnClickCallback listener;

    public void setListener(OnClickCallback listener){
        this.listener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Unlike the other guides, nothing is played here, so the view is shown as inflated.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_guide_svip, null);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Recomputed on each call from the application context.
        return ScreenUtils.dpToPx(AppContextHolder.getContext(), 4);
    }

    public interface OnClickCallback{
        void onClick();
    }
}
