package unnamed;

/**
 * Holds one post. title and date can be set but have no getter here, so nothing in this class
 * reads them back.
 */
public class Post {
	int postId;
	String text;
	String requester;
	public String getRequester() {
		return requester;
	}
	public void setRequester(String requestter) {
		this.requester = requestter;
	}

	String title;
	int votes;
	int yesCount;
	int noCount;
	int commentCount;
	String date;
	public int getPostId() {
		return postId;
	}
	public void setPostId(int postId) {
		this.postId = postId;
	}
	public int getYesCount() {
		return yesCount;
	}
	public void setYesCount(int yesCount) {
		this.yesCount = yesCount;
	}
	public int getNoCount() {
		return noCount;
	}
	public void setNoCount(int noCount) { 
		this.noCount = noCount;
	}
	public int getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getVotes() {
		return votes;
	}
	public void setVotes(int votes) {
		this.votes = votes;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
