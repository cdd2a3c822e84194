/*
 * Main screen that lists polls for a chosen district and lets the user vote and read comments.
 * onCreate wires links to the login and archives screens and fills the spinner from
 * SplashScreenActivity.districtNames. triggerPollLoad starts a FetchPollsTask for a district.
 * showVoteOptions opens a popup for the Post at a list position and hands that Post to the yes and
 * no listeners. triggerVoteSubmit starts a VotePostTask. showCommentsPopup resets the selected
 * poll and the comment offset before fetching. The private state is read and written by other
 * objects through static accessors, and the back key asks before exiting.
 */
package com.velremex.nop;

import android.app.Activity;
import android.app.AlertDialog;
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

import unnamed.CommentsAdapter;
import unnamed.ExitDialogClickListener;
import unnamed.PollsRefreshRunnable;
import unnamed.FetchPollsTask;
import unnamed.VotePostTask;
import unnamed.FetchCommentsTask;
import unnamed.OpenLoginClickListener;
import unnamed.OpenArchivesClickListener;
import unnamed.MainScreenSpinnerListener;
import unnamed.CancelCommentDialogClickListener;
import unnamed.SubmitYesVoteClickListener;
import unnamed.SubmitNoVoteClickListener;
import unnamed.CloseCommentsClickListener;
import unnamed.Comment;
import unnamed.LoadMoreCommentsRunnable;
import unnamed.PollListAdapter;
import unnamed.Post;

/**
 * Main poll screen. Unlike the other screens, its spinner is filled from districtNames.
 */
public class MainScreenActivity extends Activity {
    /**
     * Starts as an empty list rather than null. setCommentList can swap in any list.
     */
    private List<Comment> commentList = new ArrayList<Comment>();

    /**
     * Public and never assigned in this class, so these stay null unless set from outside.
     */
    public PollListAdapter pollsAdapter;
    public CommentsAdapter commentsAdapter;

    public ListView pollListView;
    public ListView commentsListView;

    private Runnable loadCommentsRunnable = new LoadMoreCommentsRunnable(this);
    /**
     * getShowCommentsRunnable hands out this PollsRefreshRunnable. Both Runnables are created once
     * per activity.
     */
    private Runnable showCommentsRunnable = new PollsRefreshRunnable(this);

    private Spinner districtSpinner;
    /**
     * Set only in showCommentsPopup, so it is 0 until the first comments popup opens.
     */
    private int selectedPollId;

    private boolean commentsLoading;
    private int commentOffset = 0;

    private PopupWindow commentsPopupWindow;
    /**
     * Each popup kind has its own field. Opening a vote popup leaves the comments popup reference
     * alone, and the other way round.
     */
    private PopupWindow votePopupWindow;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_screen);
        TextView addPollView = (TextView) findViewById(R.id.add_poll);
        addPollView.setOnClickListener(new OpenLoginClickListener(this, addPollView));
        TextView searchView = (TextView) findViewById(R.id.search_poll);
        searchView.setOnClickListener(new OpenArchivesClickListener(this, searchView));
        districtSpinner = (Spinner) findViewById(R.id.state_list);

        // Filled from districtNames even though the view id is state_list. ArrayAdapter uses that
        // static list directly.
        ArrayAdapter districtAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, SplashScreenActivity.districtNames);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        districtSpinner.setAdapter(districtAdapter);
        districtSpinner.setOnItemSelectedListener(new MainScreenSpinnerListener(this));
    }

    public static void triggerVoteSubmit(MainScreenActivity activity, String comment, int pollId, int voteType, int anonymous) {
        activity.submitVote(comment, pollId, voteType, anonymous);
    }

    public static int getSelectedPollId(MainScreenActivity activity) {
        return activity.selectedPollId;
    }

    private void loadPollsForDistrict(String district) {
        // Each load gets a new empty list, so no list object is shared between two loads.
        new FetchPollsTask(this, district, new ArrayList()).execute(district);
    }

    public static int setCommentOffset(MainScreenActivity activity, int offset) {
        activity.commentOffset = offset;
        return activity.commentOffset;
    }

    private void submitVote(String comment, int pollId, int voteType, int anonymous) {
        // submitVote takes the poll ID before the vote type, but the constructor takes the vote
        // type first. Swapping these would send the two values crossed.
        new VotePostTask(this, comment, voteType, pollId, anonymous).execute(comment);
    }

    public static PopupWindow getVotePopupWindow(MainScreenActivity activity) {
        return activity.votePopupWindow;
    }

    public static Spinner getDistrictSpinner(MainScreenActivity activity) {
        return activity.districtSpinner;
    }

    public static boolean setCommentsLoading(MainScreenActivity activity, boolean loading) {
        activity.commentsLoading = loading;
        return activity.commentsLoading;
    }

    public static boolean isCommentsLoading(MainScreenActivity activity) {
        return activity.commentsLoading;
    }

    public static Runnable getLoadCommentsRunnable(MainScreenActivity activity) {
        return activity.loadCommentsRunnable;
    }

    public static List<Comment> getCommentList(MainScreenActivity activity) {
        return activity.commentList;
    }

    public static List setCommentList(MainScreenActivity activity, List list) {
        activity.commentList = list;
        return activity.commentList;
    }

    public static int getCommentOffset(MainScreenActivity activity) {
        return activity.commentOffset;
    }

    public static PopupWindow getCommentsPopupWindow(MainScreenActivity activity) {
        return activity.commentsPopupWindow;
    }

    public static Runnable getShowCommentsRunnable(MainScreenActivity activity) {
        return activity.showCommentsRunnable;
    }

    /**
     * Static bridge to the private loadPollsForDistrict.
     */
    public static void triggerPollLoad(MainScreenActivity activity, String district) {
        activity.loadPollsForDistrict(district);
    }

    /**
     * selectedPosition must be a position in pollListView whose item is a Post. If pollListView is
     * null or the cast fails, the exception is caught below before any popup is created.
     */
    public void showVoteOptions(int selectedPosition){
        try {
            Post currentPoll =
                    (Post) pollListView.getItemAtPosition(selectedPosition);

            LayoutInflater layoutInflater
                    = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            View popupView = layoutInflater.inflate(R.layout.vote_popup,
                    (ViewGroup) findViewById(R.id.popup_element));

            votePopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            votePopupWindow.showAtLocation(popupView, Gravity.CENTER,0,0);

            // getContentView returns popupView, so this lookup searches the same view tree as the
            // lookups below.
            TextView pollQuestionText = (TextView) votePopupWindow.getContentView().findViewById(R.id.poll_question);
            pollQuestionText.setText(currentPoll.getText());
            TextView button_cancel = (TextView) popupView.findViewById(R.id.button_popupclose);
            button_cancel.setOnClickListener(new CancelCommentDialogClickListener(this, button_cancel));
            TextView yes_vote = (TextView) popupView.findViewById(R.id.button_yes);
            // The yes and no listeners get the Post object itself, not its position, so later list
            // changes do not alter which poll they refer to.
            yes_vote.setOnClickListener(new SubmitYesVoteClickListener(this, yes_vote, currentPoll));
            TextView no_vote = (TextView) popupView.findViewById(R.id.button_no);
            no_vote.setOnClickListener(new SubmitNoVoteClickListener(this, no_vote, currentPoll));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void fetchComments(){
        // A new task object is created on every call. It receives this activity and a fixed string
        // argument.
        new FetchCommentsTask(this).execute("Fff");
    }

    public void onBackPressed() {
        // super is not called, so back never closes the activity directly. The null negative
        // listener only dismisses the dialog, and only the positive button goes to
        // ExitDialogClickListener.
        new AlertDialog.Builder(this)
            .setTitle("Really Exit?")
            .setMessage("Are you sure you want to exit?")
            .setNegativeButton(android.R.string.no, null)
            .setPositiveButton(android.R.string.yes, new ExitDialogClickListener(this)).create().show();
    }

    public void showCommentsPopup(int pollId, String pollText){
        try {
            // The poll ID and offset are reset before the popup is shown and fetchComments runs,
            // so helpers see values for the poll just clicked.
            selectedPollId = pollId;
            commentOffset = 0;

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.comments_popup,(ViewGroup) findViewById(R.id.popup_element1));

            commentsPopupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // Shown centred with zero offsets. As with the vote popup, the final constructor
            // argument makes it focusable.
            commentsPopupWindow.showAtLocation(customView, Gravity.CENTER,0,0);

            TextView pollQuestionText = (TextView) customView.findViewById(R.id.poll_question);
            pollQuestionText.setText(pollText);

            TextView button_cancel = (TextView) customView.findViewById(R.id.close_vote_popup);

            button_cancel.setOnClickListener(new CloseCommentsClickListener(this, button_cancel));

            // Runs after commentsPopupWindow is assigned, so getCommentsPopupWindow returns this
            // popup rather than an earlier one or null.
            fetchComments();
        } catch (Exception e) {
            // An exception at any step skips the rest, including fetchComments, and is only
            // printed.
            e.printStackTrace();
        }
    }
}
