/*
 * Holds typed references to the views of the basketball match details screen and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Each
 * factory without a component argument forwards to its deprecated twin with DataBindingUtil's
 * default component. Those twins pass R.layout.activity_basketball_match_details to
 * ViewDataBinding's inflateInternal or bind, which produce the concrete subclass. That subclass
 * supplies every view through the protected constructor, which stores each one in a final field.
 * The fields never change after construction, so callers read them directly instead of calling
 * findViewById.
 */
package cn.ixnolia.sscore.module_ball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.ixnolia.sscore.module_ball.R;

import com.company.lib_core.view.VideoDetailsPlayerOutLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cyrorex.commonlib.SolvedRtlTextView;

/**
 * Abstract, so a binding object only comes from the static factories or a subclass; the layout
 * declares no variables, and no setter or getter for one appears here.
 */
public abstract class ActivityBasketballMatchDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView acivCompetitionSelect;

  @NonNull
  public final AppCompatImageView acivFavoriteStatusIcon;

  @NonNull
  public final AppCompatImageView acivMatchAwayTeamPlayerAvatar;

  @NonNull
  public final AppCompatImageView acivMatchFavoriteStatusAwayTeamPlayer;

  @NonNull
  public final AppCompatImageView acivMatchFavoriteStatusHomeTeamPlayer;

  @NonNull
  public final AppCompatImageView acivMatchHomeTeamPlayerAvatar;

  @NonNull
  public final AppCompatImageView acivMatchPlaySourceStatusIconAnimationSource;

  @NonNull
  public final AppCompatImageView acivMatchPlaySourceStatusIconVideoSource;

  @NonNull
  public final AppCompatImageView acivScreenBack;

  @NonNull
  public final AppCompatImageView acivScreenClose;

  @NonNull
  public final AppCompatImageView acivTopAnimationBack;

  @NonNull
  public final AppCompatImageView acivTopTitleBack;

  @NonNull
  public final AppCompatImageView acivVideoFinishBack;

  @NonNull
  public final AppCompatImageView acivVideoTitleBack;

  @NonNull
  public final AppCompatImageView acivWindowBack;

  @NonNull
  public final AppCompatImageView acivWindowIcon;

  @NonNull
  public final SolvedRtlTextView actvMatchAwayTeamPlayerName;

  @NonNull
  public final SolvedRtlTextView actvMatchCurrentStatus;

  @NonNull
  public final SolvedRtlTextView actvMatchHomeTeamPlayerName;

  @NonNull
  public final SolvedRtlTextView actvMatchOvertimeInfo;

  @NonNull
  public final SolvedRtlTextView actvMatchPlaySourceStatusIconAnimationSourceName;

  @NonNull
  public final SolvedRtlTextView actvMatchPlaySourceStatusIconVideoSourceName;

  @NonNull
  public final SolvedRtlTextView actvMatchTeamName;

  @NonNull
  public final SolvedRtlTextView actvMatchTime;

  @NonNull
  public final SolvedRtlTextView actvTwoTeamVsScore;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clMatchPlaySourceVideoAndAnimation;

  @NonNull
  public final ConstraintLayout clMatchPlaySourceVideoAndAnimationAll;

  @NonNull
  public final ConstraintLayout clMatchPlayTeamInfo;

  @NonNull
  public final ConstraintLayout clModeAnimation;

  @NonNull
  public final ConstraintLayout clModeTeamShow;

  @NonNull
  public final ConstraintLayout clModeVideo;

  @NonNull
  public final ConstraintLayout clTopTitle;

  @NonNull
  public final ConstraintLayout clVideoScreenContent;

  @NonNull
  public final ConstraintLayout clVideoWindowContent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Receives the layout root, so it is the same view that getRoot returns and the one to pass to
   * setContentView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final FrameLayout flAdvertContainer;

  @NonNull
  public final FrameLayout flAnimation;

  @NonNull
  public final FrameLayout flCountDown;

  @NonNull
  public final FrameLayout flMatchAwayTeamPlayerAvatar;

  @NonNull
  public final FrameLayout flMatchHomeTeamPlayerAvatar;

  @NonNull
  public final FrameLayout flTab;

  @NonNull
  public final FrameLayout flTopCurrentMatchStatus;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final AppCompatImageView ivAdvertImg;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final LinearLayout llCountDownAndVsScore;

  @NonNull
  public final LinearLayout llMatchPlaySourceAnimation;

  @NonNull
  public final LinearLayout llMatchPlaySourceVideo;

  /**
   * Declared as ConstraintLayout despite the ll prefix its LinearLayout neighbours share, so code
   * that casts it to LinearLayout will fail at run time.
   */
  @NonNull
  public final ConstraintLayout llMatchTitle;

  @NonNull
  public final LinearLayout llTopCurrentMatchStatus;

  @NonNull
  public final SolvedRtlTextView srtvScreenChanger;

  /**
   * A ConstraintLayout helper that takes no space on screen, kept mainly so its referenced ids can
   * be read or changed from code.
   */
  @NonNull
  public final Barrier teamNameBarrier;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SolvedRtlTextView tvJumpBtn;

  @NonNull
  public final SolvedRtlTextView tvScreenDeviceName;

  @NonNull
  public final SolvedRtlTextView tvVideoFinish;

  @NonNull
  public final ConstraintLayout videoFinishSection;

  /**
   * Custom container from the core library; only its type is known here, so any behaviour beyond
   * being a View comes from that class.
   */
  @NonNull
  public final VideoDetailsPlayerOutLayout videoOutLayout;

  /**
   * Typed as plain View, so only View methods such as setVisibility or setBackground are available
   * without a cast.
   */
  @NonNull
  public final View viewMatchSourceIndicatorBetweenVideoAndAnimation;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Comes last rather than in alphabetical order, and constructor arguments are positional, so the
   * subclass has to pass it as the final argument too.
   */
  @NonNull
  public final LinearLayout llAdvertTip;

  /**
   * Every argument is positional, and long runs share one type, such as the AppCompatImageView
   * group, so swapping two of the same type still compiles but silently wires a field to the wrong
   * view. Adding a view means adding a field, a parameter here and a matching argument in the
   * subclass, all in the same position.
   */
  protected ActivityBasketballMatchDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView acivCompetitionSelect,
      AppCompatImageView acivFavoriteStatusIcon, AppCompatImageView acivMatchAwayTeamPlayerAvatar,
      AppCompatImageView acivMatchFavoriteStatusAwayTeamPlayer,
      AppCompatImageView acivMatchFavoriteStatusHomeTeamPlayer,
      AppCompatImageView acivMatchHomeTeamPlayerAvatar,
      AppCompatImageView acivMatchPlaySourceStatusIconAnimationSource,
      AppCompatImageView acivMatchPlaySourceStatusIconVideoSource, AppCompatImageView acivScreenBack,
      AppCompatImageView acivScreenClose, AppCompatImageView acivTopAnimationBack,
      AppCompatImageView acivTopTitleBack, AppCompatImageView acivVideoFinishBack,
      AppCompatImageView acivVideoTitleBack, AppCompatImageView acivWindowBack,
      AppCompatImageView acivWindowIcon, SolvedRtlTextView actvMatchAwayTeamPlayerName,
      SolvedRtlTextView actvMatchCurrentStatus, SolvedRtlTextView actvMatchHomeTeamPlayerName,
      SolvedRtlTextView actvMatchOvertimeInfo,
      SolvedRtlTextView actvMatchPlaySourceStatusIconAnimationSourceName,
      SolvedRtlTextView actvMatchPlaySourceStatusIconVideoSourceName,
      SolvedRtlTextView actvMatchTeamName, SolvedRtlTextView actvMatchTime,
      SolvedRtlTextView actvTwoTeamVsScore, AppBarLayout appBarLayout, ConstraintLayout clContent,
      ConstraintLayout clMatchPlaySourceVideoAndAnimation,
      ConstraintLayout clMatchPlaySourceVideoAndAnimationAll,
      ConstraintLayout clMatchPlayTeamInfo, ConstraintLayout clModeAnimation,
      ConstraintLayout clModeTeamShow, ConstraintLayout clModeVideo, ConstraintLayout clTopTitle,
      ConstraintLayout clVideoScreenContent, ConstraintLayout clVideoWindowContent,
      CollapsingToolbarLayout collapsingToolbarLayout, CoordinatorLayout coordinatorRoot,
      FrameLayout flAdvertContainer, FrameLayout flAnimation, FrameLayout flCountDown,
      FrameLayout flMatchAwayTeamPlayerAvatar, FrameLayout flMatchHomeTeamPlayerAvatar,
      FrameLayout flTab, FrameLayout flTopCurrentMatchStatus, FrameLayout flVideoContainer,
      AppCompatImageView ivAdvertImg, ImageView ivReplay, LinearLayout llCountDownAndVsScore,
      LinearLayout llMatchPlaySourceAnimation, LinearLayout llMatchPlaySourceVideo,
      ConstraintLayout llMatchTitle, LinearLayout llTopCurrentMatchStatus,
      SolvedRtlTextView srtvScreenChanger, Barrier teamNameBarrier, Toolbar toolbar,
      SolvedRtlTextView tvJumpBtn, SolvedRtlTextView tvScreenDeviceName,
      SolvedRtlTextView tvVideoFinish, ConstraintLayout videoFinishSection,
      VideoDetailsPlayerOutLayout videoOutLayout,
      View viewMatchSourceIndicatorBetweenVideoAndAnimation, ViewPager viewPager, LinearLayout llAdvertTip) {
    // Must run before the field assignments, as Java requires; _localFieldCount sets how many
    // observable fields the parent tracks, and the subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.acivCompetitionSelect = acivCompetitionSelect;
    this.acivFavoriteStatusIcon = acivFavoriteStatusIcon;
    this.acivMatchAwayTeamPlayerAvatar = acivMatchAwayTeamPlayerAvatar;
    this.acivMatchFavoriteStatusAwayTeamPlayer = acivMatchFavoriteStatusAwayTeamPlayer;
    this.acivMatchFavoriteStatusHomeTeamPlayer = acivMatchFavoriteStatusHomeTeamPlayer;
    this.acivMatchHomeTeamPlayerAvatar = acivMatchHomeTeamPlayerAvatar;
    this.acivMatchPlaySourceStatusIconAnimationSource = acivMatchPlaySourceStatusIconAnimationSource;
    this.acivMatchPlaySourceStatusIconVideoSource = acivMatchPlaySourceStatusIconVideoSource;
    this.acivScreenBack = acivScreenBack;
    this.acivScreenClose = acivScreenClose;
    this.acivTopAnimationBack = acivTopAnimationBack;
    this.acivTopTitleBack = acivTopTitleBack;
    this.acivVideoFinishBack = acivVideoFinishBack;
    this.acivVideoTitleBack = acivVideoTitleBack;
    this.acivWindowBack = acivWindowBack;
    this.acivWindowIcon = acivWindowIcon;
    this.actvMatchAwayTeamPlayerName = actvMatchAwayTeamPlayerName;
    this.actvMatchCurrentStatus = actvMatchCurrentStatus;
    this.actvMatchHomeTeamPlayerName = actvMatchHomeTeamPlayerName;
    this.actvMatchOvertimeInfo = actvMatchOvertimeInfo;
    this.actvMatchPlaySourceStatusIconAnimationSourceName = actvMatchPlaySourceStatusIconAnimationSourceName;
    this.actvMatchPlaySourceStatusIconVideoSourceName = actvMatchPlaySourceStatusIconVideoSourceName;
    this.actvMatchTeamName = actvMatchTeamName;
    this.actvMatchTime = actvMatchTime;
    this.actvTwoTeamVsScore = actvTwoTeamVsScore;
    this.appBarLayout = appBarLayout;
    this.clContent = clContent;
    this.clMatchPlaySourceVideoAndAnimation = clMatchPlaySourceVideoAndAnimation;
    this.clMatchPlaySourceVideoAndAnimationAll = clMatchPlaySourceVideoAndAnimationAll;
    this.clMatchPlayTeamInfo = clMatchPlayTeamInfo;
    this.clModeAnimation = clModeAnimation;
    this.clModeTeamShow = clModeTeamShow;
    this.clModeVideo = clModeVideo;
    this.clTopTitle = clTopTitle;
    this.clVideoScreenContent = clVideoScreenContent;
    this.clVideoWindowContent = clVideoWindowContent;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorRoot = coordinatorRoot;
    this.flAdvertContainer = flAdvertContainer;
    this.flAnimation = flAnimation;
    this.flCountDown = flCountDown;
    this.flMatchAwayTeamPlayerAvatar = flMatchAwayTeamPlayerAvatar;
    this.flMatchHomeTeamPlayerAvatar = flMatchHomeTeamPlayerAvatar;
    this.flTab = flTab;
    this.flTopCurrentMatchStatus = flTopCurrentMatchStatus;
    this.flVideoContainer = flVideoContainer;
    this.ivAdvertImg = ivAdvertImg;
    this.ivReplay = ivReplay;
    this.llCountDownAndVsScore = llCountDownAndVsScore;
    this.llMatchPlaySourceAnimation = llMatchPlaySourceAnimation;
    this.llMatchPlaySourceVideo = llMatchPlaySourceVideo;
    this.llMatchTitle = llMatchTitle;
    this.llTopCurrentMatchStatus = llTopCurrentMatchStatus;
    this.srtvScreenChanger = srtvScreenChanger;
    this.teamNameBarrier = teamNameBarrier;
    this.toolbar = toolbar;
    this.tvJumpBtn = tvJumpBtn;
    this.tvScreenDeviceName = tvScreenDeviceName;
    this.tvVideoFinish = tvVideoFinish;
    this.videoFinishSection = videoFinishSection;
    this.videoOutLayout = videoOutLayout;
    this.viewMatchSourceIndicatorBetweenVideoAndAnimation = viewMatchSourceIndicatorBetweenVideoAndAnimation;
    this.viewPager = viewPager;
    this.llAdvertTip = llAdvertTip;
  }

  /**
   * Shortest entry point: no parent and no attachment, so the returned root stands alone until the
   * caller adds it, for example through setContentView.
   */
  @NonNull
  public static ActivityBasketballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Hands off with the process-wide default component, so any component set through
    // DataBindingUtil.setDefaultComponent reaches this binding.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBasketballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means LayoutInflater cannot resolve the root's layout_
    // attributes against a parent; the activity's content frame supplies layout params once the
    // root is set as content.
    return ViewDataBinding.<ActivityBasketballMatchDetailsBinding>inflateInternal(inflater, R.layout.activity_basketball_match_details, null, false, component);
  }

  /**
   * Use this form to inflate inside an existing ViewGroup; if attachToRoot is true, root must be
   * non-null, as LayoutInflater requires.
   */
  @NonNull
  public static ActivityBasketballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same default-component handoff as the single-argument form, keeping the deprecated overloads
    // as the only place that names the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBasketballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the root is only used to build layout params,
    // so the view is returned unattached but correctly sized for that parent.
    return ViewDataBinding.<ActivityBasketballMatchDetailsBinding>inflateInternal(inflater, R.layout.activity_basketball_match_details, root, attachToRoot, component);
  }

  /**
   * Use when the view already exists; the view has to be the root inflated from
   * activity_basketball_match_details, because the lookup is keyed by that layout id.
   */
  public static ActivityBasketballMatchDetailsBinding bind(@NonNull View view) {
    // Forwards with the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBasketballMatchDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, so this cast narrows it; the result
    // reuses the existing views rather than inflating new ones.
    return (ActivityBasketballMatchDetailsBinding)bind(component, view, R.layout.activity_basketball_match_details);
  }
}
