package cn.ixnolia.sscore.module_ball.comball.vm

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.company.lib_core.bean.BaseResponseResult
import com.company.lib_core.bean.DataBean
import com.company.lib_core.bean.chat.AnchorNoticeBean
import com.company.lib_core.bean.chat.ChatAdvFixedBean
import com.company.lib_core.bean.chat.ChatAdvertBean
import com.company.lib_core.bean.chat.GiftBean
import com.company.lib_core.bean.chat.MemberAuthBean
import com.company.lib_core.network.ApiCore
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.onMain
import com.cyrorex.commonlib.forjava.base.mvvm.BaseViewModel
import io.reactivex.Observable

/** The chat's requests; a failed one calls back with nothing, except where it says. */
class FragmentFootballViewModel(application: Application) : BaseViewModel<ApiCore>(application) {

    private val loginExpired = MutableLiveData<Boolean?>()
    private var dayLimit = false

    override fun createModel(): ApiCore = ApiModel.getApiCore()

    private fun <T : BaseResponseResult> Observable<T>.call(callback: (T?) -> Unit) {
        addSubscribe(onMain().subscribe({ callback(it.takeIf { it.isSuccess() }) }, { callback(null) }))
    }

    private fun <T> Observable<DataBean<T>>.data(callback: (T) -> Unit) = call { it?.data?.let(callback) }

    /** The colour of chat texts; the default where the server names none. */
    fun getGlobalConfig(context: Context, callback: (String) -> Unit) =
        mModel.getGlobalConfig().call { callback(it?.data?.chatTextColor ?: DEFAULT_TEXT_COLOR) }

    /**
     * Checks the user's token: isLoginExpired gets false when it holds, true when it has expired,
     * once; a view observing it later is not told again.
     */
    fun requestTokenInfo() = mModel.checkToken().call {
        loginExpired.value = it == null
        loginExpired.value = null
    }

    fun isLoginExpired(): LiveData<Boolean?> = loginExpired

    fun queryChatMuleStatus(callback: (Int) -> Unit) = mModel.getChatMuteStatus().data(callback)

    fun queryChatMuleRoomStatus(id: String?, callback: (Boolean) -> Unit) = mModel.getChatRoomMuteStatus(id).data(callback)

    /** Calls back only while the user may still open red packets today. */
    fun checkDayLimit(id: String?, callback: (Any?) -> Unit) = mModel.getRedPacketDayLimit().data {
        dayLimit = it
        if (!it) callback(id)
    }

    fun isDayLimit(): Boolean = dayLimit

    fun getExclusiveCount(houseId: String?, callback: (Int) -> Unit) = mModel.getRedPacketExclusiveCount(houseId).data(callback)

    /** The room's pending red packet (id, type), the user's count, whether to open them; then the anchor's notice. */
    fun getRedPacketInfo(
        houseId: String?, animShow: Boolean, callback: (String?, Int, Int, Boolean, Boolean) -> Unit, notice: (AnchorNoticeBean) -> Unit
    ) = mModel.getRedPacketInfo(houseId).data {
        callback(it.id, it.type, it.count, it.show, it.anim || animShow)
        it.notice?.let(notice)
    }

    fun queryChatAdvert(houseId: String?, callback: (ChatAdvertBean) -> Unit) = mModel.getChatAdvert(houseId).data(callback)

    /** null: the room has no fixed advert. */
    fun getChatAdvStatus(houseId: String?, callback: (ChatAdvFixedBean?) -> Unit) = mModel.getChatAdvFixed(houseId).call { callback(it?.data) }

    fun getMemberAuth(houseId: String?, appNumber: String?, callback: (MemberAuthBean) -> Unit) =
        mModel.getMemberAuth(houseId, appNumber).data(callback)

    fun queryCommonTerms(page: Int, callback: (List<String>) -> Unit) = mModel.getCommonTerms(page).data(callback)

    fun getGiftList(callback: (List<GiftBean>) -> Unit, balance: (Int) -> Unit) = mModel.getGiftList().data {
        callback(it.gifts.orEmpty())
        balance(it.balance)
    }

    companion object {
        private const val DEFAULT_TEXT_COLOR = "#333333"
    }
}
