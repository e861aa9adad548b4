// Stand-in for com.linecorp.linesdk.auth.LineLoginResult (LINE SDK).
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;

/**
 * Unlike the LINE SDK's class, this one is not Parcelable and has no isSuccess().
 */
public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final LineProfile lineProfile;
    private final LineIdToken lineIdToken;
    private final LineCredential lineCredential;
    private final LineApiError errorData;

    LineLoginResult(LineApiResponseCode responseCode, LineProfile lineProfile, LineIdToken lineIdToken,
                    LineCredential lineCredential, LineApiError errorData) {
        this.responseCode = responseCode; this.lineProfile = lineProfile; this.lineIdToken = lineIdToken;
        this.lineCredential = lineCredential; this.errorData = errorData;
    }

    public LineApiResponseCode getResponseCode() { return responseCode; }

    public LineProfile getLineProfile() { return lineProfile; }

    public LineIdToken getLineIdToken() { return lineIdToken; }

    public LineCredential getLineCredential() { return lineCredential; }

    public LineApiError getErrorData() { return errorData; }
}
