/*
 * Click handler for a poll row's comment count; it opens the comments popup with the poll's id and
 * text only when the poll has at least one comment.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.velremex.nop.MainScreenActivity;

class OpenCommentsClickListener implements OnClickListener {
    
	final PollListAdapter adapter;
	final Post poll;
	
	OpenCommentsClickListener(PollListAdapter adapter, Post poll) {
		this.adapter = adapter;
		this.poll = poll;
	}
	
    @Override
    public void onClick(View v) {
        if (poll.getCommentCount() > 0) {
            ((MainScreenActivity) adapter.activity).showCommentsPopup(poll.getPostId(), poll.getText());
        }
    }    
}
