/*
 * Types into the chat input, opens the emoji panel, and finds the emoji grid inside the panel's
 * pager. It then taps the grid's first cell and checks that the input kept the typed text and
 * gained the emoji.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.seltarix.zoocity.host.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat's emoji panel: it shows the stand-in's system emoji, and a tap puts one in the input. */
@RunWith(RobolectricTestRunner.class)
public class ChatEmojiJobTest {

    @Test
    public void anEmojiTappedInThePanelGoesIntoTheInput() throws Exception {
        GameSession game = GameSession.chatOpened();
        game.type("editText", "Hi ");
        game.tap("img_face");

        // Holds the grid found inside the wait's lambda, which cannot assign a local directly.
        RecyclerView[] grid = new RecyclerView[1];
        // The grid is searched afresh on every check, since the pager's pages may not be built
        // yet.
        FaqJobTest.until(() -> (grid[0] = grid(game.top().findViewById(R.id.view_pager))) != null && grid[0].getChildCount() > 0);
        grid[0].getChildAt(0).performClick();
        String input = ((EditText) game.top().findViewById(R.id.editText)).getText().toString();
        // The input text is the failure message, so a wrong result shows what the input held.
        assertTrue(input, input.contains("\uD83D\uDE00") && input.contains("Hi"));
    }

    /** The emoji grid of the panel's first page, once laid out. */
    private static RecyclerView grid(View view) {
        // Depth-first search: the view itself is returned if it is a RecyclerView. Otherwise its
        // children are searched in order and the first match wins. The result is null when no
        // descendant is one, so the caller keeps waiting.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
