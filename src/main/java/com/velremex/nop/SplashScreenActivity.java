package com.velremex.nop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import unnamed.VersionCheckTask;

public class SplashScreenActivity extends Activity {
    /**
     * These static lists are shared by the other screens' spinners and live as long as the
     * process. They start empty.
     */
    public static ArrayList stateNames = new ArrayList();
    public static ArrayList districtNames = new ArrayList();

    private int loadAttempts = 0;
    public String sessionToken = "";
    public String responseBody = "";
    public String statusMessage = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        // The second constructor argument is passed as null here.
        VersionCheckTask versionCheck =
                new VersionCheckTask(this, null);
        versionCheck.execute();
    }

    public void onBackPressed(){
    }
}
