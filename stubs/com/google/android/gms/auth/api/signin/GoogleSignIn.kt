// Stand-in for Google Sign-In (play-services-auth's GoogleSignIn, GoogleSignInOptions,
// GoogleSignInClient, GoogleSignInAccount): sign-in services are not rebuilt. The sign-in intent
// goes to whatever answers ACTION_SIGN_IN as the account picker; its result carries the chosen
// account's e-mail and the id token issued for it (the stand-in backend's googleIdToken(email)
// issues one that it accepts). A result without them reads as a cancelled sign-in.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    const val EXTRA_SERVER_CLIENT_ID = "serverClientId"
    const val EXTRA_EMAIL = "email"
    const val EXTRA_ID_TOKEN = "idToken"
    private const val SIGN_IN_CANCELLED = 12501

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val email = data?.getStringExtra(EXTRA_EMAIL)
            ?: return Tasks.forException(ApiException(Status(SIGN_IN_CANCELLED)))
        return Tasks.forResult(GoogleSignInAccount(email, data.getStringExtra(EXTRA_ID_TOKEN)))
    }
}

class GoogleSignInOptions private constructor(val serverClientId: String?, val emailRequested: Boolean) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        private var email = options.emailRequested
        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }
        fun requestEmail() = apply { email = true }
        fun build() = GoogleSignInOptions(serverClientId, email)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}

class GoogleSignInClient(private val context: Context, private val options: GoogleSignInOptions) {
    /** Asks the account picker for an account, and for its id token when the options request one. */
    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN).setPackage(context.packageName)
            .putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId)
}

class GoogleSignInAccount(val email: String?, val idToken: String?)
