/*
 * Opens a post's comments popup on tap when the post has at least one comment, going through the
 * adapter's activity, which the cast requires to be an ArchivesScreenActivity.
 */
package unnamed;

import android.view.View;

import com.velremex.nop.ArchivesScreenActivity;

class PostClickListener implements View.OnClickListener {
	final PostAdapter adapter; 
	final Post post;
	PostClickListener(PostAdapter adapterIn, Post post) {
		adapter = adapterIn;
		this.post = post;
	}
	public void onClick(View v) {
		if (post.getCommentCount() > 0) {
			((ArchivesScreenActivity)adapter.activity).showCommentsPopup(post.getPostId(), post.getText());
		}
	} 
}
