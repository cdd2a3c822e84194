/*
 * Plain data holder for one comment on a poll. The comment loaders fill it from the server's JSON,
 * and CommentsAdapter reads it for display.
 */
package unnamed;

public class Comment {
	int id;
	int pollId;
	String createdBy;
	int flag; //0-for No, 1-for Yes.
	String text;
	String createdAt;
	
	/**
	 * CommentsAdapter shows 1 as YES in green and 0 as NO in red. Any other value gets no vote
	 * label.
	 */
	public int getFlag() {
		return flag;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setPollId(int pollId) {
		this.pollId = pollId;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public String getText() {
		return text;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getCreatedAt() {
		return createdAt;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}
		  
}
