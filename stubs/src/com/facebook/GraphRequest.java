// Stand-in for com.facebook.GraphRequest (Facebook core): a /me request answers with the token's user from the
// Facebook login stand-in (id, name, email), on the main looper.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) { this.token = token; this.callback = callback; }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) { return new GraphRequest(token, callback); }

    public void setParameters(Bundle parameters) { this.parameters = parameters; }

    public void executeAsync() {
        StandIn.post(() -> {
            JSONObject me = new JSONObject();
            try {
                // Always answers with id, name and email, ignores the fields in parameters and
                // never fails, while the real request asks the Graph API.
                me.put("id", token.getUserId()).put("name", "facebook player " + token.getUserId())
                        .put("email", "facebook." + token.getUserId() + "@standin.example");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onCompleted(me, new GraphResponse(me));
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
