/*
 * Registration form that takes a name and a mobile number and sends them with a RegisterTask.
 * onCreate gives each text field its own focus listener, underlines the terms link and wires the
 * submit listener to both fields. triggerRegister is the static bridge to the private
 * submitRegistration.
 */
package com.velremex.nop;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.RegisterFocusListener;
import unnamed.RegisterTask;
import unnamed.RegisterFocusHandler;
import unnamed.TermsClickListener;
import unnamed.RegisterSubmitListener;

public class RegisterActivity extends Activity {
    private int attemptCount = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_screen);

        EditText mobileField = (EditText) findViewById(R.id.editText3);
        mobileField.setOnFocusChangeListener(new RegisterFocusListener(this));

        EditText nameField = (EditText) findViewById(R.id.edditText3);
        nameField.setOnFocusChangeListener(new RegisterFocusHandler(this));

        TextView conditionsLink = (TextView) findViewById(R.id.terms12);
        SpannableString mSpannableString = new SpannableString(conditionsLink.getText());
        UnderlineSpan mUnderlineSpan = new UnderlineSpan();
        // The span runs from 0 to the text length, so it underlines the whole link text. A flags
        // value of 0 adds no extra span behaviour.
        mSpannableString.setSpan(mUnderlineSpan, 0, mSpannableString.length(), 0);
        conditionsLink.setText(mSpannableString);
        conditionsLink.setOnClickListener(new TermsClickListener(this, conditionsLink));

        TextView submitButton = (TextView) findViewById(R.id.button1);
        // The listener gets the name field before the mobile field, the same order triggerRegister
        // and RegisterTask use.
        submitButton.setOnClickListener(new RegisterSubmitListener(this, submitButton, nameField, mobileField));
    }

    /**
     * The empty body does not call super, so the back key does nothing on this screen.
     */
    public void onBackPressed(){
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void triggerRegister(RegisterActivity activity, String name, String mobile){
        activity.submitRegistration(name, mobile);
    }

    private void submitRegistration(String name, String mobile) {
        // Name and mobile go to the task twice, to the constructor and in the execute array, in
        // the same order both times.
        new RegisterTask(this, name, mobile).execute(new String[] {name, mobile});
    }
}
