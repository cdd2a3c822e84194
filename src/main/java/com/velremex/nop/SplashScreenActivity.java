/*
 * Shows the splash layout and starts a VersionCheckTask when created. Its public static stateNames
 * and districtNames lists feed the spinners on the other screens.
 */
package com.velremex.nop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import unnamed.VersionCheckTask;

public class SplashScreenActivity extends Activity {
    /**
     * Static, so one list of each exists per process, shared by every screen that reads it.
     */
    public static ArrayList<String> stateNames = new ArrayList<String>();
    public static ArrayList<String> districtNames = new ArrayList<String>();

    private int loadAttempts = 0;
    public String versionStatus = "";
    public String registrationStatus = "";
    public String statusMessage = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        VersionCheckTask versionCheck =
                new VersionCheckTask(this);
        // An empty Void array means the task is started with no arguments.
        versionCheck.execute(new Void[0]);
    }

    /**
     * The empty body skips super, so back does nothing here.
     */
    public void onBackPressed(){
    }
}
