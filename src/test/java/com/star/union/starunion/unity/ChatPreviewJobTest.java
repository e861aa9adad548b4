package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.activity.NPreViewActivity;
import com.seltarix.zoocity.host.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap on a picture message opens the full-screen preview on that picture; a tap on a video, on the video's page. */
@RunWith(RobolectricTestRunner.class)
public class ChatPreviewJobTest {

    @Test
    public void tappedPictureOpensThePreview() throws Exception {
        GameSession game = GameSession.chatOpened();
        ChatPictureJobTest.sendPicture(game);

        RecyclerView list = game.top().findViewById(R.id.recyclerView);
        RecyclerView[] rich = new RecyclerView[1];
        FaqJobTest.until(() -> FaqJobTest.laidOut(list).getChildCount() > 0
                && (rich[0] = list.getChildAt(0).findViewById(R.id.view_rich)) != null && rich[0].getChildCount() > 0);
        rich[0].getChildAt(0).performClick();
        game.settle();

        FaqJobTest.until(() -> game.top() instanceof NPreViewActivity);
        ViewPager pager = game.top().findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());

        // The agent's video opens on its own page of the preview, which plays it.
        game.back();
        String video = "https://im-gateway.chat.example/storage/video/panda.mp4";
        game.agentSend("3", "<video src=\"" + video + "\"></video>");
        FaqJobTest.until(() -> FaqJobTest.laidOut(list).findViewHolderForAdapterPosition(1) != null && (rich[0] = list.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.view_rich)) != null && rich[0].getChildCount() > 0);
        rich[0].getChildAt(0).performClick();
        game.settle();
        FaqJobTest.until(() -> game.top() instanceof NPreViewActivity && game.top().findViewById(R.id.videoView) != null);
        assertEquals(1, ((ViewPager) game.top().findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(video, shadowOf((VideoView) game.top().findViewById(R.id.videoView)).getVideoPath());

        // With the agent's two pictures there are four pages: the first picture's page, left two pages behind and
        // come back to, is made again and shows the picture again.
        game.back();
        String picture = ChatScreenJobTest.rows(game).get(0).getImage_url();
        game.agentSend("3", "<img src=\"" + picture + "\"><img src=\"" + picture + "\">");
        FaqJobTest.until(() -> ChatScreenJobTest.rows(game).size() == 3 && FaqJobTest.laidOut(list).findViewHolderForAdapterPosition(0) != null
                && (rich[0] = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_rich)) != null && rich[0].getChildCount() > 0);
        rich[0].getChildAt(0).performClick();
        game.settle();
        FaqJobTest.until(() -> game.top() instanceof NPreViewActivity);
        ViewPager pages = game.top().findViewById(R.id.viewpager);
        assertEquals(4, pages.getAdapter().getCount());
        FaqJobTest.until(() -> shown(game, pages));
        pages.setCurrentItem(2, false);
        game.settle();
        pages.setCurrentItem(0, false);
        game.settle();
        FaqJobTest.until(() -> shown(game, pages));
    }

    /** Whether the first page's picture is shown in the page's current view. */
    private static boolean shown(GameSession game, ViewPager pages) {
        Fragment first = ((FragmentActivity) game.top()).getSupportFragmentManager().findFragmentByTag("android:switcher:" + pages.getId() + ":0");
        return first != null && first.getView() != null
                && ((ImageView) first.getView().findViewById(R.id.sbsamplingScaleImageView)).getDrawable() != null;
    }
}
