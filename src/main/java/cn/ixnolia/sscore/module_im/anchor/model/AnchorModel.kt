/*
 * Each method forwards to the matching call on ApiModel.getApiCore() and passes it through onMain,
 * with no logic of its own; AnchorMainViewModel subscribes to what they return.
 */
package cn.ixnolia.sscore.module_im.anchor.model

import com.company.lib_core.bean.BaseResponseResult
import com.company.lib_core.bean.WsAddressBean
import com.company.lib_core.bean.module_im_anchor.AnchorDetailsBean
import com.company.lib_core.bean.module_im_anchor.AnchorListBean
import com.company.lib_core.bean.module_im_anchor.ColumnListBean
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.onMain
import io.reactivex.Observable

/** The anchor tab's requests, answered on the main thread. */
class AnchorModel {

    fun getAnchorColumn(): Observable<ColumnListBean> = ApiModel.getApiCore().getAnchorColumn().onMain()

    fun getAnchorList(columnId: Int): Observable<AnchorListBean> = ApiModel.getApiCore().getAnchorList(columnId).onMain()

    fun getMatchAnchorList(matchId: String): Observable<AnchorListBean> = ApiModel.getApiCore().getMatchAnchorList(matchId).onMain()

    fun getAnchorDetails(id: String): Observable<AnchorDetailsBean> = ApiModel.getApiCore().getAnchorDetails(id).onMain()

    /**
     * The live room's socket address comes from the match socket endpoint, with the live id given
     * in place of a match id.
     */
    fun getLiveSocketUrl(liveId: String): Observable<WsAddressBean> = ApiModel.getApiCore().getMatchWebSocketUrl(liveId).onMain()

    /**
     * Nothing is checked here; status is sent as given.
     */
    fun anchorAttention(id: String, status: Int): Observable<BaseResponseResult> =
        ApiModel.getApiCore().anchorAttention(id, status).onMain()
}
