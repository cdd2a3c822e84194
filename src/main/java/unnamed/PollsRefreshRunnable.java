/*
 * UI-thread step that appends every comment in the activity's current comment list to the existing
 * comments adapter. It then refreshes the list and clears the comments-loading flag so that
 * scrolling can trigger the next page.
 */
package unnamed;

import com.velremex.nop.MainScreenActivity;

public class PollsRefreshRunnable implements Runnable {

	final MainScreenActivity activity;
	
	public PollsRefreshRunnable(MainScreenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		if(MainScreenActivity.getCommentList(activity) != null && MainScreenActivity.getCommentList(activity).size() > 0)
		{
			for(int i=0;i<MainScreenActivity.getCommentList(activity).size();i++)
			{
				activity.commentsAdapter.add(MainScreenActivity.getCommentList(activity).get(i));
			}	
		}
		
		activity.commentsAdapter.notifyDataSetChanged();	
		
		MainScreenActivity.setCommentsLoading(activity, false);
	}

}
