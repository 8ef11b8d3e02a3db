package com.soltenor.zaya.zaya.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.home.api.HomeApi;
import com.soltenor.zaya.zaya.home.data.FindSweetiesBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.List;

import app.home.ui.FindSweetiesAdapter;

/**
 * The user's friends ("sweeties"): a two-column grid loaded 30 at a time from findSweeties,
 * with the next page requested when the grid is scrolled to its footer. Placeholder cells show
 * until the first page arrives.
 */
public class CpActivity extends BaseActivity {

    private static final int PAGE_SIZE = 30;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_IDLE = 2;
    private static final int LOAD_NO_MORE = 3;

    private final List<FindSweetiesBean> sweeties = new ArrayList<>();
    private FindSweetiesAdapter adapter;
    private int pageNo = 0;
    private boolean loading;
    private boolean noMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cp;
    }

    @Override
    protected void afterInject() {
        super.afterInject();
        findViewById(R.id.iv_back_cp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView_cp);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FindSweetiesAdapter(sweeties, null);
        adapter.setFake(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadPage(pageNo + 1);
                }
            }
        });
        loadPage(1);
    }

    private void loadPage(final int page) {
        if (loading || noMore) {
            return;
        }
        loading = true;
        if (page > 1) {
            adapter.updateLoadState(LOAD_LOADING);
        }
        UserBaseAo ao = new UserBaseAo();
        ao.pageNo = page;
        ao.pageSize = PAGE_SIZE;
        ao.userId = UserManager.getUserId();
        ao.scene = 0;
        HomeApi.findSweeties(ao, new RetrofitCallback<List<FindSweetiesBean>>() {
            @Override
            public void onSuccess(List<FindSweetiesBean> beans) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                pageNo = page;
                if (beans != null) {
                    sweeties.addAll(beans);
                }
                noMore = beans == null || beans.size() < PAGE_SIZE;
                adapter.setLoadStateSilently(noMore ? LOAD_NO_MORE : LOAD_IDLE);
                adapter.setFake(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading = false;
                if (!isFinishing() && !isDestroyed() && pageNo < page) {
                    adapter.setLoadStateSilently(LOAD_IDLE);
                    adapter.setFake(false);
                }
            }
        });
    }
}
