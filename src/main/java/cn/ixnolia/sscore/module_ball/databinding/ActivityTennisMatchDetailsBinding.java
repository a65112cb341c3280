/*
 * Gives typed access to the views of the activity_tennis_match_details layout, and creates that
 * binding either by inflating the layout or by binding a view that already exists. The class is
 * abstract: a concrete subclass calls the protected constructor, which passes the component, root
 * view and local field count to ViewDataBinding and then stores each view in a public final field.
 * All the static inflate overloads end in ViewDataBinding.inflateInternal with this layout id, and
 * the bind overloads end in ViewDataBinding.bind. The overloads with no component argument fill in
 * DataBindingUtil.getDefaultComponent() before delegating, so a caller needs only an inflater or a
 * view.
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

import com.company.lib_core.view.CircleAvatarView;
import com.company.lib_core.view.SquareLayout;
import com.company.lib_core.view.VideoDetailsPlayerOutLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cyrorex.commonlib.SolvedRtlTextView;

/**
 * Abstract, so it is never created with new here; instances come from the static inflate and bind
 * factories, which return a concrete subclass typed as this class.
 */
public abstract class ActivityTennisMatchDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView acivCompetitionSelect;

  @NonNull
  public final AppCompatImageView acivFavoriteStatusIcon;

  @NonNull
  public final CircleAvatarView acivMatchAwayTeamPlayerAvatar;

  @NonNull
  public final CircleAvatarView acivMatchAwayTeamPlayerAvatar1;

  @NonNull
  public final CircleAvatarView acivMatchAwayTeamPlayerAvatar2;

  @NonNull
  public final AppCompatImageView acivMatchFavoriteStatusAwayTeamPlayer;

  @NonNull
  public final AppCompatImageView acivMatchFavoriteStatusHomeTeamPlayer;

  @NonNull
  public final CircleAvatarView acivMatchHomeTeamPlayerAvatar;

  @NonNull
  public final CircleAvatarView acivMatchHomeTeamPlayerAvatar1;

  @NonNull
  public final CircleAvatarView acivMatchHomeTeamPlayerAvatar2;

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
  public final SquareLayout awayTeamAvatar1Section;

  @NonNull
  public final AppCompatImageView awayTeamPlayingIcon;

  @NonNull
  public final LinearLayout awayTeamSection;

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

  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final FrameLayout flAdvertContainer;

  @NonNull
  public final FrameLayout flAnimation;

  @NonNull
  public final FrameLayout flCountDown;

  @NonNull
  public final FrameLayout flTab;

  @NonNull
  public final FrameLayout flTopCurrentMatchStatus;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final SquareLayout homeTeamAvatar1Section;

  @NonNull
  public final AppCompatImageView homeTeamPlayingIcon;

  @NonNull
  public final LinearLayout homeTeamSection;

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
   * Typed ConstraintLayout despite the ll prefix, so LinearLayout-only calls such as
   * setOrientation are not available on it.
   */
  @NonNull
  public final ConstraintLayout llMatchTitle;

  @NonNull
  public final LinearLayout llTopCurrentMatchStatus;

  @NonNull
  public final SolvedRtlTextView ongoingScoreTextView;

  @NonNull
  public final SolvedRtlTextView srtvScreenChanger;

  /**
   * A ConstraintLayout Barrier is a helper that takes its position from the views it references
   * and has no content of its own, so changing its visibility does not hide those views.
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

  @NonNull
  public final VideoDetailsPlayerOutLayout videoOutLayout;

  /**
   * Typed only as View, so anything beyond base View methods needs a cast to the real widget
   * class.
   */
  @NonNull
  public final View viewMatchSourceIndicatorBetweenVideoAndAnimation;

  /**
   * This is the androidx.viewpager ViewPager, not ViewPager2, so its adapter must be a
   * PagerAdapter, and page changes are reported through ViewPager listeners.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes every view as a positional argument in the same order as the field declarations. Many
   * neighbours share a type (for example runs of AppCompatImageView, ConstraintLayout and
   * SolvedRtlTextView), so swapping two same-typed arguments still compiles but wires the wrong
   * view to a field. Adding or removing a field means updating both this signature and every
   * subclass call in step.
   */
  protected ActivityTennisMatchDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView acivCompetitionSelect,
      AppCompatImageView acivFavoriteStatusIcon, CircleAvatarView acivMatchAwayTeamPlayerAvatar,
      CircleAvatarView acivMatchAwayTeamPlayerAvatar1,
      CircleAvatarView acivMatchAwayTeamPlayerAvatar2,
      AppCompatImageView acivMatchFavoriteStatusAwayTeamPlayer,
      AppCompatImageView acivMatchFavoriteStatusHomeTeamPlayer,
      CircleAvatarView acivMatchHomeTeamPlayerAvatar, CircleAvatarView acivMatchHomeTeamPlayerAvatar1,
      CircleAvatarView acivMatchHomeTeamPlayerAvatar2,
      AppCompatImageView acivMatchPlaySourceStatusIconAnimationSource,
      AppCompatImageView acivMatchPlaySourceStatusIconVideoSource,
      AppCompatImageView acivScreenBack, AppCompatImageView acivScreenClose,
      AppCompatImageView acivTopAnimationBack, AppCompatImageView acivTopTitleBack,
      AppCompatImageView acivVideoFinishBack, AppCompatImageView acivVideoTitleBack,
      AppCompatImageView acivWindowBack, AppCompatImageView acivWindowIcon,
      SolvedRtlTextView actvMatchAwayTeamPlayerName,
      SolvedRtlTextView actvMatchCurrentStatus,
      SolvedRtlTextView actvMatchHomeTeamPlayerName,
      SolvedRtlTextView actvMatchPlaySourceStatusIconAnimationSourceName,
      SolvedRtlTextView actvMatchPlaySourceStatusIconVideoSourceName,
      SolvedRtlTextView actvMatchTeamName, SolvedRtlTextView actvMatchTime,
      SolvedRtlTextView actvTwoTeamVsScore, AppBarLayout appBarLayout,
      SquareLayout awayTeamAvatar1Section, AppCompatImageView awayTeamPlayingIcon,
      LinearLayout awayTeamSection, ConstraintLayout clContent,
      ConstraintLayout clMatchPlaySourceVideoAndAnimation,
      ConstraintLayout clMatchPlaySourceVideoAndAnimationAll,
      ConstraintLayout clMatchPlayTeamInfo, ConstraintLayout clModeAnimation,
      ConstraintLayout clModeTeamShow, ConstraintLayout clModeVideo,
      ConstraintLayout clTopTitle, ConstraintLayout clVideoScreenContent,
      ConstraintLayout clVideoWindowContent,
      CollapsingToolbarLayout collapsingToolbarLayout, CoordinatorLayout coordinatorRoot,
      FrameLayout flAdvertContainer, FrameLayout flAnimation, FrameLayout flCountDown,
      FrameLayout flTab, FrameLayout flTopCurrentMatchStatus, FrameLayout flVideoContainer,
      SquareLayout homeTeamAvatar1Section, AppCompatImageView homeTeamPlayingIcon,
      LinearLayout homeTeamSection, AppCompatImageView ivAdvertImg, ImageView ivReplay,
      LinearLayout llCountDownAndVsScore, LinearLayout llMatchPlaySourceAnimation,
      LinearLayout llMatchPlaySourceVideo, ConstraintLayout llMatchTitle,
      LinearLayout llTopCurrentMatchStatus, SolvedRtlTextView ongoingScoreTextView,
      SolvedRtlTextView srtvScreenChanger, Barrier teamNameBarrier, Toolbar toolbar,
      SolvedRtlTextView tvJumpBtn, SolvedRtlTextView tvScreenDeviceName,
      SolvedRtlTextView tvVideoFinish, ConstraintLayout videoFinishSection,
      VideoDetailsPlayerOutLayout videoOutLayout,
      View viewMatchSourceIndicatorBetweenVideoAndAnimation, ViewPager viewPager) {
    // Java requires the super call first. The component, root view and local field count go to
    // ViewDataBinding unchanged, and this class never reads them itself.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain one-to-one copies from parameters to fields. Nothing here checks for null, so the
    // @NonNull contract on the fields rests entirely on what the caller passes.
    this.acivCompetitionSelect = acivCompetitionSelect;
    this.acivFavoriteStatusIcon = acivFavoriteStatusIcon;
    this.acivMatchAwayTeamPlayerAvatar = acivMatchAwayTeamPlayerAvatar;
    this.acivMatchAwayTeamPlayerAvatar1 = acivMatchAwayTeamPlayerAvatar1;
    this.acivMatchAwayTeamPlayerAvatar2 = acivMatchAwayTeamPlayerAvatar2;
    this.acivMatchFavoriteStatusAwayTeamPlayer = acivMatchFavoriteStatusAwayTeamPlayer;
    this.acivMatchFavoriteStatusHomeTeamPlayer = acivMatchFavoriteStatusHomeTeamPlayer;
    this.acivMatchHomeTeamPlayerAvatar = acivMatchHomeTeamPlayerAvatar;
    this.acivMatchHomeTeamPlayerAvatar1 = acivMatchHomeTeamPlayerAvatar1;
    this.acivMatchHomeTeamPlayerAvatar2 = acivMatchHomeTeamPlayerAvatar2;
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
    this.actvMatchPlaySourceStatusIconAnimationSourceName = actvMatchPlaySourceStatusIconAnimationSourceName;
    this.actvMatchPlaySourceStatusIconVideoSourceName = actvMatchPlaySourceStatusIconVideoSourceName;
    this.actvMatchTeamName = actvMatchTeamName;
    this.actvMatchTime = actvMatchTime;
    this.actvTwoTeamVsScore = actvTwoTeamVsScore;
    this.appBarLayout = appBarLayout;
    this.awayTeamAvatar1Section = awayTeamAvatar1Section;
    this.awayTeamPlayingIcon = awayTeamPlayingIcon;
    this.awayTeamSection = awayTeamSection;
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
    this.flTab = flTab;
    this.flTopCurrentMatchStatus = flTopCurrentMatchStatus;
    this.flVideoContainer = flVideoContainer;
    this.homeTeamAvatar1Section = homeTeamAvatar1Section;
    this.homeTeamPlayingIcon = homeTeamPlayingIcon;
    this.homeTeamSection = homeTeamSection;
    this.ivAdvertImg = ivAdvertImg;
    this.ivReplay = ivReplay;
    this.llCountDownAndVsScore = llCountDownAndVsScore;
    this.llMatchPlaySourceAnimation = llMatchPlaySourceAnimation;
    this.llMatchPlaySourceVideo = llMatchPlaySourceVideo;
    this.llMatchTitle = llMatchTitle;
    this.llTopCurrentMatchStatus = llTopCurrentMatchStatus;
    this.ongoingScoreTextView = ongoingScoreTextView;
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
   * Inflates the layout under the given parent. When attachToRoot is true, the new view is added
   * to root. When it is false, root is used only to build layout params for the inflated view, and
   * the caller must add the view itself.
   */
  @NonNull
  public static ActivityTennisMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers do not need to know about binding components.
    // This delegates to the four-argument overload below rather than to inflateInternal directly,
    // so both paths share one call site.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form, but with an explicit binding component; it is marked
   * deprecated, and callers are steered to the overload that fills in the default.
   */
  @NonNull
  @Deprecated
  public static ActivityTennisMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes this class's layout id to inflateInternal and takes the result as this binding type
    // through the explicit type argument; the id ties the factory to the
    // activity_tennis_match_details layout.
    return ViewDataBinding.<ActivityTennisMatchDetailsBinding>inflateInternal(inflater, R.layout.activity_tennis_match_details, root, attachToRoot, component);
  }

  /**
   * Inflates the layout with no parent. The returned root view is detached and gets no layout
   * params from a container, which suits setContentView-style use, where the caller places the
   * root itself.
   */
  @NonNull
  public static ActivityTennisMatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component, mirroring how the
    // three-argument inflate reaches the four-argument one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTennisMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Calls with a null root and attachToRoot false. With no parent, LayoutInflater ignores the
    // layout_width and layout_height set on the layout's root element until the view is added to a
    // container.
    return ViewDataBinding.<ActivityTennisMatchDetailsBinding>inflateInternal(inflater, R.layout.activity_tennis_match_details, null, false, component);
  }

  /**
   * Builds a binding around a view that was already inflated from this layout, without inflating
   * again; the caller passes the view tree and gets typed field access to it.
   */
  public static ActivityTennisMatchDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTennisMatchDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with this layout id, then casts the result. The cast
    // succeeds only when the binding created for the view is an instance of this class, so the
    // view passed in should come from activity_tennis_match_details.
    return (ActivityTennisMatchDetailsBinding)bind(component, view, R.layout.activity_tennis_match_details);
  }
}
