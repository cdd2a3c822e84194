/*
 * Exercises each task's failure path by calling its result handler directly, without running any
 * request. The splash screen must show a message and open nothing, the list tasks must close their
 * progress dialog and toast, and a vote that could not be sent must be toasted. No server is
 * started, so the class does not extend AppTestCase.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.velremex.nop.ArchivesScreenActivity;
import com.velremex.nop.MainScreenActivity;
import com.velremex.nop.R;
import com.velremex.nop.SplashScreenActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A request that fails leaves each task with no reply to read, as after a lost connection: the
 * screen says so instead of waiting on.
 */
@RunWith(RobolectricTestRunner.class)
public class FailedRequestTest {
    @Test
    public void failedStartIsToldOnTheSplashAndNothingOpens() {
        // Built only up to create; the tasks' handlers are then called by hand.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
        TextView message = (TextView) splash.findViewById(R.id.tv1a);
        // true takes the handler's failure path, as the message checked next shows.
        new VersionCheckTask(splash).handleVersionResult(true);
        assertEquals("Could not check the app's version, Please try again later.", message.getText().toString());

        // A second failure overwrites the same message view, and no screen is opened.
        new CategoryLoadTask(splash).handleCategories(true);
        assertEquals("The regions could not be loaded, Please try again later.", message.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failedListsCloseUpdatingAndSaySo() {
        MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        FetchPollsTask polls = new FetchPollsTask(main, "Northland", new ArrayList());
        // onPreExecute is called directly so there is a progress dialog that showPolls must
        // dismiss.
        polls.onPreExecute();
        assertTrue(polls.progressDialog.isShowing());
        polls.showPolls(null);
        assertFalse(polls.progressDialog.isShowing());
        assertEquals("The polls could not be updated, Please try again later.", ShadowToast.getTextOfLatestToast());

        new FetchCommentsTask(main).showComments(null);
        assertEquals("The comments could not be loaded, Please try again later.", ShadowToast.getTextOfLatestToast());

        ArchivesScreenActivity archives = Robolectric.buildActivity(ArchivesScreenActivity.class).setup().get();
        // doInBackground never ran, so responseText keeps its initial value and the parse fails
        // into the toast.
        new ArchivesHost(archives, "Northland").onPostExecute(null);
        assertEquals("The polls could not be loaded, Please try again later.", ShadowToast.getTextOfLatestToast());
        new ArchiveCommentsTask(archives).onPostExecute(null);
        assertEquals("The comments could not be loaded, Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voteThatCouldNotBeSentIsTold() {
        MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        // A null result takes the failure path.
        new VotePostTask(main, "Safer to cycle", 1, 1, 0).postResult(null);
        assertEquals("Your vote could not be submitted, Please try again later.", ShadowToast.getTextOfLatestToast());
    }
}
