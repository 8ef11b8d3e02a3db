/*
 * Bottom-sheet dialog that lists a fixed set of countries with flag, name and dialing code, and
 * reports the tapped one to a listener. The constructor sizes the window and wires the close icon
 * and the background to dismiss. It then fills the RecyclerView through an anonymous
 * BaseListAdapter. show slides the content up from one screen height below, and every dismissal,
 * including the one after a pick, slides it back down before the window is removed.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltenor.zaya.common.bean.CountryBean;

import com.ludo.gameplay.R;
import app.ui.media.ScreenUtils;
import app.util.CommonUtils;

import com.dynamicload.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class CountryPickerDialog extends Dialog {
    public View parentView;
    public View contentView;

    public Activity activity;

    private boolean isDismissing;

    public CountryPickerDialog(final Activity context, OnCountrySelectedListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.activity = context;
        contentView = View.inflate(getContext(), R.layout.dialog_countries, null);
        setContentView(contentView);
        parentView = contentView.findViewById(R.id.parent);
        Window window = getWindow();
        // Anchors the window at the bottom and removes the decor view's padding, so the content
        // spans the full width and height set next.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Tapping the background view closes the dialog the same way as the close icon.
        contentView.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Looked up through the dialog after setContentView, which must run first or the view is
        // not found.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);


        // Fifteen entries, shown in the order they are added below; each CountryBean holds a flag
        // drawable, a display name and a dialing-code string.
        List<CountryBean> countries = new ArrayList<>();
        CountryBean countryBean = new CountryBean(R.drawable.icon_country_india, "India", "+91");
        CountryBean countryBean0 = new CountryBean(R.drawable.icon_country_vietnam, "Vietnam", "+84");
        CountryBean countryBean1 = new CountryBean(R.drawable.icon_country_philippines, "Philippines", "+63");
        CountryBean countryBean2 = new CountryBean(R.drawable.icon_country_colombia, "Colombia", "+57");
        CountryBean countryBean3 = new CountryBean(R.drawable.icon_country_morocco, "Morocco", "+212");
        CountryBean countryBean4 = new CountryBean(R.drawable.icon_country_egypt, "Egypt", "+20");
        CountryBean countryBean5 = new CountryBean(R.drawable.icon_country_nepal, "Nepal", "+977");
        CountryBean countryBean7 = new CountryBean(R.drawable.icon_country_brazil, "Brazil", "+55");
        CountryBean countryBean12 = new CountryBean(R.drawable.icon_country_venezuela, "Venezuela", "+58");
        CountryBean countryBean13 = new CountryBean(R.drawable.icon_country_mengjialaguo, "Bangladesh", "+880");
        CountryBean countryBean14 = new CountryBean(R.drawable.icon_country_ukraine, "Ukraine", "+380");
        CountryBean countryBean15 = new CountryBean(R.drawable.icon_country_pakistan, "Pakistan", "+92");
        CountryBean countryBean16 = new CountryBean(R.drawable.icon_country_indonesia, "Indonesia", "+62");
        CountryBean countryBean17 = new CountryBean(R.drawable.icon_country_china, "China", "+86");
        CountryBean countryBean19 = new CountryBean(R.drawable.icon_country_russia, "Russia", "+7");


        countries.add(countryBean);
        countries.add(countryBean0);
        countries.add(countryBean1);
        countries.add(countryBean2);
        countries.add(countryBean3);
        countries.add(countryBean4);
        countries.add(countryBean5);
        countries.add(countryBean7);
        countries.add(countryBean12);
        countries.add(countryBean13);
        countries.add(countryBean14);
        countries.add(countryBean15);
        countries.add(countryBean16);
        countries.add(countryBean17);
        countries.add(countryBean19);
        // Vertical and not reversed, so the first country added sits at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new BaseListAdapter<CountryBean>(activity, R.layout.layout_item_contry, countries) {
            @Override
            public void bindindViewHolder(ListViewHolder holder, int position, CountryBean country) {
                ((ImageView) holder.getView(R.id.iv)).setImageResource(country.iv_contry);
                holder.setText2(R.id.tv_name, country.contryName);
                holder.setText2(R.id.tv_num, country.contryNum);
                // The click listener is replaced on each bind, so a recycled row reports the
                // country it currently shows.
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets a two-element array: index 0 is the dialing code and
                        // index 1 the name, e.g. {"+91", "India"} for the first row.
                        listener.onCountrySelected(new String[]{
                                country.contryNum, country.contryName
                        });
                        // Dismiss runs after the callback, so the listener sees the dialog still
                        // showing and the slide-out starts afterwards.
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * Every dismiss goes through here. The flag makes repeated taps during the 300 ms slide start
     * only one animation. The window of a showing dialog is really removed only when the
     * animation ends; a dialog that is not showing is closed at once.
     */
    public void dismissWithAnimation(final Runnable callback) {
        if (isDismissing)
            return;
        if (!isShowing()) {
            super.dismiss();
            if (callback != null)
                callback.run();
            return;
        }
        isDismissing = true;
        // Moves the content down by the full screen height over 300 ms; on a 1920-pixel screen it
        // ends 1920 px lower, fully off screen.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, ScreenUtils.getScreenHeight(AppContextHolder.getContext()));
        translateAnimation.setDuration(300L);
        contentView.startAnimation(translateAnimation);
        // Only the end callback does work: it clears the flag, calls the base Dialog.dismiss to
        // skip this class's override, then runs the callback.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                CountryPickerDialog.super.dismiss();
                if (callback != null)
                    callback.run();
            }

            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Routes the close icon, the background tap and row taps into the animated path.
        dismissWithAnimation(null);
    }

    @Override
    public void show() {
        // Skips showing when the dialog is already visible or when the found activity is finishing
        // or destroyed; a null activity does not block it.
        if (isShowing()) return;
        Activity host = CommonUtils.findActivity(getContext());
        if (host != null && host.isFinishing()) return;
        // Activity.isDestroyed needs API level 17.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            if (host != null && host.isDestroyed())
                return;

        }
        super.show();
        // Starts the content one screen height below its place and slides it to 0 over 300 ms, the
        // reverse of the exit.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, ScreenUtils.getScreenHeight(AppContextHolder.getContext()), 0);
        translateAnimation.setDuration(300L);
        contentView.startAnimation(translateAnimation);
    }


    /**
     * Receives {dialing code, name} for the tapped country.
     */
    public interface OnCountrySelectedListener {
        void onCountrySelected(String[] contry);
    }
}
