/*
 * Holds a typed, final reference to each view with an id in the football match details layout, so
 * callers reach views through fields instead of looking them up by id. The static inflate
 * overloads create the view tree from R.layout.activity_football_match_details through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that already exists; both
 * routes finish in a concrete subclass that passes the found views to the protected constructor.
 * Each field is assigned once, there, and never changes. The class declares no binding variables,
 * so its only job is view lookup.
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
 * Abstract so that the library can return a concrete subclass. Callers should hold this type and
 * get instances only from inflate or bind, not by calling a constructor.
 */
public abstract class ActivityFootballMatchDetailsBinding extends ViewDataBinding {
  /**
   * Declared as a plain ImageView, unlike most fields with the same prefix. The subclass must cast
   * the matching slot to ImageView or a subtype, or the cast fails when the binding is built.
   */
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

  /**
   * The text fields from here on are all the same text view type, so swapping two of them in the
   * constructor call would still compile but would point each field at the wrong view.
   */
  @NonNull
  public final SolvedRtlTextView actvAwayPosition;

  @NonNull
  public final SolvedRtlTextView actvHomePosition;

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
   * Root of the inflated tree. The subclass fills it from slot 0 of its bindings array, the same
   * view passed as _root.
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

  /**
   * Typed as AppCompatImageView even though it sits among the FrameLayout and ImageView fields.
   * Casts and callers must use that type.
   */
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
   * Declared as a ConstraintLayout despite its prefix. Code that casts it to LinearLayout, or uses
   * LinearLayout-only methods on it, will fail.
   */
  @NonNull
  public final ConstraintLayout llMatchTitle;

  @NonNull
  public final LinearLayout llTopCurrentMatchStatus;

  @NonNull
  public final SolvedRtlTextView srtvScreenChanger;

  /**
   * A ConstraintLayout Barrier draws nothing. Its position follows the views it references, so use
   * it for layout constraints, not for showing content.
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
   * A custom player container type. Its behaviour is not defined here; this field only exposes the
   * instance found in the layout.
   */
  @NonNull
  public final VideoDetailsPlayerOutLayout videoOutLayout;

  @NonNull
  public final View viewMatchSourceIndicatorBetweenVideoAndAnimation;

  /**
   * The paging container in the layout. Its adapter and pages are set up elsewhere.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments are positional and many share a type, so each one must line up with its field name.
   * A swap between two AppCompatImageView or ConstraintLayout arguments compiles cleanly but binds
   * the wrong view. _localFieldCount tells the base class how many observable slots to track; the
   * subclass passes 0.
   */
  protected ActivityFootballMatchDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView acivCompetitionSelect, AppCompatImageView acivFavoriteStatusIcon,
      AppCompatImageView acivMatchAwayTeamPlayerAvatar,
      AppCompatImageView acivMatchFavoriteStatusAwayTeamPlayer,
      AppCompatImageView acivMatchFavoriteStatusHomeTeamPlayer,
      AppCompatImageView acivMatchHomeTeamPlayerAvatar,
      AppCompatImageView acivMatchPlaySourceStatusIconAnimationSource,
      AppCompatImageView acivMatchPlaySourceStatusIconVideoSource,
      AppCompatImageView acivScreenBack, AppCompatImageView acivScreenClose,
      AppCompatImageView acivTopAnimationBack, AppCompatImageView acivTopTitleBack,
      AppCompatImageView acivVideoFinishBack, AppCompatImageView acivVideoTitleBack,
      AppCompatImageView acivWindowBack, AppCompatImageView acivWindowIcon,
      SolvedRtlTextView actvAwayPosition, SolvedRtlTextView actvHomePosition,
      SolvedRtlTextView actvMatchAwayTeamPlayerName, SolvedRtlTextView actvMatchCurrentStatus,
      SolvedRtlTextView actvMatchHomeTeamPlayerName, SolvedRtlTextView actvMatchOvertimeInfo,
      SolvedRtlTextView actvMatchPlaySourceStatusIconAnimationSourceName,
      SolvedRtlTextView actvMatchPlaySourceStatusIconVideoSourceName,
      SolvedRtlTextView actvMatchTeamName, SolvedRtlTextView actvMatchTime,
      SolvedRtlTextView actvTwoTeamVsScore, AppBarLayout appBarLayout,
      ConstraintLayout clContent, ConstraintLayout clMatchPlaySourceVideoAndAnimation,
      ConstraintLayout clMatchPlaySourceVideoAndAnimationAll,
      ConstraintLayout clMatchPlayTeamInfo, ConstraintLayout clModeAnimation,
      ConstraintLayout clModeTeamShow, ConstraintLayout clModeVideo,
      ConstraintLayout clTopTitle, ConstraintLayout clVideoScreenContent,
      ConstraintLayout clVideoWindowContent, CollapsingToolbarLayout collapsingToolbarLayout,
      CoordinatorLayout coordinatorRoot, FrameLayout flAdvertContainer, FrameLayout flAnimation,
      FrameLayout flCountDown, FrameLayout flMatchAwayTeamPlayerAvatar,
      FrameLayout flMatchHomeTeamPlayerAvatar, FrameLayout flTab,
      FrameLayout flTopCurrentMatchStatus, FrameLayout flVideoContainer,
      AppCompatImageView ivAdvertImg, ImageView ivReplay, LinearLayout llCountDownAndVsScore,
      LinearLayout llMatchPlaySourceAnimation, LinearLayout llMatchPlaySourceVideo,
      ConstraintLayout llMatchTitle, LinearLayout llTopCurrentMatchStatus,
      SolvedRtlTextView srtvScreenChanger, Barrier teamNameBarrier, Toolbar toolbar,
      SolvedRtlTextView tvJumpBtn, SolvedRtlTextView tvScreenDeviceName,
      SolvedRtlTextView tvVideoFinish, ConstraintLayout videoFinishSection,
      VideoDetailsPlayerOutLayout videoOutLayout,
      View viewMatchSourceIndicatorBetweenVideoAndAnimation, ViewPager viewPager) {
    // The base constructor must run first, as Java requires. It stores the root and binding
    // component before any field is assigned.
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
    this.actvAwayPosition = actvAwayPosition;
    this.actvHomePosition = actvHomePosition;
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
  }

  /**
   * Uses the default binding component. The layout is inflated with no parent and not attached, so
   * the caller must add getRoot() to a parent or pass it to setContentView.
   */
  @NonNull
  public static ActivityFootballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the one-argument form but with an explicit component. A null root and false attach
   * mean layout params declared on the XML root are not resolved against any parent.
   */
  @Deprecated
  @NonNull
  public static ActivityFootballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityFootballMatchDetailsBinding>inflateInternal(inflater, R.layout.activity_football_match_details, null, false, component);
  }

  /**
   * Pass a parent as root so the XML root's layout params are resolved. If attachToRoot is true,
   * the inflated view is also added to that parent.
   */
  @NonNull
  public static ActivityFootballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other overloads end here. root may be null, but then attachToRoot has nothing to attach
   * to.
   */
  @Deprecated
  @NonNull
  public static ActivityFootballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityFootballMatchDetailsBinding>inflateInternal(inflater, R.layout.activity_football_match_details, root, attachToRoot, component);
  }

  /**
   * For a view tree already inflated from this layout, for example through setContentView.
   * Delegates with the default component.
   */
  public static ActivityFootballMatchDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFootballMatchDetailsBinding bind(@NonNull View view, Object component) {
    // The base bind call is told the layout id so it builds the binding for this layout. The
    // result is cast to this type, so the view must come from that layout.
    return (ActivityFootballMatchDetailsBinding)bind(component, view, R.layout.activity_football_match_details);
  }
}
