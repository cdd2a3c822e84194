/*
 * Robolectric tests of the main poll screen against the poll server. They cover a district's list
 * and its row formatting, and voting through the popup, counted once with an optional comment.
 * They also cover comments coloured by vote and paged at the end, the exit confirmation on back,
 * and the links to the add-poll and archive screens. Counts are checked relative to values read
 * before acting, because votes persist on the server between tests.
 */
package com.velremex.nop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Process;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import unnamed.Post;

public class MainScreenTest extends AppTestCase {

    /**
     * Each call uses a new device, so it has not voted yet on any poll.
     */
    private static MainScreenActivity pollsOf(String district, String shownPoll) {
        newDevice();
        loadCategories();
        MainScreenActivity screen = start(MainScreenActivity.class);
        select((Spinner) screen.findViewById(R.id.state_list), district);
        // the list is filled once the last load's "Updating Polls..." closes
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && post(screen.pollListView, shownPoll) != null);
        return screen;
    }

    /**
     * The cast makes a row whose text carries no spans fail the test rather than count as not
     * underlined.
     */
    private static boolean underlined(View row, int id) {
        CharSequence text = ((TextView) row.findViewById(id)).getText();
        return ((Spanned) text).getSpans(0, text.length(), UnderlineSpan.class).length > 0;
    }

    private static PopupWindow openVote(MainScreenActivity screen, String question, int viewId) {
        row(screen.pollListView, question).findViewById(viewId).performClick();
        return MainScreenActivity.getVotePopupWindow(screen);
    }

    @Test
    public void districtPollsAreListedWhileUpdatingIsShown() {
        MainScreenActivity screen = pollsOf("Northland", "second city library");
        // The latest dialog is still the progress dialog, closed by now.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Updating Polls...", shadowOf(progress).getMessage().toString());
        // The Northland list excludes the plastic bags poll that the Whole Country list shows.
        assertNull(post(screen.pollListView, "plastic bags"));

        View row = row(screen.pollListView, "second city library");
        assertEquals("Requested by: Asha", text(row, R.id.createdby));
        assertEquals("Should Northland open a second city library?", text(row, R.id.post_text));
        assertTrue(underlined(row, R.id.post_text));
        // Counts are shown as a spaced label, a newline, then the number.
        assertEquals("Y E S\n12", text(row, R.id.statusyes));
        assertEquals("N O\n4", text(row, R.id.statusno));
        assertEquals("Comments\n12", text(row, R.id.comments));
        assertTrue(underlined(row, R.id.comments));
    }

    @Test
    public void voteIsSentOnceWithItsCommentAndCancelSendsNothing() {
        MainScreenActivity screen = pollsOf("Whole Country", "ring road");
        Post before = post(screen.pollListView, "ring road");
        // Tapping the question opens the vote popup; closing it sends nothing.
        PopupWindow vote = openVote(screen, "ring road", R.id.post_text);
        assertEquals(before.getText(), text(vote.getContentView(), R.id.poll_question));
        vote.getContentView().findViewById(R.id.button_popupclose).performClick();
        assertFalse(vote.isShowing());

        // Tapping the YES count opens the same kind of popup.
        vote = openVote(screen, "ring road", R.id.statusyes);
        ((EditText) vote.getContentView().findViewById(R.id.comments_text)).setText("Safer to cycle");
        vote.getContentView().findViewById(R.id.button_yes).performClick();
        assertFalse(vote.isShowing());
        // The server's yes count rises by one, e.g. 12 to 13, while NO stays as read in before.
        waitFor(() -> post(screen.pollListView, "ring road").getYesCount() == before.getYesCount() + 1);
        View row = row(screen.pollListView, "ring road");
        assertEquals("N O\n" + before.getNoCount(), text(row, R.id.statusno));
        // A vote with a comment also adds one to the comment count.
        assertEquals("Comments\n" + (before.getCommentCount() + 1), text(row, R.id.comments));
        // A voted row is dimmed and its question loses its underline.
        assertEquals(0.6f, row.findViewById(R.id.post_text).getAlpha(), 0.001f);
        assertFalse(underlined(row, R.id.post_text));
        // After voting, tapping NO on the same poll returns the same popup without showing it, so
        // no second vote is possible.
        assertSame(vote, openVote(screen, "ring road", R.id.statusno));
        assertFalse(vote.isShowing());

        Post other = post(screen.pollListView, "night buses");
        // A NO vote with no comment typed raises only the NO count.
        openVote(screen, "night buses", R.id.statusno).getContentView().findViewById(R.id.button_no).performClick();
        waitFor(() -> post(screen.pollListView, "night buses").getNoCount() == other.getNoCount() + 1);
        assertEquals(other.getYesCount(), post(screen.pollListView, "night buses").getYesCount());
    }

    @Test
    public void commentsAreShownByVoteAndPagedAtTheEnd() {
        MainScreenActivity screen = pollsOf("Whole Country", "second city library");
        // The plastic bags poll's comments link opens no popup.
        row(screen.pollListView, "plastic bags").findViewById(R.id.comments).performClick();
        assertNull(MainScreenActivity.getCommentsPopupWindow(screen));

        row(screen.pollListView, "second city library").findViewById(R.id.comments).performClick();
        PopupWindow popup = MainScreenActivity.getCommentsPopupWindow(screen);
        assertEquals("Should Northland open a second city library?", text(popup.getContentView(), R.id.poll_question));
        waitFor(() -> screen.commentsListView != null && screen.commentsListView.getCount() == 10);
        View yes = screen.commentsAdapter.getView(0, null, screen.commentsListView);
        assertEquals("Ravi voted: YES", text(yes, R.id.createdby));
        // A YES voter's name is green and a NO voter's is red.
        assertEquals(screen.getColor(R.color.green), ((TextView) yes.findViewById(R.id.createdby)).getCurrentTextColor());
        assertEquals("We need more reading rooms.", text(yes, R.id.comm_text1));
        View no = screen.commentsAdapter.getView(1, null, screen.commentsListView);
        assertEquals("Kiran voted: NO", text(no, R.id.createdby));
        assertEquals(screen.getColor(R.color.red), ((TextView) no.findViewById(R.id.createdby)).getCurrentTextColor());

        // The first ten comments are followed by two more once the list's end is reached.
        scrollToEnd(screen.commentsListView);
        waitFor(() -> screen.commentsListView.getCount() == 12);
        assertEquals("Last comment for now.", text(screen.commentsAdapter.getView(11, null, screen.commentsListView), R.id.comm_text1));
        popup.getContentView().findViewById(R.id.close_vote_popup).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainScreenActivity screen = start(MainScreenActivity.class);
        screen.onBackPressed();
        // No leaves the process alive; Yes kills it and finishes the screen.
        press(awaitDialog("Really Exit?"), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        screen.onBackPressed();
        press(awaitDialog("Really Exit?"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linksOpenAddPollAndArchives() {
        MainScreenActivity screen = start(MainScreenActivity.class);
        click(screen, R.id.add_poll);
        assertMovedOn(screen, LoginActivity.class);
        screen = start(MainScreenActivity.class);
        click(screen, R.id.search_poll);
        assertMovedOn(screen, ArchivesScreenActivity.class);
    }
}
