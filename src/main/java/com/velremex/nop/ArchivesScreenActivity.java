package com.velremex.nop;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeGoBackClickListener;
import unnamed.ArchivesHost;
import unnamed.ArchiveCommentsTask;
import unnamed.ArchiveSpinnerListener;
import unnamed.DialogDismissClickListener;
import unnamed.CommentsLoaderRunnable;
import unnamed.CommentsUpdateRunnable;
import unnamed.PollsLoaderRunnable;
import unnamed.PollsUpdateRunnable;
import unnamed.Comment;
import unnamed.CommentsAdapter;
import unnamed.PostAdapter;

/**
 * Screen for browsing archived polls by state. Helper listeners, runnables and tasks live in
 * another package, so the static accessors below give them the private fields. Each accessor takes
 * the activity as its first argument, and each setter returns the value it just stored.
 */
public class ArchivesScreenActivity extends Activity {
    public PostAdapter archiveData;
    public CommentsAdapter pollAdapter;
    public ListView archivesListView;
    public ListView auxListView;

    private List<Comment> archivedPolls = new ArrayList<Comment>();

    /**
     * These runnables are created once, when the activity is constructed, so any helper holding
     * one always refers to this same instance.
     */
    private Runnable refreshRunnable = new CommentsLoaderRunnable(this);

    private String selectedState;
    private Spinner stateSpinner;
    private int pollIndex;
    private boolean loaded;
    private boolean refreshing;
    private int loadPosition = 0;
    private Runnable statusRunnable = new PollsLoaderRunnable(this);
    private Runnable reloadRunnable = new CommentsUpdateRunnable(this);
    private int popupCounter = 0;
    private PopupWindow popupWindow;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.archives_screen);
        ((TextView) findViewById(R.id.home_goback)).setOnClickListener(new HomeGoBackClickListener(this, (TextView) findViewById(R.id.home_goback)));

        stateSpinner = (Spinner) findViewById(R.id.state_list);
        // The entries come from the static SplashScreenActivity.stateNames list, which other
        // screens share. If that list is still empty, the spinner offers nothing to select.
        ArrayAdapter stateAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, SplashScreenActivity.stateNames);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);
        stateSpinner.setOnItemSelectedListener(new ArchiveSpinnerListener(this));
    }

    public static void triggerPollLoad(ArchivesScreenActivity activity, String statelabel){
        activity.loadPollsForState(statelabel);
    }

    public static int getLoadPosition(ArchivesScreenActivity activity) {
        return activity.loadPosition;
    }

    public static int setPopupCounter(ArchivesScreenActivity activity, int var) {
        activity.popupCounter = var;
        return activity.popupCounter;
    }

    public static PopupWindow getPopupWindow(ArchivesScreenActivity activity) {
        return activity.popupWindow;
    }

    public static Runnable getStatusRunnable(ArchivesScreenActivity activity) {
        return activity.statusRunnable;
    }

    private void loadPollsForState(String statelabel) {
        // The position is reset before each new load, so a newly chosen state starts at 0 instead
        // of continuing the previous state's position.
        loadPosition = 0;
        new ArchivesHost(this, statelabel).execute(statelabel);
    }

    protected void fetchArchivedPolls(){
        new ArchiveCommentsTask(this).execute("Fff");
    }

    public static String getSelectedState(ArchivesScreenActivity activity) {
        return activity.selectedState;
    }

    public static String setSelectedState(ArchivesScreenActivity activity, String selected) {
        activity.selectedState = selected;
        return activity.selectedState;
    }

    public static List<Comment> getArchivedPolls(ArchivesScreenActivity activity) {
        return activity.archivedPolls;
    }

    public static List setArchivedPolls(ArchivesScreenActivity activity, List arg1) {
        activity.archivedPolls = arg1;
        return activity.archivedPolls;
    }

    public static boolean getRefreshing(ArchivesScreenActivity activity) {
        return activity.loaded;
    }

    public static boolean setRefreshing(ArchivesScreenActivity activity, boolean var) {
        activity.refreshing = var;
        return activity.refreshing;
    }

    public static int getPollIndex(ArchivesScreenActivity activity) {
        return activity.pollIndex;
    }

    public static boolean setLoaded(ArchivesScreenActivity activity, boolean var) {
        activity.loaded = var;
        return activity.loaded;
    }

    public static int setLoadPosition(ArchivesScreenActivity activity, int arg1) {
        activity.loadPosition = arg1;
        return activity.loadPosition;
    }

    public static Runnable getRefreshRunnable(ArchivesScreenActivity activity) {
        return activity.refreshRunnable;
    }

    public static boolean isRefreshing(ArchivesScreenActivity activity) {
        return activity.refreshing;
    }

    public static int getPopupCounter(ArchivesScreenActivity activity) {
        return activity.popupCounter;
    }

    public static Runnable getReloadRunnable(ArchivesScreenActivity activity) {
        return activity.reloadRunnable;
    }

    public static Runnable getDismissRunnable(ArchivesScreenActivity activity) {
        return activity.dismissRunnable;
    }

    public List pendingPolls = new ArrayList();
    /**
     * Field initializers run in textual order during construction, before any method can be
     * called. Declaring this field after getDismissRunnable therefore changes nothing.
     */
    private Runnable dismissRunnable = new PollsUpdateRunnable(this);

    /**
     * This empty override swallows the Back key, so this screen is left only through the
     * home_goback link.
     */
    public void onBackPressed(){
    }

    public void showCommentsPopup(int clickedIndex, String string){
        try {
            // The poll index and counter are set before the popup and the fetch start, so helpers
            // that read them later see the values for this poll.
            pollIndex = clickedIndex;
            popupCounter = 0;

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.comments_popup,(ViewGroup) findViewById(R.id.popup_element1));

            // The last argument makes the popup focusable, so it takes input ahead of the screen
            // underneath while it is open.
            popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popupWindow.showAtLocation(customView, Gravity.CENTER,0,0);

            TextView pollText = (TextView) customView.findViewById(R.id.poll_question);
            pollText.setText(string);

            TextView button_cancel = (TextView) customView.findViewById(R.id.close_vote_popup);

            button_cancel.setOnClickListener(new DialogDismissClickListener(this, button_cancel));

            // The fetch starts last, after popupWindow and the poll text are set. If an earlier
            // step throws, no fetch is started.
            fetchArchivedPolls();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
