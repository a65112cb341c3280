package cn.ixnolia.sscore.module_im.anchor.model

import com.company.lib_core.bean.BaseResponseResult
import com.company.lib_core.bean.module_im_anchor.AnchorDetailsBean
import com.company.lib_core.bean.module_im_anchor.AnchorListBean
import com.company.lib_core.bean.module_im_anchor.ColumnListBean
import com.company.lib_core.network.ApiModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The anchor tab's requests, answered on the main thread. */
class AnchorModel {

    private fun <T : Any> Observable<T>.onMain(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun getAnchorColumn(): Observable<ColumnListBean> = ApiModel.getApiCore().getAnchorColumn().onMain()

    fun getAnchorList(columnId: Int): Observable<AnchorListBean> = ApiModel.getApiCore().getAnchorList(columnId).onMain()

    fun getAnchorDetails(id: String): Observable<AnchorDetailsBean> = ApiModel.getApiCore().getAnchorDetails(id).onMain()

    fun anchorAttention(id: String, status: Int): Observable<BaseResponseResult> =
        ApiModel.getApiCore().anchorAttention(id, status).onMain()
}
