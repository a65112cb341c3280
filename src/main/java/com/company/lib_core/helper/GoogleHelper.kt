/*
 * Builds one shared Google sign-in client on first use and uses it either to hand out a sign-in
 * intent or to sign the user out. Both login and loginOut create the client from the Activity they
 * are given if it does not exist yet, so either can be called first. The client then stays in this
 * object for the life of the process. login checks Play services on every call and passes null to
 * the callback when they are not usable.
 */
package com.company.lib_core.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object GoogleHelper {

    /**
     * The client is built from an Activity and kept in a static object field, so the lint warning
     * is suppressed here.
     */
    @SuppressLint("StaticFieldLeak")
    private var mGoogleSignInClient: GoogleSignInClient? = null

    private fun init(context: Activity) {
        // Runs only once, so any later Activity passed to login or loginOut reuses the client
        // built from the first one.
        if (mGoogleSignInClient == null) {
            val gso =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                    .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .build()
            mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
        }
    }

    /**
     * 登录Google
     */
    fun login(context: Activity, callback: (intent: Intent?) -> Unit) {
        if (mGoogleSignInClient == null) {
            init(context)
        }
        val api = GoogleApiAvailability.getInstance()
        val result = api.isGooglePlayServicesAvailable(context)
        if (result == ConnectionResult.SUCCESS) {
            callback(mGoogleSignInClient?.signInIntent)
        } else {
            callback(null)
        }
    }

    /**
     * 登出Google
     */
    fun loginOut(context: Activity) {
        if (mGoogleSignInClient == null) {
            init(context)
        }
        mGoogleSignInClient?.signOut()
    }

}
