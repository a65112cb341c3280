/*
 * Builds the match details binding from an inflated view tree: a static table maps 63 view ids to
 * slots 1 through 63, and ViewDataBinding's mapBindings fills an array from the tree using that
 * table. The private constructor casts each slot to its view type and passes it to the parent in
 * the parent's parameter order. Slot 0 is the CoordinatorLayout root, which has no entry in the
 * table. The layout has no variables or observed fields, so the dirty flag only records that a
 * binding pass is pending. invalidateAll sets the flag and asks for a rebind, and executeBindings
 * clears it without touching any view.
 */
package cn.ixnolia.sscore.module_ball.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ixnolia.sscore.module_ball.R;

public class ActivityBasketballMatchDetailsBindingImpl extends ActivityBasketballMatchDetailsBinding {

    /**
     * Null because the layout pulls in no include tags, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps an R.id value to its index in the bindings array; views whose ids are not listed are
     * not kept.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Every value is a distinct index in order from 1 to 63, for example R.id.app_bar_layout
        // maps to 1, so bindings[1] is cast to AppBarLayout and becomes the appBarLayout field.
        sViewsWithIds = new android.util.SparseIntArray();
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
        sViewsWithIds.put(R.id.actv_match_home_team_player_name, 15);
        sViewsWithIds.put(R.id.ll_top_current_match_status, 16);
        sViewsWithIds.put(R.id.actv_match_current_status, 17);
        sViewsWithIds.put(R.id.fl_top_current_match_status, 18);
        sViewsWithIds.put(R.id.ll_count_down_and_vs_score, 19);
        sViewsWithIds.put(R.id.actv_two_team_vs_score, 20);
        sViewsWithIds.put(R.id.fl_count_down, 21);
        sViewsWithIds.put(R.id.actv_match_overtime_info, 22);
        sViewsWithIds.put(R.id.teamNameBarrier, 23);
        sViewsWithIds.put(R.id.cl_match_play_team_info, 24);
        sViewsWithIds.put(R.id.cl_match_play_source_video_and_animation, 25);
        sViewsWithIds.put(R.id.cl_match_play_source_video_and_animation_all, 26);
        sViewsWithIds.put(R.id.ll_match_play_source_video, 27);
        sViewsWithIds.put(R.id.aciv_match_play_source_status_icon_video_source, 28);
        sViewsWithIds.put(R.id.actv_match_play_source_status_icon_video_source_name, 29);
        sViewsWithIds.put(R.id.view_match_source_indicator_between_video_and_animation, 30);
        sViewsWithIds.put(R.id.ll_match_play_source_animation, 31);
        sViewsWithIds.put(R.id.aciv_match_play_source_status_icon_animation_source, 32);
        sViewsWithIds.put(R.id.actv_match_play_source_status_icon_animation_source_name, 33);
        sViewsWithIds.put(R.id.fl_match_away_team_player_avatar, 34);
        sViewsWithIds.put(R.id.aciv_match_away_team_player_avatar, 35);
        sViewsWithIds.put(R.id.actv_match_away_team_player_name, 36);
        sViewsWithIds.put(R.id.aciv_match_favorite_status_away_team_player, 37);
        sViewsWithIds.put(R.id.cl_mode_video, 38);
        sViewsWithIds.put(R.id.video_out_layout, 39);
        sViewsWithIds.put(R.id.fl_video_container, 40);
        sViewsWithIds.put(R.id.flAdvertContainer, 41);
        sViewsWithIds.put(R.id.ivAdvertImg, 42);
        sViewsWithIds.put(R.id.tvJumpBtn, 43);
        sViewsWithIds.put(R.id.aciv_video_title_back, 44);
        sViewsWithIds.put(R.id.videoFinishSection, 45);
        sViewsWithIds.put(R.id.iv_replay, 46);
        sViewsWithIds.put(R.id.tv_video_finish, 47);
        sViewsWithIds.put(R.id.aciv_video_finish_back, 48);
        sViewsWithIds.put(R.id.cl_mode_animation, 49);
        sViewsWithIds.put(R.id.aciv_top_animation_back, 50);
        sViewsWithIds.put(R.id.fl_animation, 51);
        sViewsWithIds.put(R.id.cl_video_screen_content, 52);
        sViewsWithIds.put(R.id.aciv_screen_back, 53);
        sViewsWithIds.put(R.id.aciv_screen_close, 54);
        sViewsWithIds.put(R.id.tv_screen_device_name, 55);
        sViewsWithIds.put(R.id.srtv_screen_changer, 56);
        sViewsWithIds.put(R.id.cl_video_window_content, 57);
        sViewsWithIds.put(R.id.aciv_window_back, 58);
        sViewsWithIds.put(R.id.aciv_window_icon, 59);
        sViewsWithIds.put(R.id.fl_tab, 60);
        sViewsWithIds.put(R.id.cl_content, 61);
        sViewsWithIds.put(R.id.view_pager, 62);
        // Highest index, 63, which the constructor reads as bindings[63] for llAdvertTip; a new
        // entry would take 64 and needs the array size raised as noted below.
        sViewsWithIds.put(R.id.ll_advert_tip, 63);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is already true before the constructor's
     * invalidateAll narrows it to a single bit.
     */
    private long mDirtyFlags = -1;

    /**
     * bindingComponent may be null; it is handed to mapBindings and the parent unchanged.
     */
    public ActivityBasketballMatchDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 64 is the 63 id slots plus slot 0 for the root. A new id entry needs
        // this count raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds));
    }

    /**
     * Arguments follow the parent's parameter order, not index order; the first,
     * acivCompetitionSelect, comes from bindings[8], the slot the table gives
     * R.id.aciv_competition_select. The 0 passed as the local field count matches onFieldChange,
     * which has nothing to observe.
     */
    private ActivityBasketballMatchDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[53]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[54]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[58]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[59]
                , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[36]
                , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[17]
                , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[15]
                , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[22]
                , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[33]
                , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[29]
                , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[7]
                , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[9]
                , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[20]
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[41]
                , (android.widget.FrameLayout) bindings[51]
                , (android.widget.FrameLayout) bindings[21]
                , (android.widget.FrameLayout) bindings[34]
                , (android.widget.FrameLayout) bindings[13]
                , (android.widget.FrameLayout) bindings[60]
                , (android.widget.FrameLayout) bindings[18]
                , (android.widget.FrameLayout) bindings[40]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
                , (android.widget.ImageView) bindings[46]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.LinearLayout) bindings[27]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[16]
                , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[56]
                , (androidx.constraintlayout.widget.Barrier) bindings[23]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
                , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[43]
                , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[55]
                , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[47]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
                , (com.company.lib_core.view.VideoDetailsPlayerOutLayout) bindings[39]
                , (android.view.View) bindings[30]
                , (androidx.viewpager.widget.ViewPager) bindings[62]
                , (android.widget.LinearLayout) bindings[63]
        );
        // Clears the layout marker tag on the root once mapping has used it, leaving the plain tag
        // free.
        this.coordinatorRoot.setTag(null);
        // Attaches this binding to the root view so a later lookup from that view returns this
        // same object.
        setRootTag(root);
        // Marks the binding dirty and requests the first binding pass; it runs after all fields
        // are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on this binding because the flag can be read and written from different threads,
        // such as a caller checking hasPendingBindings while a rebind runs.
        synchronized (this) {
            // Only bit 0 is used, since the layout has no variables that would need bits of their
            // own.
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass that ends in executeBindings, which clears the flag set above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, which covers both the initial -1 and the 0x1
            // set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is handled, so the value passed in is ignored, yet the method reports
        // true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change because the layout observes no fields, so no change ever
        // marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, since the layout has no binding expressions;
            // afterwards hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
