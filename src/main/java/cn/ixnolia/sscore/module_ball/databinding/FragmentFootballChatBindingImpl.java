/*
 * Builds a FragmentFootballChatBinding from a root that has already been inflated. Each of 35 view
 * ids gets a slot number, and ViewDataBinding.mapBindings walks the root and fills a 36-slot
 * array. The private constructor then casts slots 1 to 35 into the parent constructor in field
 * order and clears the tag of the view in slot 0. No variables are bound and nothing is observed,
 * so the update methods do nothing and report no pending work.
 */
package cn.ixnolia.sscore.module_ball.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ixnolia.sscore.module_ball.R;

public class FragmentFootballChatBindingImpl extends FragmentFootballChatBinding {

    /**
     * Maps a view id to its slot, and each number must match the index cast in the private
     * constructor. For example, R.id.rv_data is put at 26, bindings[26] is cast to RecyclerView,
     * and it becomes rvData. No id maps to slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.acet_input, 1);
        sViewsWithIds.put(R.id.aciv_emoji_panel, 2);
        sViewsWithIds.put(R.id.anchor_notice_view, 3);
        sViewsWithIds.put(R.id.cl_adv_fixed_content, 4);
        sViewsWithIds.put(R.id.cl_bottom_operate, 5);
        sViewsWithIds.put(R.id.cl_gift_show_content, 6);
        sViewsWithIds.put(R.id.cl_red_packet_content, 7);
        sViewsWithIds.put(R.id.fl_advert_content, 8);
        sViewsWithIds.put(R.id.fl_red_packet_content, 9);
        sViewsWithIds.put(R.id.gift_view, 10);
        sViewsWithIds.put(R.id.iv_add_icon, 11);
        sViewsWithIds.put(R.id.iv_adv_fixed_close, 12);
        sViewsWithIds.put(R.id.iv_advert_close, 13);
        sViewsWithIds.put(R.id.iv_advert_img, 14);
        sViewsWithIds.put(R.id.iv_chat_setting, 15);
        sViewsWithIds.put(R.id.iv_gfit_icon, 16);
        sViewsWithIds.put(R.id.iv_gift_send_head, 17);
        sViewsWithIds.put(R.id.iv_gift_send_icon, 18);
        sViewsWithIds.put(R.id.iv_info_close, 19);
        sViewsWithIds.put(R.id.iv_send_icon, 20);
        sViewsWithIds.put(R.id.ll_emoji_panel, 21);
        sViewsWithIds.put(R.id.ll_input_content, 22);
        sViewsWithIds.put(R.id.ll_new_message, 23);
        sViewsWithIds.put(R.id.ll_welcome_parent, 24);
        sViewsWithIds.put(R.id.red_dot_view, 25);
        sViewsWithIds.put(R.id.rv_data, 26);
        sViewsWithIds.put(R.id.space_view, 27);
        sViewsWithIds.put(R.id.tv_adv_fixed_title, 28);
        sViewsWithIds.put(R.id.tv_entered_show_content, 29);
        sViewsWithIds.put(R.id.tv_gift_anchor_nick, 30);
        sViewsWithIds.put(R.id.tv_gift_count, 31);
        sViewsWithIds.put(R.id.tv_gift_name, 32);
        sViewsWithIds.put(R.id.tv_gift_send_nick, 33);
        sViewsWithIds.put(R.id.tv_not_speaking_btn, 34);
        sViewsWithIds.put(R.id.web_view, 35);
    }

    /**
     * 36 is the array size: slot 0 plus the 35 mapped ids. The null means there are no included
     * layouts. The array is built inside this this(...) call because Java allows no statement
     * before a constructor call.
     */
    public FragmentFootballChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, null, sViewsWithIds));
    }

    private FragmentFootballChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, then each slot cast to its field's type in the parent's
        // parameter order. If a view in the layout is not of the cast type, this throws
        // ClassCastException while the binding is built.
        super(bindingComponent, root, 0
                , (com.company.lib_core.view.InputEditText) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (cn.ixnolia.sscore.module_ball.comball.view.AnchorNoticeView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.FrameLayout) bindings[9]
                , (cn.ixnolia.sscore.module_ball.comball.view.ChatGiftView) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.TextView) bindings[25]
                , (androidx.recyclerview.widget.RecyclerView) bindings[26]
                , (android.view.View) bindings[27]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[34]
                , (android.webkit.WebView) bindings[35]
        );
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root view, where DataBindingUtil.getBinding can find it from
        // the view.
        setRootTag(root);
    }

    /**
     * There is nothing to rebind, so unlike a binding with variables this requests no rebind.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because no binding is ever pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every variableId, so any variable set on this binding is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever handled.
        return false;
    }

    /**
     * A bind pass has nothing to write into the views.
     */
    @Override
    protected void executeBindings() {
    }
}
