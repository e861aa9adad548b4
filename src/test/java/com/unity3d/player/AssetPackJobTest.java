package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltarix.zoocity.host.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The engine's asset-pack calls (AssetPackManagerWrapper): state, fetch with progress, location, an unknown pack. */
@RunWith(RobolectricTestRunner.class)
public class AssetPackJobTest {

    @Test
    public void packsAnswerFromTheirFolders() throws Exception {
        File packs = Files.createTempDirectory("packs").toFile();
        new File(packs, "level1/sub").mkdirs();
        Files.write(new File(packs, "level1/a.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(packs, "level1/sub/b.bin").toPath(), new byte[3000]);
        System.setProperty("standin.asset.packs", packs.getPath());
        GameSession game = new GameSession();
        d wrapper = (d) game.callStatic("com.unity3d.player.AssetPackManagerWrapper getInstance");
        List<String> seen = new ArrayList<>();

        wrapper.a(new String[]{"level1", "none"}, (IAssetPackManagerStatusQueryCallback) (total, names, statuses, errors) ->
                seen.add(String.join(",", names) + " " + statuses[0] + " " + errors[0]));
        wrapper.a(new String[]{"level1"}, (IAssetPackManagerStatusQueryCallback) (total, names, statuses, errors) ->
                seen.add(total + " " + String.join(",", names) + " " + statuses[0] + " " + errors[0]));
        game.settle();
        assertEquals(List.of("none 0 -2", "3005 level1 8 0"), seen);

        seen.clear();
        wrapper.a(new String[]{"level1"}, (IAssetPackManagerDownloadStatusCallback) (name, status, total, done, percent, error) ->
                seen.add(status + ":" + done + "/" + total));
        game.settle();
        assertEquals(List.of("1:0/3005", "2:5/3005", "2:3005/3005", "4:3005/3005"), seen);
        String path = wrapper.a("level1");
        assertEquals("hello", new String(Files.readAllBytes(new File(path, "a.txt").toPath()), StandardCharsets.UTF_8));

        boolean[] confirmed = {false};
        wrapper.a(game.main(), confirmed1 -> confirmed[0] = confirmed1);
        game.settle();
        assertTrue(confirmed[0]);
        wrapper.b("level1");
        assertEquals("", wrapper.a("level1"));
    }
}
