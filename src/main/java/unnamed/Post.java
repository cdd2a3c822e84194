/*
 * Plain mutable holder for one post's id, text, requester, vote counts, comment count and
 * already-voted flag. PostAdapter reads it to fill a list row, and PostClickListener uses its id,
 * text and comment count.
 */
package unnamed;

/**
 * Holds one post. endingAt and date can be set but have no getter here, so nothing in this class
 * reads them back.
 */
public class Post {
	int postId;
	String text;
	String requester;
	public String getRequester() {
		return requester;
	}
	public void setRequester(String requester) {
		this.requester = requester;
	}

	String endingAt;
	int alreadyVoted;
	int yesCount;
	int noCount;
	/**
	 * Above zero, the row's comments label is underlined and a tap on it opens the comments popup;
	 * at zero the tap does nothing.
	 */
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
	public int getAlreadyVoted() {
		return alreadyVoted;
	}
	public void setAlreadyVoted(int alreadyVoted) {
		this.alreadyVoted = alreadyVoted;
	}
	public void setEndingAt(String endingAt) {
		this.endingAt = endingAt;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
