// Stand-in for com.linecorp.linesdk.auth.LineLoginApi (LINE SDK): the login intent opens standin.SignInActivity (the LINE login
// screen), which returns this device's LINE account; getLoginResultFromIntent reads it back.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;

import standin.SignInActivity;
import standin.StandIn;

public final class LineLoginApi {
    private static final String EXTRA_USER = "standin.line.user_id", EXTRA_NAME = "standin.line.name",
            EXTRA_TOKEN = "standin.line.token", EXTRA_ID_TOKEN = "standin.line.id_token";

    /**
     * channelId and the params' nonce are ignored; the SDK sends both to LINE and puts the nonce
     * in the ID token.
     */
    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        StandIn.Account a = StandIn.account(context, "line");
        return new Intent(context, SignInActivity.class).putExtra(EXTRA_USER, a.userId).putExtra(EXTRA_NAME, a.name)
                .putExtra(EXTRA_TOKEN, a.newToken())
                .putExtra(EXTRA_ID_TOKEN, params.scopes.contains(Scope.OPENID_CONNECT) ? a.newToken() : null);
    }

    /** The account the LINE screen returned; CANCEL when it returned none. */
    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_TOKEN) == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, null, new LineApiError(-1, "login cancelled"));
        }
        String idToken = data.getStringExtra(EXTRA_ID_TOKEN);
        return new LineLoginResult(LineApiResponseCode.SUCCESS,
                new LineProfile(data.getStringExtra(EXTRA_USER), data.getStringExtra(EXTRA_NAME)),
                idToken == null ? null : new LineIdToken(idToken),
                new LineCredential(new LineAccessToken(data.getStringExtra(EXTRA_TOKEN))), null);
    }
}
