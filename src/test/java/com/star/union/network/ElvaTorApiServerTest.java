package com.star.union.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.star.sdk.network.http.RSAUtil;
import com.star.union.network.entity.request.BuildAccountRequest;
import com.star.union.network.entity.response.AccountInfo;
import com.star.union.network.entity.response.ResponseWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/** The SDK core against the stand-in server: guest accounts per device, cover, and signature checks. */
@RunWith(RobolectricTestRunner.class)
public class ElvaTorApiServerTest {

    @Test
    public void guestAccountsCoverAndSignatures() throws Exception {
        StandInServer.Handle server = StandInServer.start();
        try {
            ElvaTorSDK.getInstance().attachBaseContext(RuntimeEnvironment.getApplication());
            ElvaTorSDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), 1001, 1);

            ResponseWrapper<AccountInfo> first = ElvaTorApi.buildAccount(false);
            ResponseWrapper<AccountInfo> again = ElvaTorApi.buildAccount(false);
            ResponseWrapper<AccountInfo> cover = ElvaTorApi.buildAccount(true);
            assertEquals(first.getMsg(), 20000, first.getCode());
            assertTrue(first.getObject().is_new_account);
            assertEquals(first.getObject().getAccount_id(), again.getObject().getAccount_id());
            assertEquals(20000, cover.getCode());
            assertNotEquals(first.getObject().getAccount_id(), cover.getObject().getAccount_id());
            assertEquals(cover.getObject().getAccount_id(), ElvaTorApi.buildAccount(false).getObject().getAccount_id());

            // A signed body whose device was changed afterwards is refused, over HTTPS to the open gateway's host.
            JsonObject body = JsonParser.parseString(RSAUtil.buildSign(new Gson().toJson(BuildAccountRequest.create()))).getAsJsonObject();
            body.addProperty("device", "someone-else");
            HttpURLConnection c = (HttpURLConnection) new URL(ElvaTorApi.SERVER_URL_OPEN_GATEWAY + "sdk_manager/dma/popup").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(40001, reply.get("code").getAsInt());
            assertEquals(20000, ElvaTorApi.getMDAInfo().getCode());
        } finally {
            server.stop();
        }
    }
}
