package com.company.lib_core.utils.photohelp

/** How a photo is picked: one from the gallery, or taken with the camera. */
enum class PhotoMode {
    SELECTOR_PHOTO_SINGLE, SELECTOR_CAMERA_PHOTO
}
