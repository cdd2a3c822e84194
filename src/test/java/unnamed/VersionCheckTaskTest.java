/*
 * Checks under Robolectric that a version-check reply whose response1 is not "success" puts that
 * text in the splash screen's tv1a view, starts no other activity and leaves the splash screen
 * open after a back press.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.velremex.nop.R;
import com.velremex.nop.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTaskTest {
    @Test
    public void replyOtherThanSuccessIsShownAndNothingOpensNotEvenBack() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
        VersionCheckTask check = new VersionCheckTask(splash);
        check.responseBody = "{\"response1\":\"Please update the app.\",\"response2\":\"regrequired\",\"response3\":\"\"}";
        check.handleVersionResult(true);
        assertEquals("Please update the app.", ((TextView) splash.findViewById(R.id.tv1a)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Pressing back must not finish the splash screen while the update message is showing.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
    }
}
