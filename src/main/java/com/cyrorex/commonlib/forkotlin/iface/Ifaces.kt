package com.cyrorex.commonlib.forkotlin.iface

/** A page asks its host for the data the host holds; the host answers through the page's setter. */
interface IFragmentBigDataRequestListener {
    fun requestData()
}

/** A page that takes what its host hands it. */
interface IFragmentBigDataSetter<T> {
    fun setData(data: T?)
}

/** A page that takes pushed updates of its data, as JSON. */
interface IOnlineDataUpdater {
    fun dataUpdated(data: String)
}
