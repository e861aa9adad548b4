/*
 * Starts a local server and initialises the SDK against it with a built activity. It then signs a
 * BuildAccountRequest body, changes one field, posts the body to the popup endpoint and expects a
 * rejection code. The server is stopped in the finally block, so a failed assertion never leaves
 * it running for the next test.
 */
package com.star.union.network;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.star.sdk.network.http.RSAUtil;
import com.star.union.network.entity.request.BuildAccountRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/**
 * RSAUtil.buildSign signs the sorted fields with the seed field last: the server, which checks
 * that string with the key's public half, takes the SDK's own body and refuses one changed after
 * signing.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {

    @Test
    public void signedBodiesPassAndChangedOnesAreRefused() throws Exception {
        // The server must be up before init, because init and the MDA info call below send their
        // requests to it.
        StandInServer.Handle server = StandInServer.start();
        try {
            ElvaTorSDK.getInstance().attachBaseContext(RuntimeEnvironment.getApplication());
            ElvaTorSDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), 1001, 1);
            // A 20000 code shows that requests signed by the SDK itself are accepted, which
            // separates a signing failure from the tampering case.
            assertEquals(20000, ElvaTorApi.getMDAInfo().getCode());

            // The signed output of buildSign is parsed back into a mutable JsonObject so one field
            // can be altered after signing.
            JsonObject body = JsonParser.parseString(RSAUtil.buildSign(new Gson().toJson(BuildAccountRequest.create()))).getAsJsonObject();
            // Overwriting "device" after signing leaves the signature covering the old sorted
            // field string, so the check with the public key must fail.
            body.addProperty("device", "someone-else");
            HttpURLConnection c = (HttpURLConnection) new URL(ElvaTorApi.SERVER_URL_OPEN_GATEWAY + "sdk_manager/dma/popup").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // 40001 is the refusal code the server returns for a body whose signature no longer
            // matches.
            assertEquals(40001, reply.get("code").getAsInt());
        } finally {
            server.stop();
        }
    }
}
