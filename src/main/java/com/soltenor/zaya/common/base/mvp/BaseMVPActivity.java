/*
 * Base activity that, in initData, gets a presenter from createPresenter, attaches itself as that
 * presenter's view and registers it as a lifecycle observer; a null presenter skips both.
 */
package com.soltenor.zaya.common.base.mvp;

import com.soltenor.zaya.common.base.BaseActivity;

public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity {

    public P presenter;

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
        this.presenter = (P) createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            getLifecycle().addObserver(presenter);
        }
    }

    public abstract BasePresenter createPresenter();
}
