/*
 * Click handler for a poll row's text; when already_voted is 0 it asks the main activity to show
 * the vote options for that row's position, otherwise the tap does nothing.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.velremex.nop.MainScreenActivity;

class PostVoteClickListener implements OnClickListener {
    
	final PollListAdapter adapter;
	final Post poll;
	final int position;
	
	PostVoteClickListener(PollListAdapter adapter, Post poll, int position) {
		this.adapter = adapter;
		this.poll = poll;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
        if (poll.getAlreadyVoted() == 0) {
            ((MainScreenActivity) adapter.activity).showVoteOptions(position);
        }
	}
}
