/*
 * Concrete binding for the match details layout. A static table gives each view id a fixed slot in
 * a 65-entry array; the public constructor lets mapBindings fill that array by walking the root
 * view, then passes every slot, cast to its declared type, to the parent constructor. The only
 * mutable state is the mDirtyFlags long, read and written inside synchronized(this). invalidateAll
 * sets a bit and asks for a rebind, and executeBindings clears it without writing to any view,
 * because no variables or expressions exist.
 */
package cn.ixnolia.sscore.module_ball.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.ixnolia.sscore.module_ball.R;

/**
 * Adds nothing to the parent's fields. It only builds them and runs the rebind bookkeeping.
 */
public class ActivityFootballMatchDetailsBindingImpl extends ActivityFootballMatchDetailsBinding {
  /**
   * Null means mapBindings has no included layouts to resolve. Every slot is a direct view of this
   * layout.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot, 1 through 64; slot 0 is left for the root. For example,
   * R.id.toolbar maps to 3, so bindings[3] is cast to Toolbar and becomes the toolbar field. Each
   * index must appear once and stay below the array size used in the constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.app_bar_layout, 1);
    sViewsWithIds.put(R.id.collapsing_toolbar_layout, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.cl_top_title, 4);
    sViewsWithIds.put(R.id.aciv_top_title_back, 5);
    sViewsWithIds.put(R.id.ll_match_title, 6);
    sViewsWithIds.put(R.id.actv_match_team_name, 7);
    sViewsWithIds.put(R.id.aciv_competition_select, 8);
    sViewsWithIds.put(R.id.actv_match_time, 9);
    sViewsWithIds.put(R.id.aciv_favorite_status_icon, 10);
    sViewsWithIds.put(R.id.cl_mode_team_show, 11);
    sViewsWithIds.put(R.id.aciv_match_favorite_status_home_team_player, 12);
    sViewsWithIds.put(R.id.fl_match_home_team_player_avatar, 13);
    sViewsWithIds.put(R.id.aciv_match_home_team_player_avatar, 14);
    sViewsWithIds.put(R.id.actv_home_position, 15);
    sViewsWithIds.put(R.id.actv_match_home_team_player_name, 16);
    sViewsWithIds.put(R.id.ll_top_current_match_status, 17);
    sViewsWithIds.put(R.id.actv_match_current_status, 18);
    sViewsWithIds.put(R.id.fl_top_current_match_status, 19);
    sViewsWithIds.put(R.id.ll_count_down_and_vs_score, 20);
    sViewsWithIds.put(R.id.actv_two_team_vs_score, 21);
    sViewsWithIds.put(R.id.fl_count_down, 22);
    sViewsWithIds.put(R.id.actv_match_overtime_info, 23);
    sViewsWithIds.put(R.id.teamNameBarrier, 24);
    sViewsWithIds.put(R.id.cl_match_play_team_info, 25);
    sViewsWithIds.put(R.id.cl_match_play_source_video_and_animation, 26);
    sViewsWithIds.put(R.id.cl_match_play_source_video_and_animation_all, 27);
    sViewsWithIds.put(R.id.ll_match_play_source_video, 28);
    sViewsWithIds.put(R.id.aciv_match_play_source_status_icon_video_source, 29);
    sViewsWithIds.put(R.id.actv_match_play_source_status_icon_video_source_name, 30);
    sViewsWithIds.put(R.id.view_match_source_indicator_between_video_and_animation, 31);
    sViewsWithIds.put(R.id.ll_match_play_source_animation, 32);
    sViewsWithIds.put(R.id.aciv_match_play_source_status_icon_animation_source, 33);
    sViewsWithIds.put(R.id.actv_match_play_source_status_icon_animation_source_name, 34);
    sViewsWithIds.put(R.id.actv_away_position, 35);
    sViewsWithIds.put(R.id.fl_match_away_team_player_avatar, 36);
    sViewsWithIds.put(R.id.aciv_match_away_team_player_avatar, 37);
    sViewsWithIds.put(R.id.actv_match_away_team_player_name, 38);
    sViewsWithIds.put(R.id.aciv_match_favorite_status_away_team_player, 39);
    sViewsWithIds.put(R.id.cl_mode_video, 40);
    sViewsWithIds.put(R.id.video_out_layout, 41);
    sViewsWithIds.put(R.id.fl_video_container, 42);
    sViewsWithIds.put(R.id.flAdvertContainer, 43);
    sViewsWithIds.put(R.id.ivAdvertImg, 44);
    sViewsWithIds.put(R.id.tvJumpBtn, 45);
    sViewsWithIds.put(R.id.aciv_video_title_back, 46);
    sViewsWithIds.put(R.id.videoFinishSection, 47);
    sViewsWithIds.put(R.id.iv_replay, 48);
    sViewsWithIds.put(R.id.tv_video_finish, 49);
    sViewsWithIds.put(R.id.aciv_video_finish_back, 50);
    sViewsWithIds.put(R.id.cl_mode_animation, 51);
    sViewsWithIds.put(R.id.aciv_top_animation_back, 52);
    sViewsWithIds.put(R.id.fl_animation, 53);
    sViewsWithIds.put(R.id.cl_video_screen_content, 54);
    sViewsWithIds.put(R.id.aciv_screen_back, 55);
    sViewsWithIds.put(R.id.aciv_screen_close, 56);
    sViewsWithIds.put(R.id.tv_screen_device_name, 57);
    sViewsWithIds.put(R.id.srtv_screen_changer, 58);
    sViewsWithIds.put(R.id.cl_video_window_content, 59);
    sViewsWithIds.put(R.id.aciv_window_back, 60);
    sViewsWithIds.put(R.id.aciv_window_icon, 61);
    sViewsWithIds.put(R.id.fl_tab, 62);
    sViewsWithIds.put(R.id.cl_content, 63);
    sViewsWithIds.put(R.id.view_pager, 64);
  }

  public ActivityFootballMatchDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 65 slots means the root in slot 0 plus the 64 table entries. Adding a view means raising
    // this count, adding a table entry and adding a constructor argument, or the index falls
    // outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
  }
  private ActivityFootballMatchDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observable fields, so onFieldChange is never reached through a registered listener. The
    // order follows the parent's parameters. The first argument, bindings[8], is the view with id
    // aciv_competition_select, cast to ImageView for acivCompetitionSelect. bindings[0], the root,
    // goes to coordinatorRoot.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[55]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[56]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[52]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[60]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[61]
        , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[35]
        , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[15]
        , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[38]
        , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[18]
        , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[16]
        , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[23]
        , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[34]
        , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[30]
        , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[7]
        , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[9]
        , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[21]
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[63]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[43]
        , (android.widget.FrameLayout) bindings[53]
        , (android.widget.FrameLayout) bindings[22]
        , (android.widget.FrameLayout) bindings[36]
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.FrameLayout) bindings[62]
        , (android.widget.FrameLayout) bindings[19]
        , (android.widget.FrameLayout) bindings[42]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
        , (android.widget.ImageView) bindings[48]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[32]
        , (android.widget.LinearLayout) bindings[28]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[17]
        , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[58]
        , (androidx.constraintlayout.widget.Barrier) bindings[24]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[45]
        , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[57]
        , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[49]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
        , (com.company.lib_core.view.VideoDetailsPlayerOutLayout) bindings[41]
        , (android.view.View) bindings[31]
        , (androidx.viewpager.widget.ViewPager) bindings[64]
        );
    // Clears the plain tag on the root before setRootTag records this binding on the root view. A
    // later lookup from that view can then return this instance.
    this.coordinatorRoot.setTag(null);
    setRootTag(root);
    // Sets the dirty bit and schedules the first executeBindings. It must come after the fields
    // are assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is ever used, since there are no variables with their own bits. Overwriting
        // replaces any earlier value, including the initial all-ones value.
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings instead of running it now, so several invalidations before the
    // next frame cost one pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings, because the constructor leaves bit
      // 0 set. Once that runs and clears the flags, this returns false until invalidateAll is
      // called again.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and stores nothing. Calls therefore never change the views or the
    // dirty flags.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields registered, every change report is ignored and no rebind follows.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
