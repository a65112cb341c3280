/*
 * Picks the generated binding class for an inflated layout root, for twelve layouts drawn from
 * several modules. getDataBinder reads the root view's tag and returns a binding only when the
 * layout id and the tag both match one listed pair. The tag is the "layout/<name>_0" marker that
 * data binding writes on a layout's root. A root with no tag, or an id and tag that match no pair,
 * ends in an exception instead of a binding.
 */
package androidx.databinding;

import android.view.View;

import cn.ixnolia.sscore.module_ball.databinding.ActivityBasketballMatchDetailsBindingImpl;
import cn.ixnolia.sscore.module_ball.databinding.ActivityFootballMatchDetailsBindingImpl;
import cn.ixnolia.sscore.module_ball.databinding.ActivityTennisMatchDetailsBindingImpl;
import cn.ixnolia.sscore.module_ball.databinding.ActivityVolleyballMatchDetailsBindingImpl;
import cn.ixnolia.sscore.module_ball.databinding.FragmentFootballChatBindingImpl;
import cn.ixnolia.sscore.module_im.databinding.FragmentAnchorMainFragmentLayoutBindingImpl;

import com.company.lib_core.databinding.ViewFootballMatchDetailsTimeCountBindingImpl;
import com.eldetec.usermodule.databinding.ActivityConfigureChangerBindingImpl;
import com.eldetec.usermodule.databinding.ActivityReportCenterLayoutBindingImpl;
import com.eldetec.usermodule.databinding.ActivitySignTaskCenterLayoutBindingImpl;
import com.example.app.R;
import com.example.app.databinding.ActivitySplashBindingImpl;
import com.example.app.databinding.ActivitySscoreMainBindingImpl;

/**
 * The app's layouts with a binding, each by its layout id and the root's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Each branch needs both the id and the exact tag string to match, so a layout id with any other
   * tag on its root falls through to the final throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag is read once and then compared by value with equals, so a non-String tag never
    // matches any branch.
    Object tag = view.getTag();
    // A root without a tag is not a data-binding layout root, so this fails with a message rather
    // than guessing a binding.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Example: inflating activity_splash gives layoutId R.layout.activity_splash and a root tagged
    // "layout/activity_splash_0", so the first branch builds ActivitySplashBindingImpl around that
    // view.
    if (layoutId == R.layout.activity_splash && "layout/activity_splash_0".equals(tag)) {
      return new ActivitySplashBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_sscore_main && "layout/activity_sscore_main_0".equals(tag)) {
      return new ActivitySscoreMainBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_anchor_main_fragment_layout && "layout/fragment_anchor_main_fragment_layout_0".equals(tag)) {
      return new FragmentAnchorMainFragmentLayoutBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_sign_task_center_layout && "layout/activity_sign_task_center_layout_0".equals(tag)) {
      return new ActivitySignTaskCenterLayoutBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_report_center_layout && "layout/activity_report_center_layout_0".equals(tag)) {
      return new ActivityReportCenterLayoutBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_configure_changer && "layout/activity_configure_changer_0".equals(tag)) {
      return new ActivityConfigureChangerBindingImpl(component, view);
    }
    if (layoutId == R.layout.view_football_match_details_time_count && "layout/view_football_match_details_time_count_0".equals(tag)) {
      return new ViewFootballMatchDetailsTimeCountBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_basketball_match_details && "layout/activity_basketball_match_details_0".equals(tag)) {
      return new ActivityBasketballMatchDetailsBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_football_chat && "layout/fragment_football_chat_0".equals(tag)) {
      return new FragmentFootballChatBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_tennis_match_details && "layout/activity_tennis_match_details_0".equals(tag)) {
      return new ActivityTennisMatchDetailsBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_volleyball_match_details && "layout/activity_volleyball_match_details_0".equals(tag)) {
      return new ActivityVolleyballMatchDetailsBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_football_match_details && "layout/activity_football_match_details_0".equals(tag)) {
      return new ActivityFootballMatchDetailsBindingImpl(component, view);
    }
    // Reached when no pair matched. The message carries both the numeric layout id and the tag
    // received, so a mismatch between a layout and its tag can be told apart from an unknown
    // layout.
    throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
  }
}
