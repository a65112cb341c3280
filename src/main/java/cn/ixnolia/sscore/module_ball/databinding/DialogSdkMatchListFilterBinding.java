/*
 * Holds the views of the filter dialog layout, each looked up once by id under the root view.
 * inflate builds the layout, attaches it if asked and wraps it. The fields then give the collapse
 * control and four filter options (all, top level, main and intelligence), each with a button, an
 * icon and a text.
 */
package cn.ixnolia.sscore.module_ball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ixnolia.sscore.module_ball.R;

/**
 * The views of dialog_sdk_match_list_filter, found under the view it was inflated into.
 */
public final class DialogSdkMatchListFilterBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View collapseButton;

  @NonNull
  public final ImageView collapseIcon;

  @NonNull
  public final View collapseSection;

  /**
   * Each filter option has a tappable view, an icon and a label, found under matching ids.
   */
  @NonNull
  public final View allButton;

  @NonNull
  public final ImageView allIcon;

  @NonNull
  public final TextView allText;

  @NonNull
  public final View topLevelButton;

  @NonNull
  public final ImageView topLevelIcon;

  @NonNull
  public final TextView topLevelText;

  @NonNull
  public final View mainButton;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final View intelligenceButton;

  @NonNull
  public final ImageView intelligenceIcon;

  @NonNull
  public final TextView intelligenceText;

  /**
   * Views are looked up once here; the fields are final and keep these references.
   */
  private DialogSdkMatchListFilterBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.collapseButton = rootView.findViewById(R.id.collapse_button);
    this.collapseIcon = rootView.findViewById(R.id.collapse_icon);
    this.collapseSection = rootView.findViewById(R.id.collapse_section);
    this.allButton = rootView.findViewById(R.id.all_button);
    this.allIcon = rootView.findViewById(R.id.all_icon);
    this.allText = rootView.findViewById(R.id.all_text);
    this.topLevelButton = rootView.findViewById(R.id.top_level_button);
    this.topLevelIcon = rootView.findViewById(R.id.top_level_icon);
    this.topLevelText = rootView.findViewById(R.id.top_level_text);
    this.mainButton = rootView.findViewById(R.id.main_button);
    this.mainIcon = rootView.findViewById(R.id.main_icon);
    this.mainText = rootView.findViewById(R.id.main_text);
    this.intelligenceButton = rootView.findViewById(R.id.intelligence_button);
    this.intelligenceIcon = rootView.findViewById(R.id.intelligence_icon);
    this.intelligenceText = rootView.findViewById(R.id.intelligence_text);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSdkMatchListFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the parent still supplies layout params; it is added by hand
    // below only when asked, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sdk_match_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new DialogSdkMatchListFilterBinding(root);
  }
}
