package cn.ixnolia.sscore.module_im.im.utlis

/**
 * Whether IM messages are to be notified: they are while the messages page shows.
 */
object PushIMMsgUtils {

    var isIMPushNotifyStatus = false
        private set

    fun setIMPushNotifyStatus(status: Boolean) {
        isIMPushNotifyStatus = status
    }
}
