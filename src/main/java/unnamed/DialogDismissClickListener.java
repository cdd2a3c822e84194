/*
 * Click handler that dims the tapped label to half opacity and dismisses the activity's popup
 * window, such as the one holding the comments list.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velremex.nop.ArchivesScreenActivity;

public class DialogDismissClickListener implements View.OnClickListener {
	final ArchivesScreenActivity activity;
	final TextView view;
	public DialogDismissClickListener(ArchivesScreenActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		view.setAlpha((float) 0.5);
		ArchivesScreenActivity.getPopupWindow(activity).dismiss();
					
	}

}
