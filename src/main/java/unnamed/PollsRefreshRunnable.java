package unnamed;

import com.velremex.nop.MainScreenActivity;

public class PollsRefreshRunnable implements Runnable {

	final MainScreenActivity activity;
	
	public PollsRefreshRunnable(MainScreenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		if(MainScreenActivity.getPollList(activity) != null && MainScreenActivity.getPollList(activity).size() > 0)
		{
			for(int i=0;i<MainScreenActivity.getPollList(activity).size();i++)
			{
				activity.pollAdapter.add(MainScreenActivity.getPollList(activity).get(i));
			}	
		}
		
		activity.pollAdapter.notifyDataSetChanged();	
		
		MainScreenActivity.setPollsLoaded(activity, false);
	}

}
