package app.core.ui.main.module.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ludo.gameplay.R;

/**
 * The title row of a screen: puts the title into the layout's tv_center and makes iv_back close
 * the screen, unless a back listener is set.
 */
public class TitleBar {
    private final Activity activity;
    private String title;
    private View.OnClickListener backListener;
    private TextView titleView;
    private View backView;

    public TitleBar(Activity activity) {
        this.activity = activity;
    }

    public TitleBar setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    /** Finds the title views of the activity's layout and fills them. */
    public TitleBar build() {
        titleView = activity.findViewById(R.id.tv_center);
        backView = activity.findViewById(R.id.iv_back);
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        applyBackListener();
        return this;
    }

    public TitleBar setBackListener(View.OnClickListener listener) {
        this.backListener = listener;
        applyBackListener();
        return this;
    }

    private void applyBackListener() {
        if (backView == null) {
            return;
        }
        if (backListener != null) {
            backView.setOnClickListener(backListener);
        } else {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }
}
