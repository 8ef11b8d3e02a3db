/*
 * Builds a home screen: a two-page pager (popular list and star list) under a styled tab strip,
 * plus a language filter, a ranking web page, a friends entry and random-match controls.
 * onCreateView wires all of this, reusing the page fragments and titles held in fields, and keeps
 * the root view that onResume and the event handler later change. The language choice is read from
 * shared preferences; when the popup closes, the label is redrawn and only the visible page
 * reloads. A random-match tap passes VIP, free-card and gold checks before it opens a dialog or
 * starts the live activity through the service locator. EventBus messages, registered while the
 * view is built and unregistered in onDestroy, switch pages, update the free-card label and toggle
 * guide overlays.
 */
package com.soltenor.zaya.zaya.home;

import com.ludo.gameplay.R;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.socket.ServiceLocator;
import com.soltenor.service.agora.IArgoraService;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.analytics.AnalyticsManager;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.base.BaseFragment;
import com.soltenor.zaya.common.cache.SvgaLoader;
import app.util.DensityUtils;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import app.navigation.Navigator;
import com.soltenor.zaya.zaya.dialog.MatchCardRuleDialog;
import com.soltenor.zaya.zaya.dialog.RandomPopularDialog;
import com.soltenor.zaya.zaya.home.data.FindSweetiesBean;
import com.soltenor.zaya.zaya.home.api.HomeApi;
import com.soltenor.zaya.zaya.mine.helper.HostConfig;
import com.soltenor.zaya.zaya.widget.RtlViewPager;
import app.home.ui.HomePagerAdapter;
import app.home.ui.LanguageSelectPopup;
import com.dynamicload.framework.app.AppContextHolder;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import app.util.SpUtils;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewPageFragment extends BaseFragment {
    public TabLayout tabLayout;
    private RtlViewPager mViewPager;
    /**
     * The page fragments and tab titles live in fields, so they survive view recreation. Index 0
     * must stay the popular list and index 1 the star list, because onCreateView casts them by
     * position.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titleStr = new ArrayList<>();
    public ImageView iv_free;
    public TextView tv_freecard_num;
    /**
     * Page to show when the view is next built; setCurrent2 and the ViewPage0 event store it here
     * when the pager does not exist yet.
     */
    int pos = 0;
    /**
     * Sent as the "from" value in every analytics event of this screen.
     */
    String from = "ViewPageFragment";
    private ImageView iv_language;
    private TextView tv_language;
    private String language;
    View rootView;
    private boolean resume;
    private Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_square, container ,false);
        // onCreateView can run more than once for one fragment instance, so the check keeps
        // EventBus from registering it twice; onDestroy unregisters it once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The status-bar spacer view is sized to the real status-bar height, so content starts
        // below the system bar.
        int statusBarHeight = DensityUtils.getStatusBarHeight(getActivity());
        view.findViewById(R.id.statusBarHeight).setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        // The isEmpty guards stop titles and fragments being appended again when the view is
        // rebuilt, which would duplicate tabs and pages.
        if (titleStr.isEmpty()) {
            titleStr.add("Discover");
            titleStr.add("Top");
        }
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("isPopular", false);

        if (mFragments.isEmpty()) {
            mFragments.add(new AnchorPopularListFragment());
            mFragments.add(new AnchorStarFragment());
        }
        final AnchorPopularListFragment anchorPopularFragment = (AnchorPopularListFragment) mFragments.get(0);
        final AnchorStarFragment anchorStarFragment = (AnchorStarFragment) mFragments.get(1);
        tabLayout = view.findViewById(R.id.home_tl_topic);
        mViewPager = view.findViewById(R.id.view_pager);

        // The tab strip is set up before the adapter is attached; TabLayout follows the adapter
        // change and builds one tab per adapter title.
        HomePagerAdapter adapter = new HomePagerAdapter(getChildFragmentManager(), mFragments, titleStr);
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(adapter);
        // The limit equals the page count (2), so neither page is destroyed when the user swipes
        // away and each keeps its loaded data.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        setViewPageListener();
        iv_language = view.findViewById(R.id.iv_language_select);
        tv_language = view.findViewById(R.id.tv_language_select);

        // Fills the label from the saved preference before any click can change it.
        setLanguageUi();
        // The icon and the text label open the same language popup, anchored 15 dp below the text
        // label.
        iv_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanguageSelectPopup popup = new LanguageSelectPopup(getActivity());
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setLanguageUi();
                        if (anchorPopularFragment == null || anchorStarFragment == null) {
                            return;
                        }

                        if (mViewPager.getCurrentItem() == 0) {
                            anchorPopularFragment.refreshData();
                        } else if (mViewPager.getCurrentItem() == 1) {
                            anchorStarFragment.refreshData();
                        }
                    }
                });
                int dp1 = DensityUtils.dpToPx(AppContextHolder.getContext(), 15);
                popup.showAsDropDown(tv_language, 0, dp1);
            }
        });

        // Same behaviour as the icon listener above, so tapping either element gives one result.
        tv_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanguageSelectPopup popup = new LanguageSelectPopup(getActivity());
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setLanguageUi();
                        if (anchorPopularFragment == null || anchorStarFragment == null) {
                            return;
                        }

                        if (mViewPager.getCurrentItem() == 0) {
                            anchorPopularFragment.refreshData();
                        } else if (mViewPager.getCurrentItem() == 1) {
                            anchorStarFragment.refreshData();

                        }
                    }
                });
                int dp1 = DensityUtils.dpToPx(AppContextHolder.getContext(), 15);
                popup.showAsDropDown(tv_language, 0, dp1);
            }
        });
        view.findViewById(R.id.iv_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Assumes a registered user is stored; registerBean and its userInfo are
                // dereferenced with no null check.
                RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
                // The query parameters are appended straight onto the base host string, so that
                // host value must already end where a query can begin.
                String h5Url = HostConfig.getBaseHost() +
                        "userId=" +
                        registerBean.userInfo.userId +
                        "&uid=" +
                        registerBean.userInfo.id +
                        "&token=" +
                        registerBean.token +
                        "&appId=" +
                        registerBean.userInfo.appId;
                Navigator.openWebPage(getActivity(), h5Url, "NO_TITLE");
            }
        });
        // Runs after setupWithViewPager, so tab 0 exists, and before setCurrentItem, so switching
        // to a stored pos fires the selection listener on styled tabs.
        tabLayoutTextChange(getActivity(), tabLayout);
        mViewPager.setCurrentItem(pos);

        iv_free = view.findViewById(R.id.iv_free);
        tv_freecard_num = view.findViewById(R.id.tv_freecard_num);


        showRadomUI(view);
        rootView = view;
        // An empty listener still makes the dim overlay clickable, so it takes in touches instead
        // of passing them to the views beneath.
        rootView.findViewById(R.id.view_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The top overlay takes in touches too, and answers each tap with a hint toast.
        rootView.findViewById(R.id.view_black_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show("Choose a girl you like");

            }
        });
        rootView.findViewById(R.id.iv_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CpActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }

    /**
     * Reads the saved language acronym, defaulting to "ALL". The default is shown as "All"; any
     * other value is shown unchanged, for example a stored "EN" appears as "EN".
     */
    private void setLanguageUi() {
        language = SpUtils.getString(getActivity(), PrefKeys.listLanguageAcronym, "ALL");
        if (language.equals("ALL")) {
            iv_language.setVisibility(View.VISIBLE);
            tv_language.setVisibility(View.VISIBLE);
            tv_language.setText("All");
        } else {
            iv_language.setVisibility(View.VISIBLE);
            tv_language.setVisibility(View.VISIBLE);
            tv_language.setText(language);
        }
    }

    /**
     * Sets the visibility of the random-match entry, free-card badge and match animation, and
     * hooks their click handlers. Called once per view creation, so the free-card text set at the
     * end is the count at that moment; later changes come through the getMatchCard event.
     */
    private void showRadomUI(View view) {
        if (!UserManager.isVip() ) {
            view.findViewById(R.id.radomParent).setVisibility(View.GONE);
            view.findViewById(R.id.constraintLayout_cardnum).setVisibility(View.GONE);
            view.findViewById(R.id.iv_match_se).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.radomParent).setVisibility(View.GONE);
            view.findViewById(R.id.constraintLayout_cardnum).setVisibility(View.GONE);
            view.findViewById(R.id.iv_match_se).setVisibility(View.GONE);
        }

        view.findViewById(R.id.radomParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First gate: a non-VIP with zero free cards gets the VIP dialog and a failure
                // event that records the card count and gold.
                if ((!UserManager.isVip() && UserSession.matchCardNum == 0)) {
                    ServiceLocator.getService(ZayaService.class).getVipDialog(getActivity(),0,null).show();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("from", from);
                    map.put("matchCardNum",String.valueOf(UserSession.matchCardNum));
                    map.put("UserGold",String.valueOf(UserManager.getGold()));
                    AnalyticsManager.get().trackEvent("zaya_click_random_new_fail", map);
                    return;
                }
                // Second gate: a VIP with zero free cards who cannot pay the match price gets the
                // diamond dialog. Example: VIP, 0 cards, gold 50, price 60 leads to the diamond
                // dialog; gold 60 passes on to goMatch. A user with any free card passes both
                // gates.
                if ((UserManager.isVip() && UserSession.matchCardNum == 0 &&
                        UserManager.getGold() < UserSession.matchPrice)) {
                    ServiceLocator.getService(ZayaService.class).getDiamondDialog(getActivity(),null).show();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("from", from);
                    map.put("matchCardNum",String.valueOf(UserSession.matchCardNum));
                    map.put("UserGold",String.valueOf(UserManager.getGold()));
                    AnalyticsManager.get().trackEvent("zaya_click_random_new_fail", map);
                    return;
                }
                goMatch();
            }
        });
        //获取SVGA的实例
        SVGAImageView svgaImageView = view.findViewById(R.id.iv_match_se);
        // Plays the match-card animation from an asset into the match image view.
        SvgaLoader.playSvgaQuietly(AppContextHolder.getContext(), "matchcard.svga", svgaImageView);
        view.findViewById(R.id.constraintLayout_cardnum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the free-card badge opens the rules dialog for match cards.
                new MatchCardRuleDialog(getActivity()).show();
            }
        });

        tv_freecard_num.setText("Free ×" + UserSession.matchCardNum);
    }

    /**
     * Logs the click events, then either caps matching or starts the live activity. The cap only
     * applies to VIPs: with dailyMatchCount at 3 or more, a VIP sees RandomPopularDialog instead.
     * Example: a VIP at count 3 is stopped; a non-VIP at count 5 goes on.
     */
    private void goMatch() {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        AnalyticsManager.get().trackEvent("zaya_click_random_new", map);
        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        UserInfoBean userInfo = registerBean.userInfo;
        AnalyticsManager.get().trackEvent("zaya_home_random_click", null);
        if (UserSession.dailyMatchCount >= 3 && UserManager.isVip()) {
            new RandomPopularDialog(getActivity()).show();
            return;
        }
        // liveFrom is set before the live activity is launched, so that screen can tell where it
        // was opened from.
        UserSession.liveFrom = "ViewPageFragment";
        // The user's numeric id is passed as a string, with "FromRandomMatch" marking how the live
        // screen was reached.
        ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(), userInfo.id+"", "FromRandomMatch");
    }



    /**
     * Swaps each tab to a custom view the first time it is selected or unselected, then styles it.
     * Tab 0 is styled directly below, because adding the listener does not fire it for the tab
     * that is already selected.
     */
    private void tabLayoutTextChange(Activity activity, TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.home_custom_tab_layout_text);
                }
                TextView custom_tv_home_tab = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                updateTabTextView(tab, activity, custom_tv_home_tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.home_custom_tab_layout_text);
                }
                TextView custom_tv_home_tab = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                updateTabTextView(tab, activity, custom_tv_home_tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // getTabAt(0) is dereferenced without a null check, so this must run only after the tabs
        // exist.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.home_custom_tab_layout_text);
        }
        TextView custom_tv_home_tab = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        updateTabTextView(tab, activity, custom_tv_home_tab, true);
    }

    /**
     * Styles one tab's custom view. At position 2 the text is hidden and a selected or unselected
     * image is shown instead. At any other position the image is hidden and the text is shown:
     * extra-bold and dark when selected, bold and grey when not.
     */
    private static void updateTabTextView(TabLayout.Tab tab, Activity activity, TextView custom_tv_home_tab, boolean isSelected) {
        if (tab.getPosition() == 2) {
            custom_tv_home_tab.setVisibility(View.GONE);
            tab.getCustomView().findViewById(R.id.iv_select).setVisibility(View.VISIBLE);
            ImageView imageView = tab.getCustomView().findViewById(R.id.iv_select);
            if (isSelected) {
                imageView.setImageResource(R.drawable.iv_cp_select);
            } else {
                imageView.setImageResource(R.drawable.iv_cp_not_select);
            }
        } else {
            tab.getCustomView().findViewById(R.id.iv_select).setVisibility(View.GONE);
            custom_tv_home_tab.setVisibility(View.VISIBLE);
            if (isSelected) {
                custom_tv_home_tab.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/mulish_extrabold.ttf"));
            } else {
                custom_tv_home_tab.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/mulish_bold.ttf"));
            }
            custom_tv_home_tab.setTextColor(isSelected ? activity.getResources().getColor(R.color.color_17191f) : activity.getResources().getColor(R.color.color_848c9b));
            // The size has no unit argument, so TextView reads it as 20 sp.
            custom_tv_home_tab.setTextSize(20);
            // New wrap-content params replace whatever the custom layout gave the text view.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            custom_tv_home_tab.setLayoutParams(params);
        }
    }


    /**
     * rootView is set in onCreateView, so this code depends on the view having been built.
     */
    @Override
    public void onResume() {
        super.onResume();
        resume = true;
        if (!UserManager.isVip() ) {
            rootView.findViewById(R.id.radomParent).setVisibility(View.GONE);
            rootView.findViewById(R.id.constraintLayout_cardnum).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_match_se).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.radomParent).setVisibility(View.GONE);
            rootView.findViewById(R.id.constraintLayout_cardnum).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_match_se).setVisibility(View.GONE);
        }
        //请求接口判断
        UserBaseAo userBaseAo = new UserBaseAo();
        // Asks for the first page of up to 30 entries for the current user, scene 0. Only
        // onSuccess is overridden here.
        userBaseAo.pageNo = 1;
        userBaseAo.pageSize = 30;
        userBaseAo.userId = UserManager.getUserId();
        userBaseAo.scene = 0 ;
        HomeApi.findSweeties(userBaseAo, new RetrofitCallback<List<FindSweetiesBean>>() {
            @Override
            public void onSuccess(List<FindSweetiesBean> findSweetiesBeans) {
                // The friends entry appears only when the server returns at least one entry; a
                // null or empty list hides it.
                if (null == findSweetiesBeans || findSweetiesBeans.size() == 0) {
                    rootView.findViewById(R.id.iv_friends).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.iv_friends).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        resume = false;
    }

    /**
     * Delivered on the main thread, so the handler can change views directly. The first comparison
     * calls equals on KEY, so that branch requires a non-null key; the later branches use
     * TextUtils.equals, which accepts null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData eventBusData) {
        if (eventBusData.KEY.equals(EventBusBaseData.goPopularFragment)) {
            mViewPager.setCurrentItem(0);
        } else if (eventBusData.KEY.equals(EventBusBaseData.getMatchCard)) {
            tv_freecard_num.setText("Free ×" + UserSession.matchCardNum);
        } else if (eventBusData.KEY.equals(EventBusBaseData.ViewPage0)) {
            // If the pager is not built yet, pos is set instead, so onCreateView opens page 0
            // later.
            try {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(0);
                } else {
                    pos = 0;
                }
            } catch (Exception e) {
            }
        } else if (TextUtils.equals(eventBusData.KEY, EventBusBaseData.guideviewback_show)) {
            // The "state" entry of the event map decides the mode. "VISIBLE" shows both dim
            // overlays and hides the match controls; any other value, null included, turns swiping
            // back on and hides the bottom guide and both overlays.
            String state = (String) eventBusData.map.get("state");
            if (TextUtils.equals(state, "VISIBLE")) {
                rootView.findViewById(R.id.view_black).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.view_black_top).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.radomParent).setVisibility(View.GONE);
                rootView.findViewById(R.id.constraintLayout_cardnum).setVisibility(View.GONE);
                rootView.findViewById(R.id.iv_match_se).setVisibility(View.GONE);

            } else {
                if (mViewPager != null) {
                    mViewPager.setCanSwipe(true);
                }
                rootView.findViewById(R.id.iv_bottom_guide).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_black).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_black_top).setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(eventBusData.KEY, EventBusBaseData.iv_bottom_guide)) {
            // Shows the bottom guide image only for the exact state "VISIBLE"; every other value
            // hides it.
            String state = (String) eventBusData.map.get("state");
            if (TextUtils.equals(state, "VISIBLE")) {
                rootView.findViewById(R.id.iv_bottom_guide).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.iv_bottom_guide).setVisibility(View.GONE);
            }
        }
    }


    private void setViewPageListener() {
        //viewPage切换监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Selects page 2 right away if the pager exists; otherwise stores 2 in pos for the next
     * onCreateView.
     */
    public void setCurrent2() {
        try {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(2);
            } else {
                pos = 2;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in onCreateView; because it runs in onDestroy, events can
        // still reach this fragment between view teardown and destroy.
        EventBus.getDefault().unregister(this);
    }
}
