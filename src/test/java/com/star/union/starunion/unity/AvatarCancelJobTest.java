/*
 * Runs the avatar picker twice on one initialised session and, after each back press, checks that
 * the main screen is on top again. The second run differs only by picking a picture first, so its
 * back press lands on the crop step instead of the gallery.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.seltarix.zoocity.host.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Cancelling the avatar in the gallery or on the crop screen: the picker closes and the game gets no avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarCancelJobTest {

    @Test
    public void cancelledPickOrCropClosesThePickerWithoutAnAvatar() throws Exception {
        GameSession game = GameSession.initialised();

        game.call("selectImage 2");
        game.back();
        assertSame(game.main(), game.top());

        game.call("selectImage 2");
        // CustomAvatarJobTest.picture supplies the picture handed to the gallery pick.
        game.pick(CustomAvatarJobTest.picture(game));
        game.back();
        assertSame(game.main(), game.top());
        // The game's message log must hold no "customHead" entry after either cancel.
        assertFalse(game.messages().toString().contains("customHead"));
    }
}
