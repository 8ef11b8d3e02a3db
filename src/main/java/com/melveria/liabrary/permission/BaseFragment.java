/*
 * Base for fragments whose subclasses give a layout id and fill optional hooks. init runs in
 * onCreate and the layout is inflated in onCreateView. Then afterInject gets the new view and
 * onDataStart runs after it, in that order, each time a view is created.
 */
package com.melveria.liabrary.permission;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * @Description:BaseFragment
 */
 
public abstract class BaseFragment extends Fragment {
    public Context mContext;
 
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
 
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContext stays null until the first view is created, so init and anything running
        // earlier must not read it.
        mContext = inflater.getContext();
        return inflater.inflate(getLayoutId(), container, false);
    }
 
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterInject(view);
        onDataStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void afterInject(View view) {

    }
 
    protected void init() {
 
    }
 
    /*返回布局资源ID*/
    protected abstract int getLayoutId();
 
    /*开始对数据进行处理*/
    protected void onDataStart() {
    }
 
}
