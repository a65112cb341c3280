package cn.ixnolia.sscore.module_ball.comball.vm

import android.app.Application
import cn.ixnolia.sscore.module_ball.comball.model.MatchDetailsModel
import com.company.lib_core.bean.module_ball.balldetails.MatchDetailsCombinedData
import com.cyrorex.commonlib.forjava.base.mvvm.BaseViewModel
import com.cyrorex.commonlib.forjava.bus.event.MKLiveData

/**
 * A match's details with its odds, push socket and video adverts; onDataLoadedEvent gets null when
 * the details could not be loaded.
 */
open class BasketballCommonMatchDetailsViewModel(application: Application) : BaseViewModel<MatchDetailsModel>(application) {

    val onDataLoadedEvent = MKLiveData<MatchDetailsCombinedData>()
    private var matchId: String? = null

    override fun createModel() = MatchDetailsModel()

    fun init(matchId: String?) {
        this.matchId = matchId
        refreshData()
    }

    fun refreshData() {
        val id = matchId ?: return
        clearSubscribe()
        addSubscribe(mModel.getMatchDetails(id).subscribe({ onDataLoadedEvent.value = it.orElse(null) }, { onDataLoadedEvent.value = null }))
    }
}
