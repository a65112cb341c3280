/*
 * Typed, final references to the sign-task-center layout's views: a back icon, two RecyclerViews,
 * the SignDayView and SignUserInfoView custom views, and a SmartRefreshLayout from the smart
 * refresh library. The subclass locates and casts them, then passes them to the constructor; the
 * inflate methods create the layout and its binding together.
 */
package com.eldetec.usermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldetec.usermodule.R;

public abstract class ActivitySignTaskCenterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBackIcon;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewIntegral;

  /**
   * A custom view from this module; the layout must declare this exact class at sign_day_view for
   * the subclass's cast to succeed.
   */
  @NonNull
  public final com.eldetec.usermodule.view.SignDayView signDayView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final com.eldetec.usermodule.view.SignUserInfoView userInfoView;

  /**
   * Only the subclass calls this, with each view already cast; these final fields are not set
   * anywhere else.
   */
  protected ActivitySignTaskCenterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBackIcon,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.recyclerview.widget.RecyclerView recyclerViewIntegral,
      com.eldetec.usermodule.view.SignDayView signDayView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout,
      com.eldetec.usermodule.view.SignUserInfoView userInfoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackIcon = ivBackIcon;
    this.recyclerView = recyclerView;
    this.recyclerViewIntegral = recyclerViewIntegral;
    this.signDayView = signDayView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.userInfoView = userInfoView;
  }

  @NonNull
  public static ActivitySignTaskCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component taken from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignTaskCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds activity_sign_task_center_layout; if attachToRoot is false, root is used for layout
    // parameters only and the returned binding's root stays detached.
    return ViewDataBinding.<ActivitySignTaskCenterLayoutBinding>inflateInternal(inflater, R.layout.activity_sign_task_center_layout, root, attachToRoot, component);
  }
}
