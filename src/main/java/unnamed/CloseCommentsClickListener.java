/*
 * Click handler that dims its button to half opacity and dismisses the activity's comments popup
 * window, which it looks up through a static accessor on each click.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.velremex.nop.MainScreenActivity;

public class CloseCommentsClickListener implements OnClickListener {

	final MainScreenActivity activity;
	final TextView button;

	public CloseCommentsClickListener(MainScreenActivity activity,
			TextView button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		button.setAlpha(0.5f);
		MainScreenActivity.getCommentsPopupWindow(activity).dismiss();
	}

}
