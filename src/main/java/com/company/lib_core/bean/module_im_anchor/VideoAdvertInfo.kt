package com.company.lib_core.bean.module_im_anchor

/** An advert shown over the live video: its image and where a tap goes. */
class VideoAdvertInfo(val image: String?, val jumpUrl: String?)
