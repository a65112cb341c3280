/*
 * Typed, final references to the report-center layout's views: a back image, a top bar, email and
 * phone-number texts and five title texts. The subclass finds them and passes them to the
 * constructor, and the inflate methods build the layout and its binding at once.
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

public abstract class ActivityReportCenterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView acivBack;

  @NonNull
  public final android.widget.LinearLayout llTop;

  @NonNull
  public final android.widget.TextView tvEmail;

  @NonNull
  public final android.widget.TextView tvPhoneNumber;

  @NonNull
  public final android.widget.TextView tvTitle1;

  @NonNull
  public final android.widget.TextView tvTitle2;

  @NonNull
  public final android.widget.TextView tvTitle3;

  @NonNull
  public final android.widget.TextView tvTitle4;

  @NonNull
  public final android.widget.TextView tvTitle5;

  /**
   * Called only by the subclass with views it has already cast; the final fields are set here and
   * nowhere else.
   */
  protected ActivityReportCenterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView acivBack,
      android.widget.LinearLayout llTop,
      android.widget.TextView tvEmail,
      android.widget.TextView tvPhoneNumber,
      android.widget.TextView tvTitle1,
      android.widget.TextView tvTitle2,
      android.widget.TextView tvTitle3,
      android.widget.TextView tvTitle4,
      android.widget.TextView tvTitle5) {
    // The subclass passes 0 local fields, as it tracks no observable data.
    super(_bindingComponent, _root, _localFieldCount);
    this.acivBack = acivBack;
    this.llTop = llTop;
    this.tvEmail = tvEmail;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.tvTitle5 = tvTitle5;
  }

  @NonNull
  public static ActivityReportCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form supplies the default binding component to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_report_center_layout and returns its binding; when attachToRoot is false,
    // root only provides layout parameters.
    return ViewDataBinding.<ActivityReportCenterLayoutBinding>inflateInternal(inflater, R.layout.activity_report_center_layout, root, attachToRoot, component);
  }
}
