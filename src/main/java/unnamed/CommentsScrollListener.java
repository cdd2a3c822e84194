/*
 * Starts loading another page of comments on a new thread when the comments list is scrolled to
 * its end and no comment load is running. The task it holds gives access to the activity.
 */
package unnamed;

import android.widget.AbsListView;

import com.velremex.nop.ArchivesScreenActivity;

class CommentsScrollListener implements AbsListView.OnScrollListener {
	final ArchiveCommentsTask owner;
	CommentsScrollListener(ArchiveCommentsTask o){
		owner = o;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// The flag is set before the thread starts, so the run of onScroll calls at the bottom
		// doesn't start duplicate loads.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)&&(!ArchivesScreenActivity.isCommentsLoading(owner.activity))) {
			ArchivesScreenActivity.setCommentsLoading(owner.activity, true);
			Thread loadingThread = new Thread(null, ArchivesScreenActivity.getLoadCommentsRunnable(owner.activity));
			loadingThread.start();
		}
	}
}
