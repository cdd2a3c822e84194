/*
 * Robolectric tests of start-up and registration against the poll server. The splash screen's
 * category load and routing of new or registered devices are checked. Registration is covered for
 * success, local refusals, a server refusal, keyboard hiding and the terms popup.
 */
package com.velremex.nop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartAndRegisterTest extends AppTestCase {

    /**
     * edditText3 takes the name and editText3 the mobile number; button1 submits.
     */
    private static RegisterActivity fillRegistration(String name, String mobile, boolean acceptTerms) {
        RegisterActivity screen = start(RegisterActivity.class);
        ((EditText) screen.findViewById(R.id.edditText3)).setText(name);
        ((EditText) screen.findViewById(R.id.editText3)).setText(mobile);
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(acceptTerms);
        click(screen, R.id.button1);
        return screen;
    }

    @Test
    public void startLoadsCategoriesAndSendsNewDeviceToRegistration() {
        newDevice();
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        // The splash finishes once its loads are done and it has routed the device.
        waitFor(splash::isFinishing);
        assertMovedOn(splash, RegisterActivity.class);
        assertTrue(SplashScreenActivity.districtNames.contains("Whole Country"));
        assertTrue(SplashScreenActivity.districtNames.contains("Northland"));
        // The whole-country entry is a district choice but not a state choice.
        assertFalse(SplashScreenActivity.stateNames.contains("Whole Country"));
        assertTrue(SplashScreenActivity.stateNames.contains("Northland"));
    }

    @Test
    public void registrationSendsNameAndMobileThenSplashGreetsAndOpensMainScreen() {
        newDevice();
        RegisterActivity screen = fillRegistration("Tara", "5550123", true);
        // Positive on the success dialog toasts thanks and returns to the splash.
        press(awaitDialog("Registered Successfully"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Thank You.", ShadowToast.getTextOfLatestToast());
        assertMovedOn(screen, SplashScreenActivity.class);

        SplashScreenActivity splash = start(SplashScreenActivity.class);
        waitFor(splash::isFinishing);
        assertMovedOn(splash, MainScreenActivity.class);
        // Now registered, the same device is greeted by name and sent to the main screen.
        assertEquals("Welcome back, Tara!", ((TextView) splash.findViewById(R.id.tv1a)).getText().toString());
    }

    @Test
    public void registrationRefusesShortDetailsAndUnacceptedTerms() {
        newDevice();
        // A two-letter name and a five-digit number are each refused locally, as are unaccepted
        // terms.
        fillRegistration("Ta", "5550123", true);
        assertEquals("Please enter valid details.", ShadowToast.getTextOfLatestToast());
        fillRegistration("Tara", "55501", true);
        assertEquals("Please enter valid details.", ShadowToast.getTextOfLatestToast());
        fillRegistration("Tara", "5550123", false);
        assertEquals("Please accept the Terms and Condition.", ShadowToast.getTextOfLatestToast());
        // No alert dialog appeared, so none of the three attempts reached the server.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void registrationRefusedByServerReturnsToSplash() {
        // The server refuses registration for this device id.
        setDevice("");
        RegisterActivity screen = fillRegistration("Tara", "5550123", true);
        press(awaitDialog("Not Registered Successfully"), AlertDialog.BUTTON_POSITIVE);
        assertMovedOn(screen, SplashScreenActivity.class);
    }

    @Test
    public void registrationFieldsHideTheKeyboardWhenLeft() {
        RegisterActivity screen = start(RegisterActivity.class);
        assertLeavingHidesKeyboard(screen.findViewById(R.id.edditText3));
        assertLeavingHidesKeyboard(screen.findViewById(R.id.editText3));
    }

    @Test
    public void termsLinkOpensTheTermsAndCloseClosesThem() {
        RegisterActivity screen = start(RegisterActivity.class);
        click(screen, R.id.terms12);
        // The terms popup is read from Robolectric's latest popup window, since the activity
        // exposes none.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(R.id.popup_element1));
        popup.getContentView().findViewById(R.id.close_vote_popup).performClick();
        assertFalse(popup.isShowing());
    }
}
