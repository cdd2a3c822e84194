/*
 * Lets the user write a new poll for a chosen state and submit it. onCreate keeps the soft
 * keyboard hidden at start and wires the send and reset buttons, links to the other screens and a
 * state spinner. The spinner draws on SplashScreenActivity.stateNames and its selections go to a
 * LoginSpinnerListener. The chosen state is held in region and reached through getRegion and
 * setRegion. triggerPollSubmit is the static bridge that starts a PollSubmitTask.
 */
package com.velremex.nop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.KeyboardHideFocusListener;
import unnamed.PollSubmitTask;
import unnamed.PollSubmitClickListener;
import unnamed.ResetConfirmClickListener;
import unnamed.MainScreenNavListener;
import unnamed.ArchivesNavListener;
import unnamed.LoginSpinnerListener;

public class LoginActivity extends Activity {
    /**
     * This field starts as an empty string rather than null and is changed only through setRegion.
     * submitPoll passes its current value.
     */
    private String region = "";
    private Spinner stateSpinner;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard hidden when the window gains focus,
        // even if the text field starts out focused.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        EditText editText = (EditText) findViewById(R.id.editText3);
        // The focus listener receives the activity, so it can call the public hideKeyboard.
        editText.setOnFocusChangeListener(new KeyboardHideFocusListener(this));

        TextView button_send = (TextView) findViewById(R.id.button1);
        // The send listener gets the EditText itself rather than its text, so it can read the
        // current contents at click time.
        button_send.setOnClickListener(new PollSubmitClickListener(this, button_send, editText));

        TextView button_cancel = (TextView) findViewById(R.id.button2);
        button_cancel.setOnClickListener(new ResetConfirmClickListener(this, button_cancel));
        TextView addPollView = (TextView) findViewById(R.id.add_poll);
        addPollView.setOnClickListener(new MainScreenNavListener(this, addPollView));
        TextView searchView = (TextView) findViewById(R.id.search_poll);
        searchView.setOnClickListener(new ArchivesNavListener(this, searchView));


        stateSpinner = (Spinner) findViewById(R.id.state_list);

        // Same shared list as the archives screen, so both spinners show the same entries.
        ArrayAdapter stateAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, SplashScreenActivity.stateNames);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);

        stateSpinner.setOnItemSelectedListener(new LoginSpinnerListener(this));
    }

    /**
     * The empty body does not call super, so the back key does nothing on this screen.
     */
    public void onBackPressed(){
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window that holds the given view. The flags value 0 asks for
        // no special hide behaviour.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getRegion(LoginActivity activity) {
        return activity.region;
    }

    /**
     * Returns the value just stored.
     */
    public static String setRegion(LoginActivity activity, String region) {
        activity.region = region;
        return activity.region;
    }

    /**
     * Static bridge to the private submitPoll. anonymous is passed through as an int, unchanged.
     */
    public static void triggerPollSubmit(LoginActivity activity, String pollText, String region, int anonymous){
        activity.submitPoll(pollText, region, anonymous);
    }

    private void submitPoll(String pollText, String region, int anonymous) {
        // The constructor takes the region before the poll text, while execute receives the poll
        // text and then the region. Keep both orders in step with PollSubmitTask.
        new PollSubmitTask(this, region, pollText, anonymous).execute(pollText, this.region);
    }
}
