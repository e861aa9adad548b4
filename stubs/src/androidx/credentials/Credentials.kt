// Stand-in for androidx.credentials (Credential Manager): CredentialManager, GetCredentialRequest,
// GetCredentialResponse, Credential, CustomCredential, CredentialOption. getCredential answers each
// option that can hand out a credential (the googleid stand-in) with this device's account, else
// NoCredentialException; a cancel a test chose (StandIn.cancelNextSignIn) throws GetCredentialCancellationException.
package androidx.credentials

import android.content.Context
import android.os.Bundle
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import standin.StandIn

interface CredentialManager {
    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse

    companion object {
        @JvmStatic
        fun create(context: Context): CredentialManager = object : CredentialManager {
            // Unlike the real manager, which asks the device's providers through the system
            // selector, this stub returns the first non-null credentialFor result in option order
            // and otherwise throws NoCredentialException.
            override suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
                if (StandIn.userCancels()) throw GetCredentialCancellationException("The user cancelled the selector")
                for (option in request.credentialOptions) {
                    option.credentialFor(context)?.let { return GetCredentialResponse(it) }
                }
                throw NoCredentialException("No credentials available")
            }
        }
    }
}

abstract class CredentialOption(val type: String) {
    /** Stand-in hook: the credential a provider on this device hands out for the option, or null. */
    abstract fun credentialFor(context: Context): Credential?
}

class GetCredentialRequest(val credentialOptions: List<CredentialOption>) {
    class Builder {
        private val options = mutableListOf<CredentialOption>()
        fun addCredentialOption(credentialOption: CredentialOption): Builder = apply { options.add(credentialOption) }
        fun build(): GetCredentialRequest = GetCredentialRequest(options.toList())
    }
}

class GetCredentialResponse(val credential: Credential)

abstract class Credential(val type: String, val data: Bundle)

open class CustomCredential(type: String, data: Bundle) : Credential(type, data)
