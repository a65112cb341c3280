package com.company.lib_core.base.mvvm;

import androidx.databinding.ViewDataBinding;

import com.cyrorex.commonlib.forjava.base.mvvm.BaseMvvmActivity;
import com.cyrorex.commonlib.forjava.base.mvvm.BaseViewModel;

/**
 * A data-bound screen in the app's language, whose data is loaded by initData.
 */
public abstract class BaseMultiLanguageSupportMvvmActivity<B extends ViewDataBinding, VM extends BaseViewModel<?>>
        extends BaseMvvmActivity<B, VM> {

    protected void initData() {
    }
}
