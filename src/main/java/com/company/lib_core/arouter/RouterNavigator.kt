/*
 * Groups navigation by area into nested objects. Each call returns a new fragment, starts an
 * activity or shows a dialog. Where an activity start takes a nullable Context, a null context
 * starts nothing. Match details screens are started by class name, looked up from the sport id.
 * Team and player pages all share TeamDetailsActivity and are told apart by the sport id passed as
 * its second argument.
 */
package com.company.lib_core.arouter

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import cn.ixnolia.sscore.module_ball.comball.activity.TeamDetailsActivity
import cn.ixnolia.sscore.module_ball.comball.dialog.BallChatMoreDialogFragment
import com.company.lib_core.activity.WebViewDetailsActivity
import cn.ixnolia.sscore.module_ball.comball.fragment.MatchListHomeFragment
import com.company.lib_core.helper.event.CollectionCommunicateBean
import cn.ixnolia.sscore.module_im.anchor.activity.AnchorDetailsActivity
import cn.ixnolia.sscore.module_im.anchor.fragment.AnchorHotListFragment
import cn.ixnolia.sscore.module_im.anchor.fragment.AnchorMainFragment
import cn.ixnolia.sscore.module_im.im.fragment.IMNavigationFragment
import com.company.lib_core.R
import com.eldetec.usermodule.activity.LoginActivity
import com.eldetec.usermodule.activity.RegisterActivity
import com.eldetec.usermodule.activity.SignTaskCenterActivity
import com.eldetec.usermodule.fragment.MoreNavigationFragment

/**
 * Where each screen of the app is reached. The modules' pages are created directly here.
 */
object RouterNavigator {

    /**
     * Each call builds a fresh fragment and nothing is cached, so callers must keep the instance
     * they add.
     */
    object CommonNavigator {
        fun naviToIMNavigationFragment(): Fragment = IMNavigationFragment()

        fun naviToAnchorHomeFragment(): Fragment = AnchorMainFragment()

        fun naviToMatchListHomeFragment(): Fragment = MatchListHomeFragment()

        fun naviToMoreNavigationFragment(): Fragment = MoreNavigationFragment()
    }

    object Ball {
        /**
         * Maps a sport id to the full class name of its details activity. Ids missing from the map
         * get no screen.
         */
        private val DETAILS_ACTIVITIES = mapOf(
            2 to "cn.ixnolia.sscore.module_ball.basketball.activity.BasketballMatchDetailsActivity",
            3 to "cn.ixnolia.sscore.module_ball.tennis.activity.TennisMatchDetailsActivity",
            10 to "cn.ixnolia.sscore.module_ball.volleyball.activity.VolleyballMatchDetailsActivity"
        )

        /** The details screen of the match, for the sports that have one. */
        fun naviToMatchDetailsActivity(context: Context?, sportId: Int, matchId: String) {
            // For sportId 5 the lookup gives null and the call returns without starting anything.
            // For 2, the basketball class name is used.
            val activity = DETAILS_ACTIVITIES[sportId] ?: return
            // setClassName resolves the name within the context's own package. The match id
            // travels under KEY_ID_FOR_REQUEST_DATA.
            context?.startActivity(Intent().setClassName(context, activity).putExtra("KEY_ID_FOR_REQUEST_DATA", matchId))
        }
    }

    /**
     * TeamDetailsActivity.start receives sport id 2 here, 3 for tennis and 10 for volleyball, the
     * same ids as the keys of Ball's map.
     */
    object BasketBall {
        /** The team's page; its follow comes back under the poster's key. */
        fun naviToBasketballTeamDetailsActivity(context: Context, teamId: String?, type: Int, poster: CollectionCommunicateBean) =
            TeamDetailsActivity.start(context, 2, teamId, poster)
    }

    object Tennis {
        /** The player's page; its follow comes back under the poster's key. */
        fun naviToTennisPlayerDetailsActivity(context: Context, playerId: String?, type: Int, poster: CollectionCommunicateBean) =
            TeamDetailsActivity.start(context, 3, playerId, poster)
    }

    object Volleyball {
        /** The team's page; its follow comes back under the poster's key. */
        fun naviToVolleyballTeamDetailsActivity(context: Context, teamId: String?, type: Int, poster: CollectionCommunicateBean) =
            TeamDetailsActivity.start(context, 10, teamId, poster)
    }

    /**
     * Of the match-list arguments, only matchId reaches AnchorHotListFragment.getMatchInstance. Of
     * the chat-member arguments, only appNumber, user, banned, admin, blocklist, houseId and tag
     * reach BallChatMoreDialogFragment.newInstance, in that order.
     */
    object Anchor {
        /** The anchors of the match; live: whether they show it live now. */
        fun naviToMatchAnchorListFragment(matchId: String, live: Boolean, sportId: Int): Fragment =
            AnchorHotListFragment.getMatchInstance(matchId)

        fun naviToWebViewDetailsActivity(context: Context?, url: String) {
            // The url goes under WebViewDetailsActivity.KEY_URL, the key that activity reads in
            // its onCreate.
            context?.startActivity(Intent(context, WebViewDetailsActivity::class.java).putExtra(WebViewDetailsActivity.KEY_URL, url))
        }

        /** The operations the user may do on a chat member (user: the user is the room's anchor). */
        fun naviToBallChatMoreDialogFragment(
            context: Context?, appNumber: String?, userLevel: Int, userType: Int, user: Boolean, banned: Boolean, admin: Boolean,
            blocklist: Boolean, anchorAppNumber: String?, chatManager: Boolean, club: Boolean, houseId: String?, serverMsgId: String?,
            tag: String?
        ): DialogFragment = BallChatMoreDialogFragment.newInstance(appNumber, user, banned, admin, blocklist, houseId, tag)

        fun naviToAnchorDetailsActivity(context: Context?, id: String) {
            // The anchor id travels under AnchorDetailsActivity.KEY_ID.
            context?.startActivity(Intent(context, AnchorDetailsActivity::class.java).putExtra(AnchorDetailsActivity.KEY_ID, id))
        }
    }

    /**
     * The login, register and task-center starts carry no extras.
     */
    object MoreAndUser {
        fun naviToLoginActivity(context: Context?) {
            context?.startActivity(Intent(context, LoginActivity::class.java))
        }

        fun naviToRegisterActivity(context: Context?) {
            context?.startActivity(Intent(context, RegisterActivity::class.java))
        }

        fun naviToSignTaskCenterActivity(context: Context?) {
            context?.startActivity(Intent(context, SignTaskCenterActivity::class.java))
        }

        /** The reward for signing in on the checkInTimes-th day. */
        fun naviToTaskSignDialog(context: Context, checkInTimes: Int, coins: String, points: String) {
            // The day count fills the title's format string. The message joins coins and points
            // with a space, and trim drops that space when one side is empty: coins "10" with
            // points "" gives "10". Confirm only dismisses the dialog.
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.sscore_sdk_task_sign_days, checkInTimes))
                .setMessage("$coins $points".trim())
                .setPositiveButton(R.string.sscore_sdk_confirm, null)
                .show()
        }

        /** The reward for watching a live stream. */
        fun naviToTaskLiveViewDialog(context: Context, reward: String) {
            // The same plain dialog: a fixed title, the reward as its message, and a confirm
            // button that only dismisses it.
            AlertDialog.Builder(context)
                .setTitle(R.string.sscore_sdk_task_get_type_live)
                .setMessage(reward)
                .setPositiveButton(R.string.sscore_sdk_confirm, null)
                .show()
        }
    }
}
