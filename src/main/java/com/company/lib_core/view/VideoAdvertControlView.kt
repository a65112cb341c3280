/*
 * A vertical strip of control views over the video player. setAdvert adds one image per advert,
 * and addPushMsgPopWindow adds a text line for a notice. startList and goToAdvertInfo work on
 * every child by position, notices included, so they see the views in the order they were added.
 */
package com.company.lib_core.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.content.Context
import com.company.lib_core.bean.module_im_anchor.VideoAdvertInfo
import com.company.lib_core.helper.bean.GooglePushMsgBean
import com.cyrorex.commonlib.forjava.utils.GlideUtils
import com.dueeeke.videoplayer.controller.IControlComponent

/** Over the live video: the match's adverts, each opening its link, and pushed notices. */
class VideoAdvertControlView(context: Context) : LinearLayout(context), IControlComponent {

    init {
        orientation = VERTICAL
    }

    fun setAdvert(sportId: Int, adverts: ArrayList<VideoAdvertInfo>?, matchId: String?) {
        // Appends without clearing, so calling it twice shows each advert twice. A null list adds
        // nothing.
        adverts?.forEach { advert ->
            addView(ImageView(context).apply {
                GlideUtils.loadImage(advert.image, this)
                setOnClickListener {
                    // An advert with no link does nothing on tap.
                    if (!advert.jumpUrl.isNullOrEmpty()) context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(advert.jumpUrl)))
                }
            }, LayoutParams(LayoutParams.WRAP_CONTENT, 120))
        }
    }

    /** Shows the adverts from the first. */
    fun startList() {
        (0 until childCount).forEach { getChildAt(it).visibility = if (it == 0) VISIBLE else GONE }
    }

    /** Opens the advert shown. */
    fun goToAdvertInfo() {
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it.visibility == VISIBLE }?.performClick()
    }

    fun addPushMsgPopWindow(activity: Activity, msg: GooglePushMsgBean?) {
        // Joins the title and content with a colon and leaves out either one when it is null, e.g.
        // Goal: 1-0.
        addView(TextView(activity).apply { text = listOfNotNull(msg?.title, msg?.content).joinToString(": ") })
    }

    override fun getView() = this
}
