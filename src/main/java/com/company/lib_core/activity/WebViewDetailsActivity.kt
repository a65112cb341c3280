/*
 * Fills the screen with a WebView built in code, which loads the address passed under KEY_URL.
 */
package com.company.lib_core.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** A web page, in the app. */
class WebViewDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra(KEY_URL).orEmpty()) })
    }

    companion object {
        const val KEY_URL = "url"
    }
}
