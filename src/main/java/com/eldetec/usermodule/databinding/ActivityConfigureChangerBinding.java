/*
 * Gives typed, final references to the views of the configure-changer layout: a back image, online
 * and test buttons, IP, port and protocol inputs, a top bar and a text. The subclass locates the
 * views and hands them to the constructor, and the static inflate methods create the layout and
 * its binding together.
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

public abstract class ActivityConfigureChangerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView acivBack;

  @NonNull
  public final android.widget.Button btOnline;

  @NonNull
  public final android.widget.Button btTest;

  @NonNull
  public final android.widget.EditText etIP;

  @NonNull
  public final android.widget.EditText etPort;

  @NonNull
  public final android.widget.EditText etProtocol;

  @NonNull
  public final android.widget.LinearLayout llTop;

  @NonNull
  public final android.widget.TextView tvChanger;

  /**
   * Takes views already found and cast by the subclass; since the fields are final, this is the
   * only place they are set.
   */
  protected ActivityConfigureChangerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView acivBack,
      android.widget.Button btOnline,
      android.widget.Button btTest,
      android.widget.EditText etIP,
      android.widget.EditText etPort,
      android.widget.EditText etProtocol,
      android.widget.LinearLayout llTop,
      android.widget.TextView tvChanger) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acivBack = acivBack;
    this.btOnline = btOnline;
    this.btTest = btTest;
    this.etIP = etIP;
    this.etPort = etPort;
    this.etProtocol = etProtocol;
    this.llTop = llTop;
    this.tvChanger = tvChanger;
  }

  @NonNull
  public static ActivityConfigureChangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component; with root given and attachToRoot false,
    // root only supplies layout parameters and the new view comes back unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigureChangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConfigureChangerBinding>inflateInternal(inflater, R.layout.activity_configure_changer, root, attachToRoot, component);
  }
}
