package unnamed;

import com.velremex.nop.ArchivesScreenActivity;

public class CommentsUpdateRunnable implements Runnable {
	final ArchivesScreenActivity activity;
	public CommentsUpdateRunnable(ArchivesScreenActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		 if(ArchivesScreenActivity.getArchivedPolls(activity) != null && ArchivesScreenActivity.getArchivedPolls(activity).size() > 0){
		  for(int i=0; i<ArchivesScreenActivity.getArchivedPolls(activity).size(); i++)
			  activity.pollAdapter.add(ArchivesScreenActivity.getArchivedPolls(activity).get(i));
		 }
		 
		 activity.pollAdapter.notifyDataSetChanged();

		 ArchivesScreenActivity.setRefreshing(activity, false);
	}

}
