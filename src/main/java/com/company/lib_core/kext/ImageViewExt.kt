package com.company.lib_core.kext

import android.widget.ImageView
import com.company.lib_core.R
import com.company.lib_core.helper.ImageAddressHelper
import com.cyrorex.commonlib.forjava.utils.GlideUtils

/** The follow icon: followed or not. */
fun ImageView.changeViewCollectionStatus(collected: Boolean) {
    setImageResource(if (collected) R.drawable.ic_collected_icon else R.drawable.ic_uncollected_icon)
}

/** The same, with the view handed in. */
@JvmName("changeCollectionStatusOf")
fun changeViewCollectionStatus(view: ImageView, collected: Boolean) = view.changeViewCollectionStatus(collected)

/** Loads the sport's image of this kind, by the name or address the server gave. */
fun ImageView.showFullImage(url: String?, sport: String, type: ImageAddressHelper.Type) {
    GlideUtils.loadImage(ImageAddressHelper.getFullUrl(url, sport, type), this)
}
