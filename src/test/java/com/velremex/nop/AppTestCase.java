package com.velremex.nop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.Post;

/** Runs the app's screens under Robolectric against the stand-in poll server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    @Before
    public void startPollServer() throws Exception {
        PollServerStub.ensureRunning();
    }

    /** Runs the main looper until the condition holds, as the app's background work reports back. */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for the app");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void setDevice(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, androidId);
    }

    /** A device the stub has never seen. */
    static void newDevice() {
        setDevice("device-" + System.nanoTime());
    }

    /** A new device, registered through the register screen's task. */
    static void registeredDevice(String name) {
        newDevice();
        RegisterActivity.triggerRegister(start(RegisterActivity.class), name, "5550123");
        awaitDialog("Registered Successfully");
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Fills the shared state and district lists the way the app does, through the splash screen. */
    static void loadCategories() {
        if (SplashScreenActivity.districtNames.isEmpty()) {
            start(SplashScreenActivity.class);
            waitFor(() -> !SplashScreenActivity.districtNames.isEmpty());
        }
    }

    static AlertDialog awaitDialog(String title) {
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button of the dialog, whose listener runs through the main looper. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The screen opened the next one and finished. */
    static void assertMovedOn(Activity screen, Class<? extends Activity> next) {
        assertEquals(next.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void select(Spinner spinner, String name) {
        spinner.setSelection(((ArrayAdapter) spinner.getAdapter()).getPosition(name));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls the list to its last row, as a user's fling does: its scroll listener hears of the end
     * on one frame and again on the next, before the page it asked for is read.
     */
    static void scrollToEnd(ListView list) {
        int count = list.getAdapter().getCount();
        list.setSelection(count - 1);
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        listener.onScroll(list, 0, count, count);
        listener.onScroll(list, 0, count, count);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row of the poll whose question holds the given words, made by the app's adapter. */
    static View row(ListView list, String question) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.post_text).contains(question)) return row;
        }
        return null;
    }

    /** The poll of the list whose question holds the given words, as the app parsed it. */
    static Post post(ListView list, String question) {
        for (int i = 0; list != null && i < list.getCount(); i++) {
            Post post = (Post) list.getItemAtPosition(i);
            if (post.getText().contains(question)) return post;
        }
        return null;
    }

    static void assertLeavingHidesKeyboard(View field) {
        InputMethodManager keyboard = (InputMethodManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        field.requestFocus();
        keyboard.showSoftInput(field, 0);
        field.clearFocus();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
