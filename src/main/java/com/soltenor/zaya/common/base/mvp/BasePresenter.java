/*
 * Presenter base holding a model and a view: attachView builds a new model, stores the view and
 * then runs the subclass's initData, while detachView, called from onDestroy, clears both. The
 * intent and arguments are plain holders that stay null until their setters are called.
 */
package com.soltenor.zaya.common.base.mvp;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.os.Bundle;

import com.soltenor.zaya.common.base.interfaces.IPresenter;

public abstract class BasePresenter<M, V> extends IPresenter {

    public M model;
    public V view;

    private Intent intent;

    private Bundle arguments;

    public void attachView(@NonNull V view) {
        // A fresh model is created on every attach, so attaching again replaces the previous one;
        // initData runs last so it can use both.
        this.model = createModel();
        this.view = view;
        initData();
    }

    public abstract M createModel();

    public abstract void initData();

    public void detachView() {
        this.view = null;
        this.model = null;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void onInit() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachView();
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }
}
