/*
 * Submits a YES vote from the vote popup. It reads the comment text and the anonymous checkbox
 * from the popup and starts the submission with vote type 1. It then closes the popup and reloads
 * the polls for the district currently selected in the spinner.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velremex.nop.MainScreenActivity;
import com.velremex.nop.R;

public class SubmitYesVoteClickListener implements OnClickListener {

	final MainScreenActivity activity;
	final TextView button;
	final Post poll;

	public SubmitYesVoteClickListener(MainScreenActivity activity,
			TextView button, Post poll) {
		this.activity = activity;
		this.button = button;
		this.poll = poll;
	}

	@Override
	public void onClick(View arg0) {
		button.setAlpha(0.5f);
		String commentsText = ((TextView) MainScreenActivity
				.getVotePopupWindow(activity).getContentView()
				.findViewById(R.id.comments_text)).getText().toString();
		// Sent as 1 when the checkbox is checked and 0 otherwise.
		int anonymous = (((CheckBox) MainScreenActivity
				.getVotePopupWindow(activity).getContentView()
				.findViewById(R.id.checkBox)).isChecked()) ? 1 : 0;
		MainScreenActivity.triggerVoteSubmit(activity, commentsText,
				poll.getPostId(), 1, anonymous);
		MainScreenActivity.getVotePopupWindow(activity).dismiss();

		// The district name comes from the selected item's toString, so the spinner's items must
		// render as district names.
		MainScreenActivity.triggerPollLoad(activity, MainScreenActivity
				.getDistrictSpinner(activity).getSelectedItem().toString());
	}

}
