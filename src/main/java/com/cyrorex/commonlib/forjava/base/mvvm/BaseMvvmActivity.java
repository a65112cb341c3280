package com.cyrorex.commonlib.forjava.base.mvvm;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.cyrorex.commonlib.R;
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

    private View statusView;
    private boolean errorBackButton;

    /** The error view also offers to go back. */
    protected void enableErrorViewBackButton() {
        errorBackButton = true;
    }

    private void showStatus(int textRes) {
        if (statusView == null) {
            if (textRes == 0) {
                return;
            }
            FrameLayout content = findViewById(android.R.id.content);
            statusView = getLayoutInflater().inflate(R.layout.common_status_view, content, false);
            statusView.findViewById(R.id.bt_status_retry).setOnClickListener(v -> {
                showStatus(0);
                retry();
            });
            content.addView(statusView);
            if (errorBackButton) {
                View back = statusView.findViewById(R.id.bt_status_back);
                back.setVisibility(View.VISIBLE);
                back.setOnClickListener(v -> finish());
            }
        }
        statusView.setVisibility(textRes == 0 ? View.GONE : View.VISIBLE);
        if (textRes != 0) {
            ((TextView) statusView.findViewById(R.id.tv_status)).setText(textRes);
        }
    }

    /** Shows the content, without the error view in front of it. */
    protected void changeStatusViewToNormal() {
        showStatus(0);
    }

    /** Shows the error view, whose retry button calls retry. */
    protected void changeStatusViewToError() {
        showStatus(R.string.sscore_sdk_status_error);
    }

    /** The error view's retry button was tapped. */
    protected void retry() {
    }
}
