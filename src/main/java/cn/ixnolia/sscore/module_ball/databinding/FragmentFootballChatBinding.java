/*
 * Holds typed references to 35 views of one layout: a text input, image views, constraint, frame
 * and linear layouts, text views, a RecyclerView, a plain View and a WebView. The class is
 * abstract, and every field is final and set exactly once by the protected constructor, which
 * takes the views in the order the fields are declared. FragmentFootballChatBindingImpl finds the
 * views by id and passes them to that constructor, so code holding a binding reads fields instead
 * of searching the view tree.
 */
package cn.ixnolia.sscore.module_ball.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentFootballChatBinding extends ViewDataBinding {
  @NonNull
  public final com.company.lib_core.view.InputEditText acetInput;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView acivEmojiPanel;

  @NonNull
  public final cn.ixnolia.sscore.module_ball.comball.view.AnchorNoticeView anchorNoticeView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAdvFixedContent;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBottomOperate;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clGiftShowContent;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRedPacketContent;

  @NonNull
  public final android.widget.FrameLayout flAdvertContent;

  @NonNull
  public final android.widget.FrameLayout flRedPacketContent;

  @NonNull
  public final cn.ixnolia.sscore.module_ball.comball.view.ChatGiftView giftView;

  @NonNull
  public final android.widget.ImageView ivAddIcon;

  @NonNull
  public final android.widget.ImageView ivAdvFixedClose;

  @NonNull
  public final android.widget.ImageView ivAdvertClose;

  @NonNull
  public final android.widget.ImageView ivAdvertImg;

  @NonNull
  public final android.widget.ImageView ivChatSetting;

  /**
   * The name ivGfitIcon is spelled the same way in the field, in the constructor parameter and in
   * the Impl's R.id.iv_gfit_icon, so renaming it means changing them together.
   */
  @NonNull
  public final android.widget.ImageView ivGfitIcon;

  @NonNull
  public final android.widget.ImageView ivGiftSendHead;

  @NonNull
  public final android.widget.ImageView ivGiftSendIcon;

  @NonNull
  public final android.widget.ImageView ivInfoClose;

  @NonNull
  public final android.widget.ImageView ivSendIcon;

  @NonNull
  public final android.widget.LinearLayout llEmojiPanel;

  @NonNull
  public final android.widget.LinearLayout llInputContent;

  @NonNull
  public final android.widget.LinearLayout llNewMessage;

  @NonNull
  public final android.widget.LinearLayout llWelcomeParent;

  /**
   * redDotView is typed TextView, so callers can set text on it without a cast.
   */
  @NonNull
  public final android.widget.TextView redDotView;

  /**
   * The binding sets no adapter or layout manager on rvData; whoever holds the binding must set
   * them.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvData;

  /**
   * spaceView is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View spaceView;

  @NonNull
  public final android.widget.TextView tvAdvFixedTitle;

  @NonNull
  public final android.widget.TextView tvEnteredShowContent;

  @NonNull
  public final android.widget.TextView tvGiftAnchorNick;

  @NonNull
  public final android.widget.TextView tvGiftCount;

  @NonNull
  public final android.widget.TextView tvGiftName;

  @NonNull
  public final android.widget.TextView tvGiftSendNick;

  @NonNull
  public final android.widget.TextView tvNotSpeakingBtn;

  /**
   * The WebView is held like the other fields: the binding keeps a reference to it but loads and
   * releases nothing itself.
   */
  @NonNull
  public final android.webkit.WebView webView;

  /**
   * _bindingComponent and _root go unchanged to ViewDataBinding, and _localFieldCount tells the
   * base class how many observable fields it watches; the Impl passes 0. The views must come in
   * field order, because the Impl passes them by position.
   */
  protected FragmentFootballChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.company.lib_core.view.InputEditText acetInput,
      androidx.appcompat.widget.AppCompatImageView acivEmojiPanel,
      cn.ixnolia.sscore.module_ball.comball.view.AnchorNoticeView anchorNoticeView,
      androidx.constraintlayout.widget.ConstraintLayout clAdvFixedContent,
      androidx.constraintlayout.widget.ConstraintLayout clBottomOperate,
      androidx.constraintlayout.widget.ConstraintLayout clGiftShowContent,
      androidx.constraintlayout.widget.ConstraintLayout clRedPacketContent,
      android.widget.FrameLayout flAdvertContent,
      android.widget.FrameLayout flRedPacketContent,
      cn.ixnolia.sscore.module_ball.comball.view.ChatGiftView giftView,
      android.widget.ImageView ivAddIcon,
      android.widget.ImageView ivAdvFixedClose,
      android.widget.ImageView ivAdvertClose,
      android.widget.ImageView ivAdvertImg,
      android.widget.ImageView ivChatSetting,
      android.widget.ImageView ivGfitIcon,
      android.widget.ImageView ivGiftSendHead,
      android.widget.ImageView ivGiftSendIcon,
      android.widget.ImageView ivInfoClose,
      android.widget.ImageView ivSendIcon,
      android.widget.LinearLayout llEmojiPanel,
      android.widget.LinearLayout llInputContent,
      android.widget.LinearLayout llNewMessage,
      android.widget.LinearLayout llWelcomeParent,
      android.widget.TextView redDotView,
      androidx.recyclerview.widget.RecyclerView rvData,
      android.view.View spaceView,
      android.widget.TextView tvAdvFixedTitle,
      android.widget.TextView tvEnteredShowContent,
      android.widget.TextView tvGiftAnchorNick,
      android.widget.TextView tvGiftCount,
      android.widget.TextView tvGiftName,
      android.widget.TextView tvGiftSendNick,
      android.widget.TextView tvNotSpeakingBtn,
      android.webkit.WebView webView) {
    // Java requires the base constructor to run first. After it, each assignment copies one
    // argument into its field, and because the fields are final none can change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.acetInput = acetInput;
    this.acivEmojiPanel = acivEmojiPanel;
    this.anchorNoticeView = anchorNoticeView;
    this.clAdvFixedContent = clAdvFixedContent;
    this.clBottomOperate = clBottomOperate;
    this.clGiftShowContent = clGiftShowContent;
    this.clRedPacketContent = clRedPacketContent;
    this.flAdvertContent = flAdvertContent;
    this.flRedPacketContent = flRedPacketContent;
    this.giftView = giftView;
    this.ivAddIcon = ivAddIcon;
    this.ivAdvFixedClose = ivAdvFixedClose;
    this.ivAdvertClose = ivAdvertClose;
    this.ivAdvertImg = ivAdvertImg;
    this.ivChatSetting = ivChatSetting;
    this.ivGfitIcon = ivGfitIcon;
    this.ivGiftSendHead = ivGiftSendHead;
    this.ivGiftSendIcon = ivGiftSendIcon;
    this.ivInfoClose = ivInfoClose;
    this.ivSendIcon = ivSendIcon;
    this.llEmojiPanel = llEmojiPanel;
    this.llInputContent = llInputContent;
    this.llNewMessage = llNewMessage;
    this.llWelcomeParent = llWelcomeParent;
    this.redDotView = redDotView;
    this.rvData = rvData;
    this.spaceView = spaceView;
    this.tvAdvFixedTitle = tvAdvFixedTitle;
    this.tvEnteredShowContent = tvEnteredShowContent;
    this.tvGiftAnchorNick = tvGiftAnchorNick;
    this.tvGiftCount = tvGiftCount;
    this.tvGiftName = tvGiftName;
    this.tvGiftSendNick = tvGiftSendNick;
    this.tvNotSpeakingBtn = tvNotSpeakingBtn;
    this.webView = webView;
  }
}
