/*
 * Base fragment that creates its presenter in onCreate and registers it as a lifecycle observer,
 * but attaches itself as the presenter's view only later, in onDataStart.
 */
package com.soltenor.zaya.common.base.mvp;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import com.soltenor.zaya.common.base.BaseFragment;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    public P mPresenter;

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = (P) initPresenter();
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
        }
    }

    public abstract BasePresenter initPresenter();

    @Override
    public void onDataStart() {
        super.onDataStart();
        if (mPresenter != null) {
            // Until this runs the presenter's view and model are null and its initData has not
            // run, so nothing between onCreate and onDataStart may rely on them.
            mPresenter.attachView(this);
        }
    }
}
