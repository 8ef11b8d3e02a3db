/*
 * Builds a popup that shows three profiles drawn at random from thirty built-in entries, with
 * scale and fade animations when it opens and closes. The constructor taking an Activity inflates
 * the layout, builds the profiles from four index-aligned lists and fills three view slots; the
 * other two constructors build no views. show() refuses to open over a finishing or destroyed
 * host, updates a per-day request counter in shared preferences, and opens only when the service
 * allows it. Both buttons go through the animated dismiss(Runnable), and the chat button also
 * moves the host screen toward a recommendation view, either by switching tab or by posting bus
 * events.
 */
package com.soltenor.zaya.zaya.dialog;

import com.ludo.gameplay.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltenor.service.data.EventBusBaseData;
import app.socket.ServiceLocator;
import com.soltenor.service.zaya.ZayaService;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.user.UserSession;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.soltenor.zaya.zaya.home.data.ItemInfo;
import com.soltenor.zaya.zaya.home.data.ItemViewHolder;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import app.util.CommonUtils;
import app.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class RandomPopularDialog extends Dialog implements View.OnClickListener {
    /**
     * Host screen that the chat button acts on; set only by the Activity constructor, before
     * init() installs the listener that reads it.
     */
    private Activity activity;
    private View mContentView;
    /**
     * True from the start of the fade-out until its end callback closes the window.
     */
    private boolean isDismissing;
    /**
     * names, ages, countries and imageIds are parallel lists: entry i of each describes the same
     * profile, so their fill order must stay aligned.
     */
    List<String> names = new ArrayList<>();
    List<String> ages = new ArrayList<>();
    List<String> countries = new ArrayList<>();
    List<Integer> imageIds = new ArrayList<>();
    /**
     * Thirty profiles assembled in init(); initView() picks from them by index 0 to 29.
     */
    List<ItemInfo> profiles = new ArrayList<>();
    /**
     * Three view slots, filled in on-screen order 0, 1, 2.
     */
    List<ItemViewHolder> holders = new ArrayList<>();
    /**
     * Inner container that gets the scale animation, while the whole content view gets the alpha
     * fade.
     */
    private View dialogLayout;

    public RandomPopularDialog(@NonNull Activity context) {
        super(context);

        // Any failure while building the views is swallowed, which leaves the dialog only partly
        // built.
        try {
            activity = context;
            init();
        } catch (Exception ex) {

        }

    }

    /**
     * Skips init(), so neither content nor listeners are set up.
     */
    public RandomPopularDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RandomPopularDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public RandomPopularDialog setSource(String csource) {
        return this;
    }

    public RandomPopularDialog setTheme(String theme) {
        return this;
    }

    /**
     * Must run after the activity field is set, because the chat listener below reads it.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int layoutId =  R.layout.dialog_random2popular;
        mContentView = inflater.inflate(layoutId, null, false);
        setContentView(mContentView);
        // The transparent window background means only the inflated layout's own drawing is
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);

        dialogLayout = mContentView.findViewById( R.id.ll_dialog);


        fillNames();
        fillCountries();
        fillAges();
        fillImageIds();
        // The loop runs to the size of ages, so the other three lists need at least that many
        // entries; all four hold 30.
        for (int i = 0; i < ages.size(); i++) {
            profiles.add( new ItemInfo(names.get(i), ages.get(i), countries.get(i),imageIds.get(i)) );
        }
        initView();

        // dismiss() only starts the 200 ms fade-out. The window closes later, so the navigation
        // below runs while the dialog is still visible, unless the screen is about to be finished.
        mContentView.findViewById( R.id.tv_chat_now).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                if (activity instanceof HomeActivity) {
                    HomeActivity main = (HomeActivity) activity;
                    main.switchTab(1);
                }else{

                    // Matches the host by its simple class name as a string, so renaming that
                    // class silently moves it to the last branch.
                    if((activity.getClass().getSimpleName()).equals( "LiveActivity" )){
                        EventBusBaseData eventBusBaseData = new EventBusBaseData();
                        // Two events are posted in this order, goRecommend2 first and then
                        // goRecommend, and subscribers see them in that order.
                        eventBusBaseData.KEY = EventBusBaseData.goRecommend2;
                        EventBus.getDefault().post(eventBusBaseData);

                        EventBusBaseData event = new EventBusBaseData();
                        event.KEY = EventBusBaseData.goRecommend;
                        EventBus.getDefault().post(event);
                    }else {
                        // Calling the base dismiss skips the fade and closes the window at once,
                        // so it is gone before finish() tears down the host and does not outlive
                        // it.
                        RandomPopularDialog.super.dismiss();
                        activity.finish();
                        EventBusBaseData event = new EventBusBaseData();
                        event.KEY = EventBusBaseData.goRecommend;
                        EventBus.getDefault().post(event);
                    }
                }

            }
        } );

        mContentView.findViewById( R.id.iv_colse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }


    /**
     * Connects each on-screen slot to its views, then fills the slots with three distinct
     * profiles.
     */
    private void initView(){
        ImageView iv_0 = mContentView.findViewById(R.id.iv_0);
        ImageView iv_1 = (ImageView) mContentView.findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView) mContentView.findViewById(R.id.iv_2);

        TextView tv_0_name = (TextView) mContentView.findViewById(R.id.tv_0_name);
        TextView tv_1_name = (TextView) mContentView.findViewById(R.id.tv_1_name);
        TextView tv_2_name = (TextView) mContentView.findViewById(R.id.tv_2_name);
        TextView tv_0_age = (TextView) mContentView.findViewById(R.id.tv_0_age);
        TextView tv_1_age = (TextView) mContentView.findViewById(R.id.tv_1_age);
        TextView tv_2_age = (TextView) mContentView.findViewById(R.id.tv_2_age);
        TextView tv_0_area = (TextView) mContentView.findViewById(R.id.tv_0_area);
        TextView tv_1_area = (TextView) mContentView.findViewById(R.id.tv_1_area);
        TextView tv_2_area = (TextView) mContentView.findViewById(R.id.tv_2_area);
        ItemViewHolder viewHolder0 = new ItemViewHolder();
        viewHolder0.avatar = iv_0;
        // The title view shows the age and the subtitle view shows the country.
        viewHolder0.titleView = tv_0_age;
        viewHolder0.subtitleView = tv_0_area;
        viewHolder0.tvName = tv_0_name;
        ItemViewHolder viewHolder1 = new ItemViewHolder();
        viewHolder1.avatar = iv_1;

        viewHolder1.titleView = tv_1_age;
        viewHolder1.subtitleView = tv_1_area;
        viewHolder1.tvName=tv_1_name;

        ItemViewHolder viewHolder2 = new ItemViewHolder();
        viewHolder2.avatar = iv_2;

        viewHolder2.titleView = tv_2_age;
        viewHolder2.subtitleView = tv_2_area;
        viewHolder2.tvName = tv_2_name;

        holders.add(viewHolder0);
        holders.add(viewHolder1);
        holders.add(viewHolder2);

        // Pick three distinct random profiles
        List<ItemInfo> bannedNames = new ArrayList<>();

        // Draws random indexes until three different profiles are collected, skipping repeats. For
        // example, draws of 5, 12, 5 and 20 keep profiles 5, 12 and 20. This needs profiles to
        // hold at least 30 entries, one for each index that nextInt(30) can return.
        while(bannedNames.size() < 3){
            Random rand = new Random();
            final int index = rand.nextInt(30);
            ItemInfo itemInfo = profiles.get(index);
              if(!bannedNames.contains(itemInfo)){
                  bannedNames.add(itemInfo);
              }
        }
        // The i-th pick goes to the i-th slot, so pick 0 fills the left-most views iv_0 and
        // tv_0_*.
        for(int i = 0 ; i < bannedNames.size(); i++){
            ItemInfo itemInfo = bannedNames.get(i);
            ItemViewHolder itemViewHolder = holders.get(i);
            itemViewHolder.tvName.setText(itemInfo.name);
           itemViewHolder.subtitleView.setText(itemInfo.area);
           // The rank field carries the drawable resource id taken from imageIds.
           itemViewHolder.avatar.setImageResource(itemInfo.rank);
           // The age is prefixed with a comma so it reads on from the name; age "24" is shown as
           // ",24".
           itemViewHolder.titleView.setText(","+itemInfo.age);
        }

    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
        }
    }

    @Override
    public void show() {
        try {
            // Stops a second show from restarting the entrance animation or bumping the counter
            // again.
            if (isShowing()) {
                return;
            }
            // A host that is finishing or destroyed cannot safely take a new window, so the dialog
            // stays closed.
            Activity host = CommonUtils.findActivity(getContext());
            if (host != null && host.isFinishing()) {
                return;
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && host != null) {
                if (host.isDestroyed()) {
                    return;
                }
            }
            // Reset on every show request that gets past the host checks, whether or not the
            // dialog then appears.
            UserSession.dailyCountVerification = 0;
            // Count how many times the dialog was requested today
            String previousDate = SpUtils.getString(AppContextHolder.getContext(), PrefKeys.KEY_RANDOM_POPULAR_LAST_DATE, "");
            Date date = new Date();
            // Formats in the device's default time zone, so the day boundary follows local
            // midnight.
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = dateFormat1.format(date);
            // Same day: the stored count goes up by one, say from 2 to 3, or from the default 1 to
            // 2 if the key is missing. New day: the count restarts at 1. The count rises even when
            // the service check below then keeps the dialog closed.
            if (previousDate.equals(currentDate)){
                int count = SpUtils.getInt(AppContextHolder.getContext(), PrefKeys.KEY_RANDOM_POPULAR_SHOW_COUNT, 1);
                count += 1;
                SpUtils.putInt(AppContextHolder.getContext(),PrefKeys.KEY_RANDOM_POPULAR_SHOW_COUNT,count);
            }else{
                SpUtils.putInt(AppContextHolder.getContext(),PrefKeys.KEY_RANDOM_POPULAR_SHOW_COUNT,1);
            }
            SpUtils.putString(AppContextHolder.getContext(), PrefKeys.KEY_RANDOM_POPULAR_LAST_DATE, currentDate);

            // The service decides this, presumably from the stored count and date, after they have
            // been updated.
            if(!ServiceLocator.getService(ZayaService.class).needShowRandomTopPopularDialog()){
                return;
            }
            super.show();
            // Grows from 80% to full size around the centre of the view (pivots at 0.5 of its own
            // width and height) over 200 ms, alongside a matching fade-in.
            ScaleAnimation showAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            showAnimation.setDuration(200);
            dialogLayout.startAnimation(showAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(200);
            mContentView.startAnimation(alphaAnimation);
        } catch (Exception ex) {
        }
    }

    @Override
    public void dismiss() {
        // Every close request, the buttons included, goes through the animated path with no
        // callback.
        dismiss(null);
    }

    /**
     * isDismissing blocks repeat calls while the fade-out runs. The window of a showing dialog
     * only closes in onAnimationEnd, which also clears the flag. Until the fade ends, further
     * dismiss calls do nothing.
     */
    public void dismiss(final Runnable dismissRunnable) {
        if (isDismissing) {
            return;
        }
        // If the dialog is not on screen, no animation runs: the window is closed right away and
        // the callback runs at once.
        if (!isShowing()) {
            RandomPopularDialog.super.dismiss();
            if (dismissRunnable != null) {
                dismissRunnable.run();
            }
            return;
        }
        isDismissing = true;
        // Reverses the show animation: shrinks to 80% and fades to transparent over 200 ms.
        ScaleAnimation hide = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        hide.setDuration(200);
        dialogLayout.startAnimation(hide);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        mContentView.startAnimation(alphaAnimation);
        // Only the alpha animation gets the listener, so its end alone decides when the window
        // closes.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                 isDismissing = false;
                 // Must call the base dismiss. With isDismissing already cleared and the dialog
                 // still showing, calling the override would start another fade.
                 RandomPopularDialog.super.dismiss();
                 if (dismissRunnable != null) {
                     dismissRunnable.run();
                 }

            }
        });
    }

    /**
     * Order matters: drawable i is paired with name i, age i and country i.
     */
    private void fillImageIds(){
        imageIds.add(R.drawable.iv1);
        imageIds.add(R.drawable.iv2);
        imageIds.add(R.drawable.iv3);
        imageIds.add(R.drawable.iv4);
        imageIds.add(R.drawable.iv5);
        imageIds.add(R.drawable.iv6);
        imageIds.add(R.drawable.iv7);
        imageIds.add(R.drawable.iv8);
        imageIds.add(R.drawable.iv9);
        imageIds.add(R.drawable.iv10);
        imageIds.add(R.drawable.iv11);
        imageIds.add(R.drawable.iv12);
        imageIds.add(R.drawable.iv13);
        imageIds.add(R.drawable.iv14);
        imageIds.add(R.drawable.iv15);
        imageIds.add(R.drawable.iv16);
        imageIds.add(R.drawable.iv17);
        imageIds.add(R.drawable.iv18);
        imageIds.add(R.drawable.iv19);
        imageIds.add(R.drawable.iv20);
        imageIds.add(R.drawable.iv21);
        imageIds.add(R.drawable.iv22);
        imageIds.add(R.drawable.iv23);
        imageIds.add(R.drawable.iv24);
        imageIds.add(R.drawable.iv25);
        imageIds.add(R.drawable.iv26);
        imageIds.add(R.drawable.iv27);
        imageIds.add(R.drawable.iv28);
        imageIds.add(R.drawable.iv29);
        imageIds.add(R.drawable.iv30);
    }


    /**
     * Kept as strings and shown as written after the comma prefix.
     */
    private void fillAges(){

        ages.add("30");
        ages.add("24");
        ages.add("20");
        ages.add("27");
        ages.add("31");
        ages.add("27");
        ages.add("30");
        ages.add("26");
        ages.add("27");
        ages.add("23");
        ages.add("26");
        ages.add("31");
        ages.add("24");
        ages.add("25");
        ages.add("25");
        ages.add("23");
        ages.add("31");
        ages.add("29");
        ages.add("22");
        ages.add("28");
        ages.add("23");
        ages.add("30");
        ages.add("28");
        ages.add("26");
        ages.add("23");
        ages.add("27");
        ages.add("23");
        ages.add("22");
        ages.add("26");
        ages.add("27");

    }

    /**
     * Shown in the subtitle view of the slot the profile lands in.
     */
    private void fillCountries(){

        countries.add("India");
        countries.add("India");
        countries.add("Philippines");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("Philippines");
        countries.add("India");
        countries.add("Philippines");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("Vietnam");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("Vietnam");
        countries.add("Vietnam");
        countries.add("India");
        countries.add("India");
    }

    /**
     * Escaped characters in these entries are kept as written and shown verbatim in the name view.
     */
    private void fillNames(){
        names.add("Aveli\uD83D\uDE0D");
        names.add("Zorna");
        names.add("\uD83C\uDF41Melvi");
        names.add("honeyo");
        names.add("Tirsa");
        names.add("Quila");
        names.add("Velora");
        names.add("Ismi");
        names.add("Nuvi");
        names.add("Daresa");
        names.add("Lovelo\u2764\uFE0F");
        names.add("melira");
        names.add("Yarni\uD83D\uDC45");
        names.add("Orvela");
        names.add("sorin\uD83C\uDF3A");
        names.add("brivy\uD83D\uDC8B");
        names.add("\uD83D\uDD25Talvi\uD83D\uDD25");
        names.add("\uD83D\uDC83Minza\uD83D\uDC83");
        names.add("Eloma\u2728\u2728\u2728");
        names.add("Fenira");
        names.add("hot Qirana");
        names.add("Anivor\uD83D\uDC97\uD83D\uDC97");
        names.add("Jessova");
        names.add("Tovi Marenk\uD83D\uDC40\uD83D\uDC40");
        names.add("Cirelle");
        names.add("Wenlo");
        names.add("Palvi\u2764\uFE0F");
        names.add("Ivra");
        names.add("Gemsa");
        names.add("Huna");
    }

}
