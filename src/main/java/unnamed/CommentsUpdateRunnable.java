/*
 * Runs on the UI thread. It appends the activity's latest comment page to the comments adapter,
 * refreshes the list and clears the comment loading flag, which lets the scroll listener start the
 * next load.
 */
package unnamed;

import com.velremex.nop.ArchivesScreenActivity;

public class CommentsUpdateRunnable implements Runnable {
	final ArchivesScreenActivity activity;
	public CommentsUpdateRunnable(ArchivesScreenActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		 if(ArchivesScreenActivity.getCommentList(activity) != null && ArchivesScreenActivity.getCommentList(activity).size() > 0){
		  for(int i=0; i<ArchivesScreenActivity.getCommentList(activity).size(); i++)
			  activity.commentsAdapter.add(ArchivesScreenActivity.getCommentList(activity).get(i));
		 }
		 
		 activity.commentsAdapter.notifyDataSetChanged();

		 ArchivesScreenActivity.setCommentsLoading(activity, false);
	}

}
