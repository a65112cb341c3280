package com.company.lib_core.base.mvvm;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrorex.commonlib.forjava.base.mvvm.BaseMvvmActivity;
import com.cyrorex.commonlib.forjava.base.mvvm.BaseViewModel;
import com.gyf.immersionbar.ImmersionBar;

/**
 * A data-bound screen in the app's language, whose data is loaded by initData once the screen is set up.
 * Where it uses skeleton loading, the skeleton covers its status layout until the content or the
 * error view shows.
 */
public abstract class BaseMultiLanguageSupportMvvmActivity<B extends ViewDataBinding, VM extends BaseViewModel<?>>
        extends BaseMvvmActivity<B, VM> {

    protected final String TAG = getClass().getSimpleName();
    private View loadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useSkeletonLoading()) {
            changeStatusViewToLoading();
        }
        initData();
    }

    protected void initData() {
    }

    public B getMBinding() {
        return mBinding;
    }

    /** The view the loading skeleton covers. */
    protected View initRootStatusLayout() {
        return null;
    }

    protected boolean useSkeletonLoading() {
        return false;
    }

    protected int getSkeletonLoadingLayout() {
        return 0;
    }

    /** Whether a goal of a followed match may pop up over this screen. */
    protected boolean isNeedPopWindowWhileFootballGoals() {
        return false;
    }

    /** The status bar lies transparent over the screen's top, or takes its own place. */
    protected void initImmersionBar(boolean transparent) {
        ImmersionBar bar = ImmersionBar.with(this);
        (transparent ? bar.transparentStatusBar() : bar.fitsSystemWindows(true)).init();
    }

    protected void changeStatusViewToLoading() {
        View root = initRootStatusLayout();
        if (loadingView == null && root != null && getSkeletonLoadingLayout() != 0) {
            ViewGroup parent = (ViewGroup) root.getParent();
            loadingView = getLayoutInflater().inflate(getSkeletonLoadingLayout(), parent, false);
            parent.addView(loadingView);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void changeStatusViewToNormal() {
        hideLoading();
        super.changeStatusViewToNormal();
    }

    @Override
    protected void changeStatusViewToError() {
        hideLoading();
        super.changeStatusViewToError();
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
