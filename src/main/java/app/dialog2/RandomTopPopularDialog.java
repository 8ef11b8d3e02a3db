/*
 * Shows a dialog with three profiles picked at random from a fixed roster of thirty entries. Each
 * entry is built from four parallel lists of names, ages, areas and avatar drawables. Construction
 * inflates the layout, fills the lists, joins them by index into UserInfo2 objects and binds three
 * random picks to the three slots. show() refuses to display twice or on a dying host, updates a
 * per-day display counter in shared preferences and asks ZayaService whether to display before
 * animating in. Every dismissal runs a scale-and-fade exit before the real Dialog dismiss, and the
 * chat-now button then switches a HomeActivity tab or posts recommend events on EventBus.
 */
package app.dialog2;

import com.ludo.gameplay.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.state.AppState;
import app.pref.PrefKeys;
import app.ui.user.UserInfo2;
import app.ui.user.UserViewHolder;

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.zaya.home.HomeActivity;

import app.socket.ServiceLocator;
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

public class RandomTopPopularDialog extends Dialog implements View.OnClickListener {
    /**
     * Set while the exit animation runs so that repeated dismiss calls return at once; cleared
     * when the fade ends or when chat-now closes the window directly.
     */
    private boolean dismissing;

    /**
     * The inner ll_dialog view, which is the part that gets scaled; rootView is faded as a whole.
     */
    private View layoutView;
    private View rootView;
    /**
     * Parallel lists where index i of names, ages, areas and avatarIds together make one user, so
     * all four must keep the same length and order.
     */
    public List<String> names = new ArrayList<>();
    public List<String> ages = new ArrayList<>();
    public List<String> areas = new ArrayList<>();
    public List<Integer> avatarIds = new ArrayList<>();
    /**
     * Built once in initView; bindUsers samples it by index.
     */
    public List<UserInfo2> popularUsers = new ArrayList<>();
    /**
     * Filled by bindUsers with the three display slots in layout order, so slot j shows pick j.
     */
    public List<UserViewHolder> viewHolders = new ArrayList<>();

    public RandomTopPopularDialog(@NonNull Activity context) {
        super(context);
        try {
            // The activity is stored before initView because the chat-now handler reads it to
            // decide where to navigate.
            activity = context;
            initView();
        }catch (Exception e){

        }
    }

    /**
     * Set only by the Activity constructor; the other two constructors leave it null and never run
     * initView.
     */
    private Activity activity;

    /**
     * The order here matters: the content view must be set before any findViewById, and all four
     * lists must be filled before the loop joins them, which must happen before bindUsers samples
     * popularUsers.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(R.layout.dialog_random2popular, null, false);
        setContentView(rootView);

        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog frame behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);

        layoutView = rootView.findViewById(R.id.ll_dialog);
        initNames();
        initAreas();
        initAges();
        initAvatars();

        // ages.size() sets the count, so thirty users result; for example, index 0 pairs the first
        // name, age "30", area "India" and drawable iv1.
        for(int i = 0; i < ages.size(); i ++){
            UserInfo2 userInfo = new UserInfo2(names.get(i), ages.get(i), areas.get(i), avatarIds.get(i));
            popularUsers.add(userInfo);
        }

        bindUsers();
        rootView.findViewById(R.id.tv_chat_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This starts the animated exit. The navigation below depends on the host: a
                // HomeActivity switches to tab 1. Otherwise, with a recommend page, goRecommend2
                // and then goRecommend are posted and the activity stays open. Without a recommend
                // page, the activity is finished and goRecommend is posted.
                dismiss();
                if(activity instanceof HomeActivity){
                    ((HomeActivity) activity).switchToTab(1);
                }else {
                    if (AppState.hasRecommendPage) {
                        EventBusBaseData eventBusBaseData = new EventBusBaseData();
                        eventBusBaseData.KEY = EventBusBaseData.goRecommend2;
                        EventBus.getDefault().post(eventBusBaseData);

                        EventBusBaseData eventBusBaseData1 = new EventBusBaseData();
                        eventBusBaseData1.KEY = EventBusBaseData.goRecommend;
                        EventBus.getDefault().post(eventBusBaseData1);
                    } else {
                        // The animated dismiss above has already set dismissing. Resetting it and
                        // calling the base dismiss closes the window at once, instead of after the
                        // 200 ms fade, before the host activity finishes.
                        dismissing = false;
                        RandomTopPopularDialog.super.dismiss();
                        activity.finish();
                        EventBusBaseData eventBusBaseData = new EventBusBaseData();
                        eventBusBaseData.KEY = EventBusBaseData.goRecommend;
                        EventBus.getDefault().post(eventBusBaseData);
                    }
                }
            }
        });
        rootView.findViewById(R.id.iv_colse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon takes the same animated exit path as every other dismissal.
                dismiss();
            }
        });
    }

    /**
     * Looks up the three slots' image and text views by fixed ids and wraps each slot in a
     * UserViewHolder. It then draws three distinct users and writes their fields into the holders.
     */
    private void bindUsers() {
        ImageView iv0 = rootView.findViewById(R.id.iv_0);
        ImageView iv1 = rootView.findViewById(R.id.iv_1);
        ImageView iv2 = rootView.findViewById(R.id.iv_2);
        TextView nameTv0 = rootView.findViewById(R.id.tv_0_name);
        TextView nameTv1 = rootView.findViewById(R.id.tv_1_name);
        TextView nameTv2 = rootView.findViewById(R.id.tv_2_name);
        TextView ageTv0 = rootView.findViewById(R.id.tv_0_age);
        TextView ageTv1 = rootView.findViewById(R.id.tv_1_age);
        TextView ageTv2 = rootView.findViewById(R.id.tv_2_age);
        TextView areaTv0 = rootView.findViewById(R.id.tv_0_area);
        TextView areaTv1 = rootView.findViewById(R.id.tv_1_area);
        TextView areaTv2 = rootView.findViewById(R.id.tv_2_area);

        UserViewHolder viewHolder0 = new UserViewHolder();
        viewHolder0.avatar = iv0;
        viewHolder0.ageText = ageTv0;
        viewHolder0.areaText = areaTv0;
        viewHolder0.nameText = nameTv0;

        UserViewHolder viewHolder1 = new UserViewHolder();
        viewHolder1.avatar = iv1;
        viewHolder1.ageText = ageTv1;
        viewHolder1.areaText = areaTv1;
        viewHolder1.nameText = nameTv1;

        UserViewHolder viewHolder2 = new UserViewHolder();
        viewHolder2.avatar = iv2;
        viewHolder2.ageText = ageTv2;
        viewHolder2.areaText = areaTv2;
        viewHolder2.nameText = nameTv2;

        viewHolders.add(viewHolder0);
        viewHolders.add(viewHolder1);
        viewHolders.add(viewHolder2);

        List<UserInfo2> realShows = new ArrayList<>();

        // pick three distinct users at random
        while (realShows.size() < 3) {
            // Gives an index from 0 to 29, matching the thirty-entry roster. A repeated index
            // returns the same object, which contains finds, so it is redrawn; for example, draws
            // 4, 4, 17, 9 keep users 4, 17 and 9.
            int index = new Random().nextInt(30);
            UserInfo2 userInfo = popularUsers.get(index);
            if (!realShows.contains(userInfo)) {
                realShows.add(userInfo);
            }
        }

        for(int j = 0; j < realShows.size(); j ++){
            UserInfo2 userInfo = realShows.get(j);
            UserViewHolder viewHolder = viewHolders.get(j);
            viewHolder.nameText.setText(userInfo.name);
            viewHolder.areaText.setText(userInfo.area);
            viewHolder.avatar.setImageResource(userInfo.head);
            // The age is prefixed with a comma so it reads after the name; for example, "30" is
            // shown as ",30".
            viewHolder.ageText.setText("," + "" + userInfo.age);
        }
    }

    /**
     * Thirty ages kept as strings, in the same order as names, areas and avatars.
     */
    private void initAges() {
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
     * Thirty areas, aligned by index with the other three lists.
     */
    private void initAreas() {
        areas.add("India");
        areas.add("India");
        areas.add("Philippines");
        areas.add("India");
        areas.add("India");
        areas.add("India");
        areas.add("India");
        areas.add("Philippines");
        areas.add("India");
        areas.add("Philippines");
        areas.add("India");
        areas.add("India");
        areas.add("India");
        areas.add("India");
        areas.add("India");
        areas.add("India");
        areas.add("India");
        areas.add("India");
        areas.add("Vietnam");
        areas.add("India");
        areas.add("India");
        areas.add("India");
        areas.add("India");
        areas.add("India");
        areas.add("India");
        areas.add("India");
        areas.add("Vietnam");
        areas.add("Vietnam");
        areas.add("India");
        areas.add("India");
    }

    /**
     * Thirty drawable resource ids, iv1 through iv30, aligned by index with the other lists.
     */
    private void initAvatars() {
        avatarIds.add(R.drawable.iv1);
        avatarIds.add(R.drawable.iv2);
        avatarIds.add(R.drawable.iv3);
        avatarIds.add(R.drawable.iv4);
        avatarIds.add(R.drawable.iv5);
        avatarIds.add(R.drawable.iv6);
        avatarIds.add(R.drawable.iv7);
        avatarIds.add(R.drawable.iv8);
        avatarIds.add(R.drawable.iv9);
        avatarIds.add(R.drawable.iv10);
        avatarIds.add(R.drawable.iv11);
        avatarIds.add(R.drawable.iv12);
        avatarIds.add(R.drawable.iv13);
        avatarIds.add(R.drawable.iv14);
        avatarIds.add(R.drawable.iv15);
        avatarIds.add(R.drawable.iv16);
        avatarIds.add(R.drawable.iv17);
        avatarIds.add(R.drawable.iv18);
        avatarIds.add(R.drawable.iv19);
        avatarIds.add(R.drawable.iv20);
        avatarIds.add(R.drawable.iv21);
        avatarIds.add(R.drawable.iv22);
        avatarIds.add(R.drawable.iv23);
        avatarIds.add(R.drawable.iv24);
        avatarIds.add(R.drawable.iv25);
        avatarIds.add(R.drawable.iv26);
        avatarIds.add(R.drawable.iv27);
        avatarIds.add(R.drawable.iv28);
        avatarIds.add(R.drawable.iv29);
        avatarIds.add(R.drawable.iv30);
    }

    /**
     * Thirty display names, aligned by index; some carry extra characters written as UTF-16 escape
     * pairs.
     */
    private void initNames() {
        names.add("Tavi\uD83D\uDE0D");
        names.add("Sela");
        names.add("\uD83C\uDF41Marlo");
        names.add("honeyb");
        names.add("Venna");
        names.add("Orla");
        names.add("Ilvana");
        names.add("Reni");
        names.add("Yla");
        names.add("Dorina");
        names.add("Lumi\u2764\uFE0F");
        names.add("nerisa");
        names.add("Taja\uD83D\uDC45");
        names.add("Elvira");
        names.add("minu\uD83C\uDF3A");
        names.add("zorye\uD83D\uDC8B");
        names.add("\uD83D\uDD25Vexa\uD83D\uDD25");
        names.add("\uD83D\uDC83Quilla\uD83D\uDC83");
        names.add("Fenna\u2728\u2728\u2728");
        names.add("Marvi");
        names.add("Selune");
        names.add("Ravela\uD83D\uDC97\uD83D\uDC97");
        names.add("Odette");
        names.add("Tara Vell\uD83D\uDC40\uD83D\uDC40");
        names.add("Junia");
        names.add("Kirra");
        names.add("Amela\u2764\uFE0F");
        names.add("Lilo");
        names.add("Zenia");
        names.add("Nori");
    }

    /**
     * Shrinks the content from 1.0 to 0.8 and fades the root from 1 to 0, both over 200 ms, and
     * only then really dismisses. A dialog that is not showing is dismissed at once.
     */
    public void dismissWithAnimation(final Runnable dismissAction) {
        // Calls made while the exit is already running are ignored entirely, so a second caller's
        // dismissAction never runs.
        if (dismissing) {
            return;
        }
        // If the dialog is not visible there is nothing to animate, so it closes at once and the
        // action runs straight away.
        if (!isShowing()) {
            super.dismiss();
            if (dismissAction != null) {
                dismissAction.run();
            }
            return;
        }
        dismissing = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        layoutView.startAnimation(scaleAnimation);
        AlphaAnimation clearAlpha = new AlphaAnimation(1.0f, 0f);
        clearAlpha.setDuration(200);
        rootView.startAnimation(clearAlpha);
        // Only the fade gets a listener. Both animations last 200 ms, so the fade's end marks the
        // end of both.
        clearAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // This calls the base class directly, because this.dismiss would route back into
                // dismissWithAnimation.
                RandomTopPopularDialog.super.dismiss();
                if (dismissAction != null) {
                    dismissAction.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Sends every dismissal, including close and chat-now, through dismissWithAnimation.
     */
    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
    }

    @Override
    public void show() {
        // The guards return early if the dialog is already showing, the host is finishing or, on
        // API 17 and above, the host is destroyed, since isDestroyed only exists from that level.
        try {
            Activity host = CommonUtils.findActivity(getContext());
            if (isShowing()) {//防止重复弹出
                return;
            } else if (host != null && host.isFinishing()) {
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (host != null && host.isDestroyed()) {
                    return;
                }
            }

            // This reset happens on every attempt that passes the guards, even when the service
            // later declines to show the dialog.
            AppState.popularDialogCounter = 0;
            String lastTime =
                    SpUtils.getString(AppContextHolder.getContext(), PrefKeys.everyDayShowRandomDay, "");
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = simpleDateFormat.format(date);
            // Counts attempts per local day in yyyy-MM-dd form. On the same day the stored count
            // is incremented, and a missing count defaults to 1 and so becomes 2; on a new day it
            // resets to 1. For example, two calls on one fresh day write 1, then 2. Today's date
            // is stored afterwards in both cases.
            if (lastTime.equals((today))) {
                int showTimes =
                        SpUtils.getInt(AppContextHolder.getContext(), PrefKeys.everyDayShowRandomPopularTime, 1) + 1;
                SpUtils.putInt(AppContextHolder.getContext(), PrefKeys.everyDayShowRandomPopularTime, showTimes);
            } else {
                SpUtils.putInt(AppContextHolder.getContext(), PrefKeys.everyDayShowRandomPopularTime, 1);
            }
            SpUtils.putString(AppContextHolder.getContext(), PrefKeys.everyDayShowRandomDay, today);
            // The service has the final say; if it returns false nothing is displayed, although
            // the counter and date have already been written.
            boolean data = ServiceLocator.get(ZayaService.class).needShowRandomTopPopularDialog();
            if (!data) {
                return;
            }

            // The entry animation mirrors the exit: a scale from 0.8 to 1.0 about the centre and a
            // fade from 0 to 1, both lasting 200 ms. It starts after super.show so the views are
            // attached.
            super.show();

            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            layoutView.startAnimation(scaleAnimation);
            AlphaAnimation showAlpha = new AlphaAnimation(0f, 1.0f);
            showAlpha.setDuration(200);
            rootView.startAnimation(showAlpha);
        }catch (Exception e){

        }
    }

    /**
     * Only calls super, so rootView, layoutView and activity stay null and the lists stay empty.
     */
    public RandomTopPopularDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public RandomTopPopularDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public RandomTopPopularDialog setStartText(String date) {
        return this;
    }

    public RandomTopPopularDialog setEndText(String date) {
            return this;
    }
}
