/*
 * Builds a fragment page whose data-bound layout is wrapped in a frame that also holds a loading
 * view and an empty or error view stacked over it, unless isShowStatusView returns false.
 * onCreateView inflates and wraps the layout. onViewCreated then fetches a view model scoped to
 * this fragment and calls initView, initData and initObservable in that order. The
 * changeStatusViewTo methods switch the overlays through one private helper. The retry button goes
 * back to loading before it calls retry.
 */
package com.cyrorex.commonlib.forjava.base.mvvm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyrorex.commonlib.R;
import com.cyrorex.commonlib.forkotlin.iface.IFragmentBigDataRequestListener;

/**
 * A fragment with a data-bound layout, a view model, and a status view over the layout: loading
 * (a skeleton where the page has one), empty or error with a retry button, or none.
 */
public abstract class BaseMvvmFragment<B extends ViewDataBinding, VM extends BaseViewModel<?>> extends Fragment {

    /**
     * Built from the runtime class's simple name, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected B mBinding;
    protected VM mViewModel;
    protected Context mContext;

    protected IFragmentBigDataRequestListener bigDataRequestListener;
    private View loadingView;
    private View statusView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mContext is set only here, so it is null until the fragment is attached.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initContentView supplies the layout resource id. The binding is not attached to the
        // container because its root is either returned directly or added to the wrapping frame
        // below.
        mBinding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        // Without the status overlays the binding root is returned as is, loadingView stays null,
        // and every showStatus call does nothing.
        if (!isShowStatusView()) {
            return mBinding.getRoot();
        }
        // A FrameLayout draws its children in the order they are added, so the loading view and
        // then the status view sit on top of the content.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(mBinding.getRoot());
        // A subclass that turns on useSkeletonLoading supplies its own layout through
        // getSkeletonLoadingLayout. By default both branches inflate the common loading layout.
        loadingView = inflater.inflate(useSkeletonLoading() ? getSkeletonLoadingLayout() : R.layout.common_status_loading, root, false);
        root.addView(loadingView);
        statusView = inflater.inflate(R.layout.common_status_view, root, false);
        statusView.findViewById(R.id.bt_status_retry).setOnClickListener(v -> {
            // Retry first puts the page back into loading, which hides the status text while the
            // subclass reloads.
            changeStatusViewToLoading();
            retry();
        });
        // The status view stays hidden until an empty or error state is requested.
        statusView.setVisibility(View.GONE);
        root.addView(statusView);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is fetched only after the view exists, so initView can use both mBinding
        // and mViewModel.
        mViewModel = new ViewModelProvider(this).get(getViewModelClass());
        initView();
        initData();
        initObservable();
    }

    /** Who answers the page's requestData. */
    public void setBigDataRequestListener(IFragmentBigDataRequestListener listener) {
        bigDataRequestListener = listener;
    }

    public Context getMContext() {
        return mContext;
    }

    public VM getViewModel() {
        return mViewModel;
    }

    public abstract Class<VM> getViewModelClass();

    /** The data-binding variable of the layout, 0 for none. */
    public abstract int initVariableId();

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /** The page shows again after another screen. */
    public abstract void onRestart();

    public boolean isShowStatusView() {
        return true;
    }

    public boolean useSkeletonLoading() {
        return false;
    }

    public int getSkeletonLoadingLayout() {
        return R.layout.common_status_loading;
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initObservable() {
    }

    /** The retry button of the empty or error view was tapped. */
    public void retry() {
    }

    private void showStatus(boolean loading, int textRes) {
        // loadingView is null when isShowStatusView returned false or before onCreateView runs,
        // and then nothing is shown or hidden.
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // A text id of 0 means no status message, so the status view hides. Any other id shows the
        // view with that string, for example the empty or error text.
        statusView.setVisibility(textRes == 0 ? View.GONE : View.VISIBLE);
        if (textRes != 0) {
            ((TextView) statusView.findViewById(R.id.tv_status)).setText(textRes);
        }
    }

    public void changeStatusViewToLoading() {
        showStatus(true, 0);
    }

    public void changeStatusViewToNormal() {
        showStatus(false, 0);
    }

    public void changeStatusViewToEmpty() {
        showStatus(false, R.string.sscore_sdk_status_empty);
    }

    public void changeStatusViewToError() {
        showStatus(false, R.string.sscore_sdk_status_error);
    }
}
