/*
 * Base for fragments that sets a fixed call order. init runs in onCreate, then onCreateView
 * inflates getLayoutId and records the inflater's context. Finally onViewCreated calls afterInject
 * with the new view and then onDataStart. Subclasses override these hooks instead of the lifecycle
 * methods.
 */
package com.soltenor.zaya.common.base;

import androidx.annotation.Nullable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public Context mContext;


    /**
     * 获取布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化作用
     */
    protected void init() {
    }

    /**
     * 拿到view 之后的回调
     */
    protected void afterInject(View view) {
    }


    /**
     * 界面所需数据应该获取的地方
     */
    protected void onDataStart() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContext is null until this point, so code in init cannot use it.
        mContext = inflater.getContext();
        // The container is passed as root so the layout's root layout_* attributes are applied.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // afterInject runs before onDataStart, so views bound there already exist when data
        // loading begins.
        afterInject(view);
        onDataStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
