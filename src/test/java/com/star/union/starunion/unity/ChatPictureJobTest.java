/*
 * Waits for the chat's bottom controls, sends a picture through sendPicture, then checks the
 * single resulting row. The row must be a message with content type 2 and seq 1, whose image URL
 * serves exactly the bytes that were picked. ChatPreviewJobTest reuses sendPicture.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.elvator.chat.sdk.Constants;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.entity.Message;
import com.seltarix.zoocity.host.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

/** The chat's picture button: the picked picture goes up to the stand-in's upload address and is sent as a picture message. */
@RunWith(RobolectricTestRunner.class)
public class ChatPictureJobTest {

    @Test
    public void aPickedPictureIsUploadedAndSent() throws Exception {
        GameSession game = GameSession.chatOpened();
        FaqJobTest.until(() -> game.top().findViewById(R.id.layout_bottom_controls) != null
                && game.top().findViewById(R.id.layout_bottom_controls).isShown());

        File picture = sendPicture(game);
        Message row = ChatScreenJobTest.rows(game).get(0);
        // Content type 2 and seq 1, the first message of the fresh chat.
        assertEquals(2, row.getContentType());
        assertEquals(1, row.getSeq());
        // Reads the bytes back from the row's image URL and compares them with the file, so the
        // uploaded picture must be unchanged.
        try (InputStream kept = new URL(row.getImage_url()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), kept.readAllBytes());
        }
    }

    /** The player picks a small picture in the gallery and sends it; once it is sent, the picture's file. */
    static File sendPicture(GameSession game) throws Exception {
        // A new temp file, so each run writes its own picture.
        File picture = File.createTempFile("panda", ".png");
        Files.write(picture.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR4nGP8z8DAwMDAxMDAwMDAAAANHQEDasKb6QAAAABJRU5ErkJggg=="));
        // The picture button is reached through img_more, and the file's path is then handed to
        // the gallery pick.
        game.tap("img_more");
        game.tap("img_picture");
        game.pick(picture.getPath());
        // Returns only once the one row reports SEND_MESSAGE_SUCCESS, so callers always see a sent
        // message.
        FaqJobTest.until(() -> ChatScreenJobTest.rows(game).size() == 1
                && ChatScreenJobTest.rows(game).get(0).getMsg_status() == Constants.SEND_MESSAGE_SUCCESS);
        return picture;
    }
}
