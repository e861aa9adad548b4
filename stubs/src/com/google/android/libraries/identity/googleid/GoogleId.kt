// Stand-in for com.google.android.libraries.identity.googleid (googleid): GetGoogleIdOption and
// GoogleIdTokenCredential. The option hands out this device's Google account with a fresh ID token.
package com.google.android.libraries.identity.googleid

import android.content.Context
import android.os.Bundle
import androidx.credentials.Credential
import androidx.credentials.CredentialOption
import androidx.credentials.CustomCredential
import standin.StandIn

class GetGoogleIdOption private constructor(val serverClientId: String) :
    CredentialOption(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {

    override fun credentialFor(context: Context): Credential {
        val account = StandIn.account(context, "google")
        return GoogleIdTokenCredential(account.userId, account.newToken(), account.name)
    }

    class Builder {
        private var serverClientId = ""
        /**
         * Ignored, so every account is offered; the library can limit them to authorized ones.
         */
        fun setFilterByAuthorizedAccounts(filterByAuthorizedAccounts: Boolean): Builder = this
        fun setServerClientId(serverClientId: String): Builder = apply { this.serverClientId = serverClientId }
        /**
         * Ignored; the library can pick a single account without asking.
         */
        fun setAutoSelectEnabled(autoSelectEnabled: Boolean): Builder = this
        fun build(): GetGoogleIdOption = GetGoogleIdOption(serverClientId)
    }
}

class GoogleIdTokenCredential(val id: String, val idToken: String, val displayName: String?) :
    CustomCredential(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, Bundle().apply {
        putString(KEY_ID, id); putString(KEY_ID_TOKEN, idToken); putString(KEY_NAME, displayName)
    }) {

    companion object {
        const val TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        private const val KEY_ID = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID"
        private const val KEY_ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN"
        private const val KEY_NAME = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME"

        @JvmStatic
        fun createFrom(data: Bundle): GoogleIdTokenCredential =
            GoogleIdTokenCredential(data.getString(KEY_ID)!!, data.getString(KEY_ID_TOKEN)!!, data.getString(KEY_NAME))
    }
}
