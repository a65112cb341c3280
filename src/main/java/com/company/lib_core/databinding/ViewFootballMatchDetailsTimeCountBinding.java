package com.company.lib_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.company.lib_core.widget.CountdownView;
import androidx.databinding.ViewDataBinding;

public abstract class ViewFootballMatchDetailsTimeCountBinding extends ViewDataBinding {
  @NonNull
  public final CountdownView cvDownText;

  protected ViewFootballMatchDetailsTimeCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountdownView cvDownText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvDownText = cvDownText;
  }
}
