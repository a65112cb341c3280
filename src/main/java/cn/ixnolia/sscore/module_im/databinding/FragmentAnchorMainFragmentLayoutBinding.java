/*
 * Holds typed references to five views of the fragment_anchor_main_fragment_layout layout, each
 * final and set once by the protected constructor. Its static inflate methods build a binding for
 * that layout through ViewDataBinding.inflateInternal.
 */
package cn.ixnolia.sscore.module_im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.ixnolia.sscore.module_im.R;

public abstract class FragmentAnchorMainFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flSignInContent;

  @NonNull
  public final android.widget.FrameLayout flTab;

  @NonNull
  public final android.widget.TextView tvLoginBtn;

  @NonNull
  public final android.widget.TextView tvRegisterBtn;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * The views come by position in field order; the Impl passes them from slots 1 to 5.
   */
  protected FragmentAnchorMainFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout flSignInContent,
      android.widget.FrameLayout flTab,
      android.widget.TextView tvLoginBtn,
      android.widget.TextView tvRegisterBtn,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSignInContent = flSignInContent;
    this.flTab = flTab;
    this.tvLoginBtn = tvLoginBtn;
    this.tvRegisterBtn = tvRegisterBtn;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentAnchorMainFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnchorMainFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: when attachToRoot is false, root
    // only supplies layout parameters.
    return ViewDataBinding.<FragmentAnchorMainFragmentLayoutBinding>inflateInternal(inflater, R.layout.fragment_anchor_main_fragment_layout, root, attachToRoot, component);
  }
}
