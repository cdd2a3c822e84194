/*
 * Scroll listener on the comments list that starts a background thread running the activity's
 * load-comments runnable when the last item is visible and no load is in progress.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.velremex.nop.MainScreenActivity;

class CommentsScrollListener2 implements OnScrollListener {

	final FetchCommentsTask task;
	
	CommentsScrollListener2(FetchCommentsTask task) {
		this.task = task;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// Load the next page once the end of the list is visible and no load is running.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& !MainScreenActivity.isCommentsLoading(task.activity)) {
			// The flag is set before the thread starts, so scroll callbacks fired while the thread
			// spins up do not start a second load.
			MainScreenActivity.setCommentsLoading(task.activity, true);
			Thread loadingThread = new Thread(null,
					MainScreenActivity.getLoadCommentsRunnable(task.activity));
			loadingThread.start();
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
