/*
 * Lists a red packet's detail rows, one TextView each, in a vertical layout built in code.
 * onCreate reads the id and the KEY_TYPE flag from the intent, requests the rows, and appends them
 * once the response arrives. A failed request adds a single error line instead.
 */
package cn.ixnolia.sscore.module_ball.comball.activity

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import cn.ixnolia.sscore.module_ball.R
import com.company.lib_core.bean.DataBean
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.IObserver
import com.company.lib_core.network.onMain
import com.cyrorex.commonlib.forjava.utils.language.MultiLanguages
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.Disposable

/**
 * A red packet's details from the server: who took what. KEY_ID_FOR_CATEGORY names the packet, or
 * with KEY_TYPE true the room whose packets are listed.
 */
class BallChatRedPacketDetailActivity : RxAppCompatActivity() {

    /**
     * Passes the base context through MultiLanguages.attach before the activity uses it, so
     * resources such as the error string come from that wrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MultiLanguages.attach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout is the whole content view, and rows are appended to it only from the
        // response, so the screen is blank until the request returns.
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(list)
        // KEY_TYPE defaults to false when absent, so an intent carrying only KEY_ID_FOR_CATEGORY
        // asks for that one packet.
        ApiModel.getApiCore().getRedPacketDetails(intent.getStringExtra("KEY_ID_FOR_CATEGORY"), intent.getBooleanExtra("KEY_TYPE", false))
            .onMain().subscribe(object : IObserver<DataBean<List<String>>>() {
                override fun onSubscribe(d: Disposable) {
                }

                // A null data list counts as empty: the screen then stays blank and shows no error
                // line.
                override fun onResponseSuccess(value: DataBean<List<String>>) =
                    value.data.orEmpty().forEach { row -> list.addView(TextView(this@BallChatRedPacketDetailActivity).apply { text = row }) }

                override fun onResponseError() = list.addView(TextView(this@BallChatRedPacketDetailActivity).apply { setText(R.string.sscore_sdk_status_error) })
            })
    }
}
