/*
 * Holds typed references to the views of the activity_volleyball_match_details layout, so callers
 * can reach each one through a field instead of looking it up by id. The static inflate methods
 * build a new view tree from that layout resource through ViewDataBinding.inflateInternal, and
 * bind wraps a view tree that already exists; each hands back an instance of this abstract type.
 * The constructor receives every view already resolved and stores each in a public final field, so
 * the references are fixed for the life of the binding. Each overload without a component argument
 * supplies DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload that
 * takes one.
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

import com.company.lib_core.view.SquareLayout;
import com.company.lib_core.view.VideoDetailsPlayerOutLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cyrorex.commonlib.SolvedRtlTextView;

/**
 * Abstract, with a protected constructor, so code outside this package gets an instance only
 * through inflate or bind and then reads the public view fields directly.
 */
public abstract class ActivityVolleyballMatchDetailsBinding extends ViewDataBinding {
  /**
   * Declared as a plain ImageView, unlike most image fields here, which are AppCompatImageView, so
   * only ImageView methods are available through this field without a cast.
   */
  @NonNull
  public final ImageView acivCompetitionSelect;

  @NonNull
  public final AppCompatImageView acivFavoriteStatusIcon;

  @NonNull
  public final AppCompatImageView acivMatchAwayTeamPlayerAvatar;

  @NonNull
  public final AppCompatImageView acivMatchAwayTeamPlayerAvatar1;

  @NonNull
  public final AppCompatImageView acivMatchAwayTeamPlayerAvatar2;

  @NonNull
  public final AppCompatImageView acivMatchFavoriteStatusAwayTeamPlayer;

  @NonNull
  public final AppCompatImageView acivMatchFavoriteStatusHomeTeamPlayer;

  @NonNull
  public final AppCompatImageView acivMatchHomeTeamPlayerAvatar;

  @NonNull
  public final AppCompatImageView acivMatchHomeTeamPlayerAvatar1;

  @NonNull
  public final AppCompatImageView acivMatchHomeTeamPlayerAvatar2;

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

  /**
   * The app bar, collapsing toolbar and coordinator fields come from the Material and
   * CoordinatorLayout libraries; scroll-driven collapsing between them depends on their nesting
   * and attributes in the layout resource, not on anything in this class.
   */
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

  /**
   * Also a plain ImageView rather than an AppCompatImageView, as with acivCompetitionSelect.
   */
  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final LinearLayout llCountDownAndVsScore;

  @NonNull
  public final LinearLayout llMatchPlaySourceAnimation;

  @NonNull
  public final LinearLayout llMatchPlaySourceVideo;

  /**
   * Typed as a ConstraintLayout despite its prefix, so any layout params set on its children must
   * be ConstraintLayout.LayoutParams.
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
   * A ConstraintLayout Barrier draws no content itself; it sits at the outermost edge of the views
   * it references, so other views constrained to it move when those views change size.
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
   * Held with its own library type, so its behaviour lives in that class and not in this binding.
   */
  @NonNull
  public final VideoDetailsPlayerOutLayout videoOutLayout;

  /**
   * Typed only as View, so only base View methods such as visibility and background are available
   * through this field without a cast.
   */
  @NonNull
  public final View viewMatchSourceIndicatorBetweenVideoAndAnimation;

  /**
   * A ViewPager shows nothing until an adapter is set on it, and this class sets none.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Views arrive positionally, one parameter per field and in the same order as the assignments
   * below; many parameters share a type, so reordering the list would compile and silently swap
   * which view a field points to. The first three arguments belong to ViewDataBinding and are
   * passed straight up.
   */
  protected ActivityVolleyballMatchDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView acivCompetitionSelect, AppCompatImageView acivFavoriteStatusIcon,
      AppCompatImageView acivMatchAwayTeamPlayerAvatar,
      AppCompatImageView acivMatchAwayTeamPlayerAvatar1,
      AppCompatImageView acivMatchAwayTeamPlayerAvatar2,
      AppCompatImageView acivMatchFavoriteStatusAwayTeamPlayer,
      AppCompatImageView acivMatchFavoriteStatusHomeTeamPlayer,
      AppCompatImageView acivMatchHomeTeamPlayerAvatar,
      AppCompatImageView acivMatchHomeTeamPlayerAvatar1,
      AppCompatImageView acivMatchHomeTeamPlayerAvatar2,
      AppCompatImageView acivMatchPlaySourceStatusIconAnimationSource,
      AppCompatImageView acivMatchPlaySourceStatusIconVideoSource,
      AppCompatImageView acivScreenBack, AppCompatImageView acivScreenClose,
      AppCompatImageView acivTopAnimationBack, AppCompatImageView acivTopTitleBack,
      AppCompatImageView acivVideoFinishBack, AppCompatImageView acivVideoTitleBack,
      AppCompatImageView acivWindowBack, AppCompatImageView acivWindowIcon,
      SolvedRtlTextView actvMatchAwayTeamPlayerName, SolvedRtlTextView actvMatchCurrentStatus,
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
      ConstraintLayout clVideoWindowContent, CollapsingToolbarLayout collapsingToolbarLayout,
      CoordinatorLayout coordinatorRoot, FrameLayout flAdvertContainer, FrameLayout flAnimation,
      FrameLayout flCountDown, FrameLayout flTab, FrameLayout flTopCurrentMatchStatus,
      FrameLayout flVideoContainer, SquareLayout homeTeamAvatar1Section,
      AppCompatImageView homeTeamPlayingIcon, LinearLayout homeTeamSection,
      AppCompatImageView ivAdvertImg, ImageView ivReplay, LinearLayout llCountDownAndVsScore,
      LinearLayout llMatchPlaySourceAnimation, LinearLayout llMatchPlaySourceVideo,
      ConstraintLayout llMatchTitle, LinearLayout llTopCurrentMatchStatus,
      SolvedRtlTextView ongoingScoreTextView, SolvedRtlTextView srtvScreenChanger,
      Barrier teamNameBarrier, Toolbar toolbar, SolvedRtlTextView tvJumpBtn,
      SolvedRtlTextView tvScreenDeviceName, SolvedRtlTextView tvVideoFinish,
      ConstraintLayout videoFinishSection, VideoDetailsPlayerOutLayout videoOutLayout,
      View viewMatchSourceIndicatorBetweenVideoAndAnimation, ViewPager viewPager) {
    // Java requires the super call first; the base class records the binding component and the
    // root view, and _localFieldCount sets how many observed variables it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one constructor argument into the field of the same name; after this
    // block no field is written again, since all are final.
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
   * Inflates with no parent and without attaching, so the caller decides where the root goes, for
   * example by passing getRoot() to an activity's setContentView.
   */
  @NonNull
  public static ActivityVolleyballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default binding component, which keeps this overload and the one taking a
    // component in step.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload kept for callers that pass their own binding component; the
   * no-argument-component overload above delegates here.
   */
  @NonNull
  @Deprecated
  public static ActivityVolleyballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // With a null parent, LayoutInflater cannot build layout params for the root, so the root's
    // layout_ attributes from the resource are not applied until the view is added to a parent
    // that supplies its own.
    return ViewDataBinding.<ActivityVolleyballMatchDetailsBinding>inflateInternal(inflater, R.layout.activity_volleyball_match_details, null, false, component);
  }

  /**
   * Pass a parent with attachToParent false to have the root's layout_ attributes resolved against
   * that parent without adding the view; pass true to add it to the parent during inflation.
   */
  @NonNull
  public static ActivityVolleyballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same delegation pattern as the single-argument inflate: the default component is filled in
    // and the deprecated four-argument overload does the work.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate paths end in this method or its two-argument sibling, both of which name the same
   * layout resource, so renaming that resource means changing both.
   */
  @NonNull
  @Deprecated
  public static ActivityVolleyballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, Object component) {
    // inflateInternal inflates the layout and builds the binding for it; the explicit type
    // argument makes the call return this class without a cast.
    return ViewDataBinding.<ActivityVolleyballMatchDetailsBinding>inflateInternal(inflater, R.layout.activity_volleyball_match_details, parent, attachToParent, component);
  }

  /**
   * For a view tree that was already inflated from this layout, such as a root view obtained
   * elsewhere, and unlike inflate, it creates no new views. Unlike the inflate methods its return
   * value carries no NonNull annotation.
   */
  public static ActivityVolleyballMatchDetailsBinding bind(@NonNull View view) {
    // Supplies the default component exactly as the inflate overloads do, then delegates to the
    // deprecated two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload for an explicit binding component; the layout id passed below must match
   * the layout the view was inflated from.
   */
  @Deprecated
  public static ActivityVolleyballMatchDetailsBinding bind(@NonNull View view, Object component) {
    // The base static bind returns a plain ViewDataBinding, so the cast is needed to expose this
    // class's view fields to the caller.
    return (ActivityVolleyballMatchDetailsBinding)bind(component, view, R.layout.activity_volleyball_match_details);
  }
}
