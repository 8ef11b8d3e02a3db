/*
 * Shows a swipeable pager of video pages whose content comes from JSON strings passed in the
 * launching intent. initViews builds either one VideoFragment per item of the "list" extra, or a
 * single PersonalVideoFragment when the "datalist" extra is present, and then opens the pager on
 * the chosen page. While the activity is registered with EventBus, events with the
 * videoPlayerSetCurrentItem key move the pager. Closing the screen unregisters from EventBus and
 * stops the shared player held by ZayaService.
 */
package com.soltenor.zaya.zaya.home;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ludo.gameplay.R;
import app.home.ui.HomePagerAdapter;
import app.ui.media.JsonUtil;
import app.ui.media.Logger;
import app.ui.media.ScreenHelper;

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.zaya.home.data.QueryStatusListBean;
import com.soltenor.zaya.zaya.mine.data.ZayaGoddessDetail;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.socket.ServiceLocator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.liulou.live.player.core.VideoPlayer;

public class VideoViewPagerActivity extends BaseActivity {
        public ViewPager viewPager;
        public static HashMap<String, ZayaGoddessDetail> goddessDetails = new HashMap<>();

        @Override
        public void initViews() {
            super.initViews();
            // This registration is paired with the unregister calls in finish and onDestroy. It
            // must happen before any page-change event is posted, or that event is not delivered
            // here.
            EventBus.getDefault().register(this);
            String beanData = getIntent().getStringExtra("nowItem");//获取当前数据
            String userInfo = getIntent().getStringExtra("userinfo");
            String videoDataList = getIntent().getStringExtra("list");//获取允许滑动的数据
            String personalData = getIntent().getStringExtra("datalist");
            String id = getIntent().getStringExtra("id");



            viewPager = findViewById(R.id.viewPager);
            List<Fragment> fragments = new ArrayList<>();

            int nowPosition = 0;
            //datalist 为空时按视频列表创建页面
            if(TextUtils.isEmpty(personalData)){
                // "nowItem" is used only to choose the starting page by matching its userId
                // against the list.
                QueryStatusListBean beanItem  = JsonUtil.parse(beanData,QueryStatusListBean.class);
                Type error = new TypeToken<ArrayList<QueryStatusListBean>>() { }.getType();
                List<QueryStatusListBean> error_list = new Gson().fromJson(videoDataList, error);
                // Each page gets its own item re-serialized to JSON, plus its index and the total
                // count. For example, with three items whose userIds are a, b and c, and nowItem
                // with userId c, nowPosition ends at 2. If nothing matches, it stays 0. If several
                // items share the userId, the last one wins.
                for (int i = 0; i<error_list.size();i++){
                    VideoFragment fragment = new VideoFragment();
                    Bundle bundle = new Bundle();
                    Gson gson = new Gson();
                    String result = gson.toJson(error_list.get(i));
                    bundle.putString("myItem",result);
                    bundle.putInt("myPosition",i);
                    bundle.putInt("allSize",error_list.size());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    /*****设置当前页面 start ************/
                    if (TextUtils.equals(error_list.get(i).userId,beanItem.userId)){
                        nowPosition = i;
                    }
                    /*****设置当前页面   end ************/
                }
            }else {
                // The list is parsed here only to check that it is non-empty. The fragment
                // receives the raw JSON strings, not the parsed objects.
                Type error = new TypeToken<ArrayList<ZayaSecretPicBean>>() { }.getType();
                List<ZayaSecretPicBean> error_list = new Gson().fromJson(personalData, error);

                if (error_list!=null&&error_list.size() > 0){
                    PersonalVideoFragment fragment = new PersonalVideoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("datalist", personalData);
                    bundle.putString("userinfo", userInfo);
                    bundle.putString("id", id);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }

            ArrayList<String> titles = new ArrayList<>();
            // The title list is left empty, so the adapter gets no page titles.
            HomePagerAdapter pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
            // Setting the adapter first is what lets setCurrentItem land on a valid page.
            viewPager.setCurrentItem(nowPosition);// 设置默认页面
            // Keeps one page on each side of the visible one alive.
            viewPager.setOffscreenPageLimit(1);// 设置预加载数量
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_videoviewpager;
        }
        private void lightScreen(){
            ScreenHelper.wakeUp(this);
            ScreenHelper.unlock(this);
            // Together with the ScreenHelper calls, these flags keep the display on and let the
            // activity show over the lock screen.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

    @Override
    public void finish() {
        super.finish();
        // Unregistering here as well as in onDestroy stops page-change events as soon as the screen
        // starts closing, and it pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
        // Stops the player shared through ZayaService, so playback does not continue after the
        // pager closes. The cast expects getIjkPlayer to return a VideoPlayer.
        ZayaService service = ServiceLocator.get(ZayaService.class);
        VideoPlayer ijkPlayer = (VideoPlayer) service.getIjkPlayer();
        ijkPlayer.stop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lightScreen();
    }

    @Override
    public void onDestroy() {
        // finish has normally already unregistered, so the check avoids a second unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it changes the ViewPager. Events with any other key are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurrentItem(EventBusBaseData eventData){
        if (TextUtils.equals(eventData.KEY,EventBusBaseData.videoPlayerSetCurrentItem)){
            // The position arrives as a string in the event map. A missing or non-numeric value
            // makes parseInt throw.
            String pos = eventData.map.get("pos");
            viewPager.setCurrentItem(Integer.parseInt(pos));
            Logger.logWarning("OkHttpResult", "getPos  " + pos);
        }
    }
}
