/*
 * Reads a GIF's bytes as they are, or shrinks any other image, inside an RxJava callable, then
 * posts the bytes as the multipart "file" part through ApiCore.uploadImage and reports to
 * OnUploadListener after onMain(). The caller's bean passes through untouched to whichever
 * callback fires.
 */
package com.company.lib_core.helper.oss

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.company.lib_core.network.ApiModel
import com.company.lib_core.network.onMain
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.File

/** Uploads a chat image to the app's upload address, as a JPEG of at most 1280 pixels a side unless a GIF. */
object OssFileUploadHelper {

    interface OnUploadListener {
        fun uploadSuccess(uploadFileUrl: String, bean: Any?)
        fun uploadFailed(bean: Any?)
    }

    fun uploadImgAndReduce(context: Context, fileName: String, realPath: String, isGif: Boolean, bean: Any?, listener: OnUploadListener) {
        Observable.fromCallable { if (isGif) File(realPath).readBytes() else reduce(realPath) }
            .flatMap {
                val type = if (isGif) "image/gif" else "image/jpeg"
                ApiModel.getApiCore().uploadImage(MultipartBody.Part.createFormData("file", fileName, it.toRequestBody(type.toMediaType())))
            }
            .onMain()
            .subscribe({ result ->
                val url = result.data
                // Success needs both the result flag and a non-null address. Read, decode and
                // network errors reach the error branch, which reports failure the same way.
                if (result.isSuccess() && url != null) listener.uploadSuccess(url, bean) else listener.uploadFailed(bean)
            }, { listener.uploadFailed(bean) })
    }

    private fun reduce(path: String): ByteArray {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        // Doubles the sample until the long side fits: a 4000x3000 photo gives 4000, then 2000,
        // then 1000, so the sample is 4 and the bitmap is about 1000x750. When the bounds can't be
        // read they stay -1, so the sample stays 1.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
        // If the decode fails, the file's own bytes are returned instead, and they are still sent
        // as image/jpeg.
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return File(path).readBytes()
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }.toByteArray()
    }
}
