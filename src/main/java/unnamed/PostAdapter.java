/*
 * List adapter that turns Post items into rows showing the requester, the text, the yes and no
 * counts and a comments label. Each bind also attaches a PostClickListener, which reaches back to
 * this adapter's activity to open the comments.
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

public class PostAdapter extends ArrayAdapter{
	private Context context;
	private int layoutResId;
	Activity activity;
	/**
	 * The activity is kept apart from context because PostClickListener casts it to open the
	 * comments popup.
	 */
	public PostAdapter(Activity activity,Context context, int layoutResId) {
		super(context, layoutResId);
			this.context = context;
			this.layoutResId = layoutResId;
			this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		try {
		Post post = (Post) getItem(position);

		if (row == null) { 
			LayoutInflater inflater = (LayoutInflater)this.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Rows are always inflated from post_layout; the layoutResId passed in only goes to
			// the ArrayAdapter constructor.
			row = inflater.inflate(R.layout.post_layout, null);
		}
			TextView createdBy = (TextView) row.findViewById(R.id.createdby);
			createdBy.setText("Requested by: " + post.getRequester());
			TextView text = (TextView) row.findViewById(R.id.post_text);
			SpannableString spanText = new SpannableString(post.getText());
			text.setText(spanText);
			text.setAlpha((float) 0.6);
			TextView yesText = (TextView) row.findViewById(R.id.statusyes);
			// Each count follows a newline: for example, yesCount 4 shows "Y E S" over "4".
			yesText.setText("Y E S"+"\n"+post.getYesCount());
			TextView noText = (TextView) row.findViewById(R.id.statusno);
			noText.setText("N O"+"\n"+post.getNoCount());
			TextView comment = (TextView) row.findViewById(R.id.comments);
			SpannableString comments = new SpannableString("Comments"+"\n"+post.getCommentCount());
			if (post.getCommentCount() > 0) {
				comments.setSpan(new UnderlineSpan(), 0, comments.length(), 0);
			}
			comment.setText(comments);
			// A new listener is set on every bind, so a recycled row always points at the post it
			// now shows.
			comment.setOnClickListener(new PostClickListener(this, post)); 


		} catch(Exception e) {
			row = null;
		}
		return row; 
	}
}
