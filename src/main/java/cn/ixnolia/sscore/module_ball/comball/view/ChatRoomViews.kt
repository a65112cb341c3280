/*
 * Two chat-room views: a gift panel and the anchor's notice line. The gift panel stacks a header
 * row, with the balance and then close, above a column holding one text row per gift. The host
 * fills in the balance and the gifts, and each tap sends that gift to the server and reports back
 * through the callback. The notice view only joins a notice's fields into its text.
 */
package cn.ixnolia.sscore.module_ball.comball.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import cn.ixnolia.sscore.module_ball.R
import com.company.lib_core.bean.BaseResponseResult
import com.company.lib_core.bean.chat.AnchorNoticeBean
import com.company.lib_core.bean.chat.GiftBean
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.IObserver
import com.company.lib_core.network.onMain
import com.cyrorex.commonlib.toast.ToastUtil
import io.reactivex.disposables.Disposable

/** The room's gifts with the user's balance; a gift tapped is sent to the room's anchor. */
class ChatGiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val balance = TextView(context)
    private val gifts = LinearLayout(context)
    private val close = TextView(context).apply { setText(R.string.sscore_sdk_close) }

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            addView(balance)
            addView(close)
        })
        addView(gifts)
    }

    /**
     * Replaces any earlier close handler.
     */
    fun closeClick(onClose: () -> Unit) = close.setOnClickListener { onClose() }

    fun setBalance(coins: Int) {
        balance.text = context.getString(R.string.sscore_sdk_chat_gift_balance, coins)
    }

    /**
     * Rebuilds the gift rows from scratch, so calling it again leaves no rows from earlier lists.
     */
    fun setDataList(houseId: String, list: List<GiftBean>, onSent: (Any?) -> Unit) {
        gifts.removeAllViews()
        list.forEach { gift ->
            gifts.addView(TextView(context).apply {
                text = context.getString(R.string.sscore_sdk_chat_gift_item, gift.name, gift.price)
                setPadding(16, 12, 16, 12)
                setOnClickListener {
                    // Each tap sends one of that gift to the given room. onSent gets the gift only
                    // on success, and a failure shows the error toast. The balance shown is not
                    // changed here.
                    ApiModel.getApiCore().sendGift(houseId, gift.id, 1).onMain().subscribe(object : IObserver<BaseResponseResult>() {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onResponseSuccess(value: BaseResponseResult) = onSent(gift)

                        override fun onResponseError() = ToastUtil.toast(context, R.string.sscore_sdk_status_error)
                    })
                }
            })
        }
    }

}

/** The anchor's notice: who, what, and its link's text. */
class AnchorNoticeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setData(notice: AnchorNoticeBean) {
        // Null and empty parts are dropped and the rest are joined by two spaces; with none left,
        // the text is empty.
        text = listOfNotNull(notice.name, notice.value, notice.urlText).filter { it.isNotEmpty() }.joinToString("  ")
    }
}
