/*
 * Holds the root view of an inflated item layout and its six text views, so callers reach them as
 * fields instead of looking each one up. The only way to build one is bind: it looks each view up
 * by id under the given root and passes them to the private constructor. getRoot hands back that
 * same root to attach or reuse.
 */
package cn.ixnolia.sscore.module_im.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ixnolia.sscore.module_im.R;

/**
 * The views of item_company_information_item_layout, found under the view it was inflated into.
 */
public final class ItemCompanyInformationItemLayoutBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvAppAdds;

  @NonNull
  public final TextView tvAppAuthor;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppTime;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvIcp;

  private ItemCompanyInformationItemLayoutBinding(@NonNull View rootView, @NonNull TextView tvAppAdds,
      @NonNull TextView tvAppAuthor, @NonNull TextView tvAppName, @NonNull TextView tvAppTime,
      @NonNull TextView tvAppVersion, @NonNull TextView tvIcp) {
    this.rootView = rootView;
    this.tvAppAdds = tvAppAdds;
    this.tvAppAuthor = tvAppAuthor;
    this.tvAppName = tvAppName;
    this.tvAppTime = tvAppTime;
    this.tvAppVersion = tvAppVersion;
    this.tvIcp = tvIcp;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanyInformationItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup searches rootView and its descendants. An id missing from the layout yields
    // null, and that null is stored as it is.
    return new ItemCompanyInformationItemLayoutBinding(rootView, rootView.findViewById(R.id.tv_app_adds),
        rootView.findViewById(R.id.tv_app_author), rootView.findViewById(R.id.tv_app_name),
        rootView.findViewById(R.id.tv_app_time), rootView.findViewById(R.id.tv_app_version),
        rootView.findViewById(R.id.tv_icp));
  }
}
