/*
 * Runs on the UI thread. It appends the activity's pendingPolls page to the polls adapter,
 * refreshes the list and clears the polls loading flag so the scroll listener may load again.
 */
package unnamed;

import com.velremex.nop.ArchivesScreenActivity;

public class PollsUpdateRunnable implements Runnable {
	final ArchivesScreenActivity activity;
	public PollsUpdateRunnable(ArchivesScreenActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		 if(activity.pendingPolls != null && activity.pendingPolls.size() > 0){
		  for(int i=0; i<activity.pendingPolls.size(); i++)
			  activity.pollsAdapter.add(activity.pendingPolls.get(i));
		 }
		 
		 activity.pollsAdapter.notifyDataSetChanged();

		 ArchivesScreenActivity.setPollsLoading(activity, false);

	}

}
