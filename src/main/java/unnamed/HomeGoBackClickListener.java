/*
 * Sends the archives screen back to the main poll screen when the link is tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velremex.nop.ArchivesScreenActivity;
import com.velremex.nop.MainScreenActivity;

public class HomeGoBackClickListener implements View.OnClickListener {
	final ArchivesScreenActivity activity;
	final TextView view;
	public HomeGoBackClickListener(ArchivesScreenActivity activity,TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Dims the link to half opacity as tap feedback.
		view.setAlpha((float)0.5);
		Intent intent = new Intent(activity, MainScreenActivity.class);
		activity.startActivity(intent);
		// Finishing the archives screen keeps it off the back stack, as ArchiveTest's
		// assertMovedOn checks.
		activity.finish();
	}

}
