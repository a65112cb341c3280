/*
 * Subclasses supply the layout id and initData. onCreate builds the binding from that layout and
 * keeps it in mBinding, and mContext points at the activity itself. The other three hooks are
 * empty by default. Lifecycle-bound Rx work comes from RxAppCompatActivity.
 */
package com.company.lib_core.base.mvc;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrorex.commonlib.forjava.utils.language.MultiLanguages;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * A data-bound screen in the app's language. onCreate calls, in order: initToolbar, afterLoadView,
 * initView, initData.
 */
public abstract class BaseLanguageSupportedBindingActivity<B extends ViewDataBinding> extends RxAppCompatActivity {

    protected B mBinding;
    protected Context mContext;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context that
        // MultiLanguages.attach returns here.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        // The binding exists before any hook runs, so initToolbar and every later hook can use
        // mBinding.
        mBinding = DataBindingUtil.setContentView(this, getContentViewResourceId());
        initToolbar();
        afterLoadView();
        initView();
        initData();
    }

    protected abstract int getContentViewResourceId();

    protected void initToolbar() {
    }

    protected void afterLoadView() {
    }

    protected void initView() {
    }

    protected abstract void initData();

    /** Keeps the top bar below the status bar. */
    protected void initImmersionBar(View topBar) {
        ImmersionBar.with(this).titleBar(topBar).statusBarDarkFont(true).init();
    }
}
