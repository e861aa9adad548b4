package com.seltarix.zoocity.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host example: plays the game scripts' part against the running program. It reads the
 * script named by -Dhost.script (lines "method arg…", or tap ID / type ID TEXT / back /
 * shot FILE.png / pick FILE), runs each line and prints what comes back ("UNITY …" and "RETURN …" lines).
 * Started by tools/start.sh; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameHost {

    @Test
    public void play() throws Exception {
        String script = new String(Files.readAllBytes(Paths.get(System.getProperty("host.script"))), StandardCharsets.UTF_8);
        GameSession session = new GameSession();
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
