/*
 * Holds the main screen layout's two views that have ids: the frame named contentFragment and the
 * MainPageBottomTabItem bar, both handed in by a subclass's constructor.
 */
package com.example.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.example.app.view.MainPageBottomTabItem;

public abstract class ActivitySscoreMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFragment;

  @NonNull
  public final MainPageBottomTabItem tabLayout;

  protected ActivitySscoreMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFragment, MainPageBottomTabItem tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFragment = contentFragment;
    this.tabLayout = tabLayout;
  }
}
