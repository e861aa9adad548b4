/*
 * Reads a script file, splits it into commands with GameSession.lines and feeds each one to a
 * single GameSession, echoing every command first with "> ". A command that throws is printed as
 * an ERROR line and the run goes on with the next, so one bad line doesn't end the script.
 */
package com.seltarix.zoocity.host;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host example: plays the game scripts' part against the running program. It reads the
 * script named by -Dhost.script (lines "method arg…", or tap ID / type ID TEXT / back / grant / refuse / scan FILE / pick FILE /
 * shot FILE.png), runs each line and prints what comes back ("UNITY …" and "RETURN …" lines).
 * With -Dhost.link=URI the program starts from that link, as the device starts it for a tapped link.
 * Started by tools/start.sh; its name keeps it out of the test run. The looper runs as a device's does for
 * the data SDK's crash guard, which loops the main thread inside one of its messages (only LEGACY hands that back).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.LEGACY)
public class GameHost {

    @Test
    public void play() throws Exception {
        // host.script must be set; without it Paths.get fails before any session starts.
        String script = new String(Files.readAllBytes(Paths.get(System.getProperty("host.script"))), StandardCharsets.UTF_8);
        String link = System.getProperty("host.link", "");
        // The session is built once, so every script line acts on the same running program and its
        // accumulated state.
        GameSession session = link.isEmpty() ? new GameSession() : new GameSession(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        for (String line : GameSession.lines(script)) {
            System.out.println("> " + line);
            try {
                session.run(line);
            } catch (Exception e) {
                System.out.println("ERROR " + line + ": " + e);
            }
        }
    }
}
