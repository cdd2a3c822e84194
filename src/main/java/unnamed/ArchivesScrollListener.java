/*
 * Starts loading the next page of archived polls on a new thread when the list is scrolled to its
 * end and no poll load is already running.
 */
package unnamed;

import android.widget.AbsListView;

import com.velremex.nop.ArchivesScreenActivity;

class ArchivesScrollListener implements AbsListView.OnScrollListener {
	final ArchivesHost owner;
	ArchivesScrollListener(ArchivesHost o){
		owner = o;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// The test holds when the last row is visible: rows 5 to 9 shown out of 10 gives 5 + 5 ==
		// 10. An empty list also passes, since 0 + 0 == 0.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)&&(!ArchivesScreenActivity.isPollsLoading(owner.activity))) {
			// The flag is set here, before the thread starts, so repeated onScroll calls at the
			// bottom don't start a second load.
			ArchivesScreenActivity.setPollsLoading(owner.activity, true);
			Thread loadingThread = new Thread(null, ArchivesScreenActivity.getLoadPollsRunnable(owner.activity));
			loadingThread.start();
		}
		
	}

}
