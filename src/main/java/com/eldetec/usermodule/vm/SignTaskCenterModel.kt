/*
 * Loads the task center's data from the core API on each getTaskInfo call and publishes the result
 * in taskInfo for the screen to observe.
 */
package com.eldetec.usermodule.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.company.lib_core.bean.signtask.TaskInfoBean
import com.company.lib_core.bean.signtask.TaskInfoResult
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.IObserver
import com.company.lib_core.network.onMain
import com.cyrorex.commonlib.forjava.base.mvvm.BaseViewModel
import io.reactivex.disposables.Disposable

/** The sign-in and task center's data; taskInfo is null when loading failed. */
class SignTaskCenterModel(application: Application) : BaseViewModel<Unit>(application) {

    /**
     * No model object is needed, since the request goes to ApiModel directly.
     */
    override fun createModel() = Unit

    val taskInfo = MutableLiveData<TaskInfoBean?>()

    fun getTaskInfo() {
        ApiModel.getApiCore().getTaskInfo()
            .onMain()
            .subscribe(object : IObserver<TaskInfoResult>() {
                override fun onSubscribe(d: Disposable) {
                    addSubscribe(d)
                }

                override fun onResponseSuccess(value: TaskInfoResult) {
                    taskInfo.value = value.data
                }

                override fun onResponseError() {
                    // A failed reload replaces any earlier data with null rather than keeping it.
                    taskInfo.value = null
                }
            })
    }
}
