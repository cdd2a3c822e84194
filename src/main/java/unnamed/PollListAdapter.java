/*
 * Array adapter that renders each Post as a poll row and wires up its clickable parts. Each
 * getView call fills in the requester, poll text, yes and no counts and comment count. It also
 * attaches new listeners that carry the poll and its position, so a recycled row never keeps a
 * previous poll's handlers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velremex.nop.R;

public class PollListAdapter extends ArrayAdapter {
	private int layoutResId;
	private Context context;
	/**
	 * Package-visible so that the row click listeners can cast it to MainScreenActivity and call
	 * back into it.
	 */
	Activity activity;

	public PollListAdapter(Activity activity, Context context,
			int layoutResourceId) {
		super(context, layoutResourceId);
		this.context = context;
		this.layoutResId = layoutResourceId;
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row;
		try {
			final Post poll = (Post) getItem(position);

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A new row is inflated without a parent only when no recycled view is offered.
				row = inflater.inflate(R.layout.post_layout, null);
			} else
				row = convertView;

			TextView createdBy = (TextView) row.findViewById(R.id.createdby);
			createdBy.setText("Requested by: " + poll.getRequester());

			TextView postText = (TextView) row.findViewById(R.id.post_text);

			SpannableString spanString = new SpannableString(poll.getText());

			// Unvoted polls get underlined, full-opacity text as a tap cue; voted polls are dimmed
			// to 0.6 without an underline, and their vote listeners ignore taps.
			if (poll.getAlreadyVoted() == 0) {
				spanString.setSpan(new UnderlineSpan(), 0, spanString.length(),
						0);
				postText.setAlpha(1.0f);
			} else {
				postText.setAlpha(0.6f);
			}

			postText.setText(spanString);
			postText.setOnClickListener(new PostVoteClickListener(this, poll, position));
			
			TextView statusYes = (TextView) row.findViewById(R.id.statusyes);
            statusYes.setText("Y E S" + "\n" + poll.getYesCount());
            statusYes.setOnClickListener(new YesVoteClickListener(this, poll, position));
			
			TextView statusNo = (TextView) row.findViewById(R.id.statusno);
			statusNo.setText("N O" + "\n" + poll.getNoCount());
            statusNo.setOnClickListener(new NoVoteClickListener(this, poll, position));
			
			TextView userCount = (TextView) row.findViewById(R.id.comments);

			SpannableString ss = new SpannableString("Comments\n"
					+ poll.getCommentCount());

			// Underlined only when there is at least one comment, which matches
			// OpenCommentsClickListener ignoring taps on a zero count.
			if (poll.getCommentCount() > 0)
				ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);

			userCount.setText(ss);			
			userCount.setOnClickListener(new OpenCommentsClickListener(this, poll));

		} catch (Exception e) {
			// Any failure, such as an item that is not a Post, makes getView return null for that
			// position.
			row = null;
		}

		return row;
	}
}
