/*
 * Lists archived polls by state and shows the comments for a chosen poll in a popup. onCreate
 * fills a spinner from the shared SplashScreenActivity.stateNames list and passes selection events
 * to an ArchiveSpinnerListener. Loading polls resets pollOffset and starts an ArchivesHost task.
 * showCommentsPopup records the poll, opens the popup and starts an ArchiveCommentsTask. The
 * offsets, loading flags, selected state, comment list and popup are private, and other objects
 * reach them only through the static getters and setters, which take the activity as their first
 * argument. Each activity instance creates four Runnables once and hands them out through getters.
 */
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

public class ArchivesScreenActivity extends Activity {
    /**
     * These adapter and list view fields are public and never assigned in this class, so they stay
     * null unless set from outside.
     */
    public PostAdapter pollsAdapter;
    public CommentsAdapter commentsAdapter;
    public ListView archivesListView;
    public ListView commentsListView;

    /**
     * Starts as an empty list rather than null. setCommentList can replace it with any list,
     * including a raw one.
     */
    private List<Comment> commentList = new ArrayList<Comment>();

    /**
     * Each Runnable is built during construction with this activity, so it can reach the state
     * below through the static accessors.
     */
    private Runnable loadCommentsRunnable = new CommentsLoaderRunnable(this);

    private String selectedState;
    private Spinner stateSpinner;
    private int selectedPollId;
    private boolean pollsLoading;
    private boolean commentsLoading;
    /**
     * Reset to 0 by loadPollsForState on every new state, and readable and writable through
     * getPollOffset and setPollOffset.
     */
    private int pollOffset = 0;
    private Runnable loadPollsRunnable = new PollsLoaderRunnable(this);
    private Runnable showCommentsRunnable = new CommentsUpdateRunnable(this);
    private int commentOffset = 0;
    private PopupWindow popupWindow;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.archives_screen);
        ((TextView) findViewById(R.id.home_goback)).setOnClickListener(new HomeGoBackClickListener(this, (TextView) findViewById(R.id.home_goback)));

        stateSpinner = (Spinner) findViewById(R.id.state_list);
        // ArrayAdapter uses the static list directly, so the spinner shows whatever stateNames
        // holds when this runs. An empty list gives an empty spinner.
        ArrayAdapter stateAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, SplashScreenActivity.stateNames);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);
        stateSpinner.setOnItemSelectedListener(new ArchiveSpinnerListener(this));
    }

    /**
     * Static bridge that lets outside objects run the private loadPollsForState.
     */
    public static void triggerPollLoad(ArchivesScreenActivity activity, String statelabel){
        activity.loadPollsForState(statelabel);
    }

    public static int getPollOffset(ArchivesScreenActivity activity) {
        return activity.pollOffset;
    }

    /**
     * Like the other setters here, it returns the value just stored, so a caller can assign and
     * use it in one expression.
     */
    public static int setCommentOffset(ArchivesScreenActivity activity, int offset) {
        activity.commentOffset = offset;
        return activity.commentOffset;
    }

    public static PopupWindow getPopupWindow(ArchivesScreenActivity activity) {
        return activity.popupWindow;
    }

    public static Runnable getLoadPollsRunnable(ArchivesScreenActivity activity) {
        return activity.loadPollsRunnable;
    }

    private void loadPollsForState(String statelabel) {
        // The offset is reset before each new load, so a newly chosen state starts at 0 instead
        // of continuing the previous state's offset.
        pollOffset = 0;
        // The state label goes both to the task's constructor and to execute.
        new ArchivesHost(this, statelabel).execute(statelabel);
    }

    protected void fetchComments(){
        // A new task object is created on every call. It receives this activity and a fixed string
        // argument.
        new ArchiveCommentsTask(this).execute("Fff");
    }

    public static String getSelectedState(ArchivesScreenActivity activity) {
        return activity.selectedState;
    }

    public static String setSelectedState(ArchivesScreenActivity activity, String selected) {
        activity.selectedState = selected;
        return activity.selectedState;
    }

    public static List<Comment> getCommentList(ArchivesScreenActivity activity) {
        return activity.commentList;
    }

    public static List setCommentList(ArchivesScreenActivity activity, List list) {
        activity.commentList = list;
        return activity.commentList;
    }

    public static boolean isPollsLoading(ArchivesScreenActivity activity) {
        return activity.pollsLoading;
    }

    public static boolean setCommentsLoading(ArchivesScreenActivity activity, boolean loading) {
        activity.commentsLoading = loading;
        return activity.commentsLoading;
    }

    public static int getSelectedPollId(ArchivesScreenActivity activity) {
        return activity.selectedPollId;
    }

    public static boolean setPollsLoading(ArchivesScreenActivity activity, boolean loading) {
        activity.pollsLoading = loading;
        return activity.pollsLoading;
    }

    public static int setPollOffset(ArchivesScreenActivity activity, int offset) {
        activity.pollOffset = offset;
        return activity.pollOffset;
    }

    public static Runnable getLoadCommentsRunnable(ArchivesScreenActivity activity) {
        return activity.loadCommentsRunnable;
    }

    public static boolean isCommentsLoading(ArchivesScreenActivity activity) {
        return activity.commentsLoading;
    }

    public static int getCommentOffset(ArchivesScreenActivity activity) {
        return activity.commentOffset;
    }

    public static Runnable getShowCommentsRunnable(ArchivesScreenActivity activity) {
        return activity.showCommentsRunnable;
    }

    public static Runnable getShowPollsRunnable(ArchivesScreenActivity activity) {
        return activity.showPollsRunnable;
    }

    /**
     * Public and starts empty. Nothing in this class reads or fills it.
     */
    public List pendingPolls = new ArrayList();
    /**
     * Field initializers run in textual order during construction, before any method can be
     * called. Declaring this field after getShowPollsRunnable therefore changes nothing.
     */
    private Runnable showPollsRunnable = new PollsUpdateRunnable(this);

    /**
     * The empty body does not call super, so the back key does nothing on this screen.
     */
    public void onBackPressed(){
    }

    public void showCommentsPopup(int pollId, String pollText){
        try {
            // The poll ID and offset are set before the popup and the fetch start, so helpers
            // that read them later see the values for this poll.
            selectedPollId = pollId;
            commentOffset = 0;

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.comments_popup,(ViewGroup) findViewById(R.id.popup_element1));

            // The final true makes the popup focusable, so it takes input focus while it is shown.
            popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // Shown centred on the screen with zero x and y offsets.
            popupWindow.showAtLocation(customView, Gravity.CENTER,0,0);

            TextView pollQuestionText = (TextView) customView.findViewById(R.id.poll_question);
            pollQuestionText.setText(pollText);

            TextView button_cancel = (TextView) customView.findViewById(R.id.close_vote_popup);

            // The close control gets both the activity and its own view. The activity exposes the
            // popup through getPopupWindow.
            button_cancel.setOnClickListener(new DialogDismissClickListener(this, button_cancel));

            // Runs only after popupWindow is assigned, so getPopupWindow returns this popup rather
            // than an earlier one or null.
            fetchComments();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
