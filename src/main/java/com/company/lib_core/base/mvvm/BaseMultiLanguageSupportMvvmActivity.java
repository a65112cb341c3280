package com.company.lib_core.base.mvvm;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrorex.commonlib.forjava.base.mvvm.BaseMvvmActivity;
import com.cyrorex.commonlib.forjava.base.mvvm.BaseViewModel;

/**
 * A data-bound screen in the app's language, whose data is loaded by initData once the screen is set up.
 */
public abstract class BaseMultiLanguageSupportMvvmActivity<B extends ViewDataBinding, VM extends BaseViewModel<?>>
        extends BaseMvvmActivity<B, VM> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    protected void initData() {
    }
}
