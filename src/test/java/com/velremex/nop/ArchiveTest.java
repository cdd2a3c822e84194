/*
 * Robolectric tests of the archive screen against the poll server. They cover loading a state's
 * polls seven at a time with one more page read at the list's end, and a state change that starts
 * a new list. They also cover the comments popup, which opens only for some polls and pages its
 * comments, and the home link.
 */
package com.velremex.nop;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;

import org.junit.Test;

public class ArchiveTest extends AppTestCase {

    /**
     * Each archive test uses a new device and picks its state through the spinner, as a user
     * would.
     */
    private static ArchivesScreenActivity archiveOf(String state) {
        newDevice();
        loadCategories();
        ArchivesScreenActivity screen = start(ArchivesScreenActivity.class);
        select((Spinner) screen.findViewById(R.id.state_list), state);
        return screen;
    }

    @Test
    public void statePollsArePagedBySevenAndStartAgainForAnotherState() {
        ArchivesScreenActivity screen = archiveOf("Northland");
        // Exactly seven rows: one page at the size ArchivesHost asks for.
        waitFor(() -> screen.pollsAdapter != null && screen.pollsAdapter.getCount() == 7);
        View newest = screen.pollsAdapter.getView(0, null, screen.archivesListView);
        assertEquals("Should Northland plant trees along the river?", text(newest, R.id.post_text));
        assertEquals("Y E S\n20", text(newest, R.id.statusyes));
        // Archived rows are drawn with the question dimmed to 0.6 opacity.
        assertEquals(0.6f, newest.findViewById(R.id.post_text).getAlpha(), 0.001f);

        // Reaching the end requests the next page; Northland has one more poll, giving eight.
        scrollToEnd(screen.archivesListView);
        waitFor(() -> screen.pollsAdapter.getCount() == 8);
        assertEquals("Should the city zoo be closed?", text(screen.pollsAdapter.getView(7, null, screen.archivesListView), R.id.post_text));

        screen.archivesListView.setSelection(0);
        // Waits for any page load to finish before switching, so a late Northland page cannot land
        // in the Southland list.
        waitFor(() -> !ArchivesScreenActivity.isPollsLoading(screen));
        select((Spinner) screen.findViewById(R.id.state_list), "Southland");
        waitFor(() -> post(screen.archivesListView, "new stadium") != null);
        // One row: the Southland list replaced the eight Northland rows instead of adding to them.
        assertEquals(1, screen.pollsAdapter.getCount());
    }

    @Test
    public void archivedCommentsArePagedAndClosed() {
        ArchivesScreenActivity screen = archiveOf("Northland");
        waitFor(() -> post(screen.archivesListView, "old market") != null);
        // The old market poll's comments link opens no popup, unlike the plant trees poll below.
        row(screen.archivesListView, "old market").findViewById(R.id.comments).performClick();
        assertNull(ArchivesScreenActivity.getPopupWindow(screen));

        row(screen.archivesListView, "plant trees").findViewById(R.id.comments).performClick();
        PopupWindow popup = ArchivesScreenActivity.getPopupWindow(screen);
        assertEquals("Should Northland plant trees along the river?", text(popup.getContentView(), R.id.poll_question));
        // Comments arrive ten at a time; scrolling to the end adds the remaining two.
        waitFor(() -> screen.commentsListView != null && screen.commentsListView.getCount() == 10);
        View first = screen.commentsAdapter.getView(0, null, screen.commentsListView);
        assertEquals("Ravi voted: YES", text(first, R.id.createdby));
        assertEquals("Shade in summer.", text(first, R.id.comm_text1));
        scrollToEnd(screen.commentsListView);
        waitFor(() -> screen.commentsListView.getCount() == 12);
        assertEquals("Done at last.", text(screen.commentsAdapter.getView(11, null, screen.commentsListView), R.id.comm_text1));
        // The popup's close button dismisses it.
        popup.getContentView().findViewById(R.id.close_vote_popup).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void homeLinkOpensThePolls() {
        ArchivesScreenActivity screen = start(ArchivesScreenActivity.class);
        screen.findViewById(R.id.home_goback).performClick();
        assertMovedOn(screen, MainScreenActivity.class);
    }
}
