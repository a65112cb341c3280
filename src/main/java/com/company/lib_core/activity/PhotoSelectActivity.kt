/*
 * Has no layout of its own: onCreate opens the picker at once, and the activity lives only until
 * the picker answers. start passes the chosen mode as its enum name, and onCreate compares that
 * name to choose the camera or the gallery. Both paths share one listener, which sets the result
 * and then finishes. Gallery thumbnails are loaded through a Glide-backed engine.
 */
package com.company.lib_core.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.company.lib_core.utils.photohelp.PhotoMode
import com.cyrorex.commonlib.forjava.utils.GlideUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Picks a photo through PictureSelector, from the gallery or the camera, and answers its starter
 * (request 1055) with the photos under "photoSelectResult".
 */
class PhotoSelectActivity : AppCompatActivity() {

    /**
     * Routes every image load the picker asks for to GlideUtils, ignoring the context and the size
     * limits. Pausing and resuming requests do nothing.
     */
    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) = GlideUtils.loadImage(url, imageView)
        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) =
            GlideUtils.loadImage(url, imageView)
        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) = GlideUtils.loadImage(url, imageView)
        override fun loadGridImage(context: Context, url: String, imageView: ImageView) = GlideUtils.loadImage(url, imageView)
        override fun pauseRequests(context: Context) {}
        override fun resumeRequests(context: Context) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listener = object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                // Sets RESULT_OK with the picked media under KEY_RESULT before finishing, so the
                // starter's onActivityResult receives them.
                setResult(RESULT_OK, Intent().putParcelableArrayListExtra(KEY_RESULT, result))
                finish()
            }

            // Cancelling finishes without calling setResult, so the starter gets the default
            // RESULT_CANCELED and no data.
            override fun onCancel() = finish()
        }
        // Only SELECTOR_CAMERA_PHOTO opens the camera. Any other mode, or a missing extra (null),
        // falls through to the gallery.
        if (intent.getStringExtra(KEY_MODE) == PhotoMode.SELECTOR_CAMERA_PHOTO.name) {
            PictureSelector.create(this).openCamera(SelectMimeType.ofImage()).forResult(listener)
        } else {
            // The gallery allows one pick, so its result list holds at most one item.
            PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine)
                .setMaxSelectNum(1).forResult(listener)
        }
    }

    companion object {
        const val REQUEST_CODE = 1055
        const val KEY_RESULT = "photoSelectResult"
        private const val KEY_MODE = "mode"

        fun start(activity: Activity, mode: PhotoMode) {
            activity.startActivityForResult(Intent(activity, PhotoSelectActivity::class.java).putExtra(KEY_MODE, mode.name), REQUEST_CODE)
        }
    }
}
