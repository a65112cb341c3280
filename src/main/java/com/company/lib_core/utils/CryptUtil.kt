package com.company.lib_core.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts what the app hands back to the server (AES, the key shared with the server), Base64.
 */
object CryptUtil {

    private const val KEY = "sscore-sms-token"

    @JvmStatic
    fun encrypt(text: String?): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"))
        return Base64.encodeToString(cipher.doFinal((text ?: "").toByteArray()), Base64.NO_WRAP)
    }
}
