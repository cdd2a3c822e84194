/*
 * Robolectric tests of the add-poll screen against the poll server. Polls are submitted through
 * the real form, and the server's reply dialogs are pressed. The tests then read the main screen's
 * list to check the poll, or its absence, and the requester's name. Other tests cover local
 * validation, a refused device, the reset confirmation, the navigation links and a back button
 * that stays put.
 */
package com.velremex.nop;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AddPollTest extends AppTestCase {

    /**
     * Categories must be loaded first because the state spinner is filled from the shared lists
     * the splash screen builds.
     */
    private static LoginActivity sendPoll(String state, String question, boolean anonymous) {
        loadCategories();
        LoginActivity screen = start(LoginActivity.class);
        select((Spinner) screen.findViewById(R.id.state_list), state);
        ((EditText) screen.findViewById(R.id.editText3)).setText(question);
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(anonymous);
        // Returns the screen so callers can check where it moved after submitting.
        click(screen, R.id.button1);
        return screen;
    }

    @Test
    public void submittedPollShowsUnderItsState() {
        registeredDevice("Tara");
        // The nanoTime suffix keeps the question unique across runs against the same server, so an
        // older copy can't satisfy the waits below.
        String question = "Should Eastland get a ferry? " + System.nanoTime();
        LoginActivity screen = sendPoll("Eastland", question, false);
        // Only after the success dialog's positive button does the thank-you toast appear and the
        // screen move on.
        press(awaitDialog("Request Submitted"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Thank You.", ShadowToast.getTextOfLatestToast());
        assertMovedOn(screen, MainScreenActivity.class);

        MainScreenActivity main = start(MainScreenActivity.class);
        select((Spinner) main.findViewById(R.id.state_list), "Eastland");
        // The second condition waits out a list that still shows another district's load, which
        // includes the library poll.
        waitFor(() -> post(main.pollListView, question) != null && post(main.pollListView, "second city library") == null);
        assertEquals("Requested by: Tara", text(row(main.pollListView, question), R.id.createdby));
    }

    @Test
    public void anonymousPollIsShownWithoutTheName() {
        registeredDevice("Tara");
        String question = "Should Northland hold a book fair? " + System.nanoTime();
        // The anonymous box is checked, so the row must show Anonymous instead of the registered
        // name.
        sendPoll("Northland", question, true);
        awaitDialog("Request Submitted");
        MainScreenActivity main = start(MainScreenActivity.class);
        waitFor(() -> post(main.pollListView, question) != null);
        assertEquals("Requested by: Anonymous", text(row(main.pollListView, question), R.id.createdby));
    }

    @Test
    public void shortPollIsNotSentAndUnregisteredDeviceIsRefused() {
        newDevice();
        // Refused before any request: a toast and no alert dialog at all.
        sendPoll("Eastland", "Too short", false);
        assertEquals("Please enter a valid poll.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // This device was never registered, so the server refuses; the failure dialog's button
        // still moves on to the main screen.
        LoginActivity screen = sendPoll("Eastland", "Should Eastland get a ferry?", false);
        press(awaitDialog("Request Not Submitted"), AlertDialog.BUTTON_POSITIVE);
        assertMovedOn(screen, MainScreenActivity.class);
    }

    @Test
    public void resetAsksFirstAndOpensRegistrationOnYes() {
        LoginActivity screen = start(LoginActivity.class);
        click(screen, R.id.button2);
        press(awaitDialog("Confirm Reset"), AlertDialog.BUTTON_NEGATIVE);
        // After No, the reset button keeps full opacity, no screen is started and the login screen
        // stays open.
        assertEquals(1f, screen.findViewById(R.id.button2).getAlpha(), 0f);
        assertNull(nextScreen(screen));
        assertFalse(screen.isFinishing());

        click(screen, R.id.button2);
        press(awaitDialog("Confirm Reset"), AlertDialog.BUTTON_POSITIVE);
        assertMovedOn(screen, RegisterActivity.class);
    }

    @Test
    public void linksOpenPollsAndArchivesWhileBackStays() {
        LoginActivity screen = start(LoginActivity.class);
        click(screen, R.id.add_poll);
        assertMovedOn(screen, MainScreenActivity.class);
        screen = start(LoginActivity.class);
        click(screen, R.id.search_poll);
        assertMovedOn(screen, ArchivesScreenActivity.class);

        assertLeavingHidesKeyboard(start(LoginActivity.class).findViewById(R.id.editText3));
        // Pressing back on each of these screens must not finish it.
        for (Activity stays : new Activity[] {start(RegisterActivity.class), start(LoginActivity.class),
                start(ArchivesScreenActivity.class)}) {
            stays.onBackPressed();
            assertFalse(stays.isFinishing());
        }
    }
}
