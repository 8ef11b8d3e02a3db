package com.melveria.liabrary.permission;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ah;
import androidx.fragment.app.Fragment;

/**
 * @Description:BaseFragment
 */
 
public abstract class BaseFragment extends Fragment {
    /**
     * Set only in onCreateView, so it is null until the view is created.
     */
    public Context mContext;
 
    @Override
    public void onCreate(@ah Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs in onCreate, before any view exists.
        init();
    }
 
    @Override
    @ah
    public View onCreateView(LayoutInflater inflater, @ah ViewGroup container, @ah Bundle savedInstanceState) {
        mContext = inflater.getContext();
        return inflater.inflate(getLayoutId(), container, false);
    }
 
    @Override
    public void onViewCreated(View view, @ah Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // afterInject always runs before onDataStart, and both run after the view exists.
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
