/*
 * Shows a team's name and a follow button, both views built in code. start packs the sport id, the
 * team id and the poster, serialised to JSON by Gson, into the intent. onCreate reads them back,
 * requests the team details and hands the data to show. show labels the button from collectStatus,
 * where 1 means followed. A tap follows or unfollows through CollectionApi, and once that reports
 * done, the status and label flip and the poster is posted with result set. A user who is not
 * logged in is sent to login instead.
 */
package cn.ixnolia.sscore.module_ball.comball.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import cn.ixnolia.sscore.module_ball.R
import com.company.lib_core.arouter.RouterNavigator
import com.company.lib_core.bean.module_ball_a_common.balldetails.matchdetails.TeamDetailsBean
import com.company.lib_core.helper.event.CollectionCommunicateBean
import com.company.lib_core.manager.UserInfoManager
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.CollectionApi
import com.company.lib_core.network.IObserver
import com.company.lib_core.network.onMain
import com.cyrorex.commonlib.forjava.utils.language.MultiLanguages
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.Disposable

/**
 * A team's (or a player's) page: its name and following it. A follow goes back to the screen that
 * opened it, on LiveEventBus under the key of the poster it was handed.
 */
class TeamDetailsActivity : RxAppCompatActivity() {

    /**
     * Lazy, so the views are built on first use in onCreate, after the activity has its context,
     * and not while the activity is being constructed.
     */
    private val name by lazy { TextView(this) }
    private val follow by lazy { Button(this) }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MultiLanguages.attach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(name)
            addView(follow)
        })
        // The sport id defaults to 0 when absent and is passed unchanged to both the details
        // request and the follow calls.
        val sportId = intent.getIntExtra(KEY_SPORT_ID, 0)
        // The poster is rebuilt from the JSON that start wrote; Gson returns null for a null
        // string, and show then posts nothing after a follow.
        val poster = Gson().fromJson(intent.getStringExtra(KEY_DATA_POJO), CollectionCommunicateBean::class.java)
        ApiModel.getApiCore().getTeamDetails(sportId, intent.getStringExtra(KEY_ID).orEmpty()).onMain()
            .subscribe(object : IObserver<TeamDetailsBean>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onResponseSuccess(value: TeamDetailsBean) {
                    // A response without data leaves the name empty and the button unlabelled,
                    // with no click listener.
                    value.data?.let { show(sportId, it, poster) }
                }

                override fun onResponseError() = name.setText(R.string.sscore_sdk_status_error)
            })
    }

    private fun show(sportId: Int, team: TeamDetailsBean.Data, poster: CollectionCommunicateBean?) {
        name.text = team.name
        follow.setText(if (team.collectStatus == 1) R.string.sscore_sdk_followed else R.string.sscore_sdk_follow)
        follow.setOnClickListener {
            if (!UserInfoManager.getInstance().isUserLogin) {
                RouterNavigator.MoreAndUser.naviToLoginActivity(this)
                return@setOnClickListener
            }
            // followed is the state after this tap. It is true when the team is not followed now,
            // meaning any collectStatus other than 1, so the tap follows it.
            val followed = team.collectStatus != 1
            val done = CollectionApi.OnDataOperateResult {
                // 2 is written for not followed. Status and label change only inside this
                // callback, so they follow what CollectionApi reports done, not the tap itself.
                team.collectStatus = if (followed) 1 else 2
                follow.setText(if (followed) R.string.sscore_sdk_followed else R.string.sscore_sdk_follow)
                // The same poster object is reused with result set to the new state, so a screen
                // listening on its key gets, for example, result true after a follow.
                poster?.let { LiveEventBus.get(it.key, CollectionCommunicateBean::class.java).post(it.apply { result = followed }) }
            }
            if (followed) CollectionApi.collectionTeam(sportId, team.id.orEmpty(), done)
            else CollectionApi.cancelCollectionTeam(sportId, team.id.orEmpty(), done)
        }
    }

    companion object {
        private const val KEY_SPORT_ID = "KEY_SPORT_ID"
        private const val KEY_ID = "KEY_ID_FOR_REQUEST_DATA"
        private const val KEY_DATA_POJO = "KEY_DATA_POJO"

        /**
         * A null id is stored as is, and onCreate turns it into an empty string for the request.
         * The poster's key decides where the follow result is posted.
         */
        fun start(context: Context, sportId: Int, id: String?, poster: CollectionCommunicateBean) {
            context.startActivity(Intent(context, TeamDetailsActivity::class.java).putExtra(KEY_SPORT_ID, sportId)
                .putExtra(KEY_ID, id).putExtra(KEY_DATA_POJO, Gson().toJson(poster)))
        }
    }
}
