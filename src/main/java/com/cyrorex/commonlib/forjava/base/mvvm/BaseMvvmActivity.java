package com.cyrorex.commonlib.forjava.base.mvvm;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.cyrorex.commonlib.forjava.utils.language.MultiLanguages;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * An activity with a data-bound layout and a view model. onCreate calls, in order: preLoadView,
 * the layout and view model, initToolbar, initView, initOtherObservable, afterLoadView.
 */
public abstract class BaseMvvmActivity<B extends ViewDataBinding, VM extends BaseViewModel<?>> extends RxAppCompatActivity {

    protected B mBinding;
    protected VM mViewModel;
    protected Context mContext;
    private boolean swipeBackEnable = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        preLoadView();
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, getContentViewResourceId());
        mViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(getViewModelClass());
        initToolbar();
        initView();
        initOtherObservable();
        afterLoadView();
    }

    public Context getContext() {
        return this;
    }

    protected void preLoadView() {
    }

    protected void initToolbar() {
    }

    protected void initView() {
    }

    protected void initOtherObservable() {
    }

    protected void afterLoadView() {
    }

    protected abstract int getContentViewResourceId();

    protected abstract Class<VM> getViewModelClass();

    /** Whether a swipe from the edge may close this screen. */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** Status bar in the given colour, with the content below it. */
    protected void initImmersionBar(int statusBarColorRes) {
        ImmersionBar.with(this).statusBarColor(statusBarColorRes).fitsSystemWindows(true)
                .autoDarkModeEnable(true).init();
    }

    /** Shows the content; this screen has no loading or error view in front of it. */
    protected void changeStatusViewToNormal() {
        mBinding.getRoot().setVisibility(android.view.View.VISIBLE);
    }
}
