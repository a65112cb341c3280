/*
 * Binds the volleyball match details layout to typed view fields without any data variables. The
 * public constructor has mapBindings walk the inflated view tree into an array of 71 slots, using
 * sViewsWithIds to put each view that has an id at a fixed index. The private constructor then
 * casts those slots to their view types and hands them to the superclass fields. A long of dirty
 * flags, guarded by the instance lock, records whether a rebind is pending: invalidateAll sets it
 * and executeBindings clears it. Nothing else is updated, since the layout declares no variables
 * or observable fields.
 */
package cn.ixnolia.sscore.module_ball.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ixnolia.sscore.module_ball.R;

/**
 * Holds no state of its own beyond the dirty flags; every view reference lives in the parent's
 * fields.
 */
public class ActivityVolleyballMatchDetailsBindingImpl extends ActivityVolleyballMatchDetailsBinding  {

    /**
     * No layouts are pulled in through include tags, so null is passed to mapBindings for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view's resource id to its slot in the bindings array; slot 0 is kept for the root
     * view, which is why numbering starts at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Built once when the class loads and shared by every instance, since the slot layout is
        // the same for each inflation.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each index here must agree with the cast applied to that slot in the private
        // constructor, e.g. slot 1 is cast to AppBarLayout; moving an id to another slot would
        // hand the wrong view to a parent field or fail with a ClassCastException.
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
        sViewsWithIds.put(R.id.homeTeamSection, 13);
        sViewsWithIds.put(R.id.homeTeamAvatar1Section, 14);
        sViewsWithIds.put(R.id.aciv_match_home_team_player_avatar, 15);
        sViewsWithIds.put(R.id.aciv_match_home_team_player_avatar1, 16);
        sViewsWithIds.put(R.id.aciv_match_home_team_player_avatar2, 17);
        sViewsWithIds.put(R.id.homeTeamPlayingIcon, 18);
        sViewsWithIds.put(R.id.actv_match_home_team_player_name, 19);
        sViewsWithIds.put(R.id.ll_top_current_match_status, 20);
        sViewsWithIds.put(R.id.actv_match_current_status, 21);
        sViewsWithIds.put(R.id.fl_top_current_match_status, 22);
        sViewsWithIds.put(R.id.ll_count_down_and_vs_score, 23);
        sViewsWithIds.put(R.id.actv_two_team_vs_score, 24);
        sViewsWithIds.put(R.id.ongoingScoreTextView, 25);
        sViewsWithIds.put(R.id.fl_count_down, 26);
        sViewsWithIds.put(R.id.awayTeamSection, 27);
        sViewsWithIds.put(R.id.awayTeamPlayingIcon, 28);
        sViewsWithIds.put(R.id.awayTeamAvatar1Section, 29);
        sViewsWithIds.put(R.id.aciv_match_away_team_player_avatar, 30);
        sViewsWithIds.put(R.id.aciv_match_away_team_player_avatar1, 31);
        sViewsWithIds.put(R.id.aciv_match_away_team_player_avatar2, 32);
        sViewsWithIds.put(R.id.actv_match_away_team_player_name, 33);
        sViewsWithIds.put(R.id.aciv_match_favorite_status_away_team_player, 34);
        sViewsWithIds.put(R.id.teamNameBarrier, 35);
        sViewsWithIds.put(R.id.cl_match_play_team_info, 36);
        sViewsWithIds.put(R.id.cl_match_play_source_video_and_animation, 37);
        sViewsWithIds.put(R.id.cl_match_play_source_video_and_animation_all, 38);
        sViewsWithIds.put(R.id.ll_match_play_source_video, 39);
        sViewsWithIds.put(R.id.aciv_match_play_source_status_icon_video_source, 40);
        sViewsWithIds.put(R.id.actv_match_play_source_status_icon_video_source_name, 41);
        sViewsWithIds.put(R.id.view_match_source_indicator_between_video_and_animation, 42);
        sViewsWithIds.put(R.id.ll_match_play_source_animation, 43);
        sViewsWithIds.put(R.id.aciv_match_play_source_status_icon_animation_source, 44);
        sViewsWithIds.put(R.id.actv_match_play_source_status_icon_animation_source_name, 45);
        sViewsWithIds.put(R.id.cl_mode_video, 46);
        sViewsWithIds.put(R.id.video_out_layout, 47);
        sViewsWithIds.put(R.id.fl_video_container, 48);
        sViewsWithIds.put(R.id.flAdvertContainer, 49);
        sViewsWithIds.put(R.id.ivAdvertImg, 50);
        sViewsWithIds.put(R.id.tvJumpBtn, 51);
        sViewsWithIds.put(R.id.aciv_video_title_back, 52);
        sViewsWithIds.put(R.id.videoFinishSection, 53);
        sViewsWithIds.put(R.id.iv_replay, 54);
        sViewsWithIds.put(R.id.tv_video_finish, 55);
        sViewsWithIds.put(R.id.aciv_video_finish_back, 56);
        sViewsWithIds.put(R.id.cl_mode_animation, 57);
        sViewsWithIds.put(R.id.aciv_top_animation_back, 58);
        sViewsWithIds.put(R.id.fl_animation, 59);
        sViewsWithIds.put(R.id.cl_video_screen_content, 60);
        sViewsWithIds.put(R.id.aciv_screen_back, 61);
        sViewsWithIds.put(R.id.aciv_screen_close, 62);
        sViewsWithIds.put(R.id.tv_screen_device_name, 63);
        sViewsWithIds.put(R.id.srtv_screen_changer, 64);
        sViewsWithIds.put(R.id.cl_video_window_content, 65);
        sViewsWithIds.put(R.id.aciv_window_back, 66);
        sViewsWithIds.put(R.id.aciv_window_icon, 67);
        sViewsWithIds.put(R.id.fl_tab, 68);
        sViewsWithIds.put(R.id.cl_content, 69);
        sViewsWithIds.put(R.id.view_pager, 70);
    }

    /**
     * Starts with every bit set, so the binding counts as dirty even before the constructor's
     * invalidateAll narrows it to the single bit 0x1 this layout uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Entry point for binding an already inflated tree; root is the layout's top view and is
     * stored in slot 0.
     */
    public ActivityVolleyballMatchDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 71 is the array size: the root at index 0 plus the 70 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 71, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and passes the slots in the order of the parent constructor's
     * parameters, not in index order, so that order is fixed by the parent.
     */
    private ActivityVolleyballMatchDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable local fields to track, which is why
        // onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[61]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[62]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[58]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[56]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[52]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[66]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[67]
            , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[33]
            , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[21]
            , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[19]
            , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[45]
            , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[41]
            , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[7]
            , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[9]
            , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[24]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.company.lib_core.view.SquareLayout) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[69]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[65]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[49]
            , (android.widget.FrameLayout) bindings[59]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[68]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[48]
            , (com.company.lib_core.view.SquareLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[20]
            , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[25]
            , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[64]
            , (androidx.constraintlayout.widget.Barrier) bindings[35]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[51]
            , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[63]
            , (com.cyrorex.commonlib.SolvedRtlTextView) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
            , (com.company.lib_core.view.VideoDetailsPlayerOutLayout) bindings[47]
            , (android.view.View) bindings[42]
            , (androidx.viewpager.widget.ViewPager) bindings[70]
            );
        // Clears the plain tag on the root, which the inflated layout carries for mapBindings;
        // setRootTag then stores this binding on the root under its own key, so later lookups from
        // the root view return it.
        this.coordinatorRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from racing with executeBindings clearing the flags on another
        // thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind is scheduled by the base class and runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings has run and zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted, the value is discarded and true is
        // still returned.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields were registered, so no change can mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are reset; no view is written because nothing in the layout is bound
            // to data.
            mDirtyFlags = 0;
        }
    }
}
