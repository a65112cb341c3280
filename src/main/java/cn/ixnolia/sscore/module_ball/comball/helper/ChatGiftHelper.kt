/*
 * Maps gift ids to their name and image, with fallbacks for unknown ids.
 */
package cn.ixnolia.sscore.module_ball.comball.helper

import android.content.Context
import cn.ixnolia.sscore.module_ball.R

/** The room's gifts by id: "1" a rose, "2" a trophy, "3" a rocket. */
object ChatGiftHelper {

    private val IMAGES = mapOf("1" to R.drawable.ic_gift_rose, "2" to R.drawable.ic_gift_trophy, "3" to R.drawable.ic_gift_rocket)

    /**
     * Names follow the map's key order; an unknown id has index -1 and is shown as the id itself.
     */
    fun getGiftName(context: Context, giftId: String): String =
        context.resources.getStringArray(R.array.sscore_sdk_gift_names).getOrElse(IMAGES.keys.indexOf(giftId)) { giftId }

    fun getGiftImg(giftId: String): Int = IMAGES[giftId] ?: R.drawable.ic_gift_rose
}
