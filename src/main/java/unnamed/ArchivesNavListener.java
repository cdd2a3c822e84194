/*
 * Click handler that dims the tapped label to half opacity, opens ArchivesScreenActivity and
 * finishes the LoginActivity it was built with, so going back does not return to that screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velremex.nop.ArchivesScreenActivity;
import com.velremex.nop.LoginActivity;

public class ArchivesNavListener implements View.OnClickListener {
	final LoginActivity activity;
	final TextView view;
	public ArchivesNavListener(LoginActivity activity,TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.setAlpha((float)0.5);
		Intent intent = new Intent(activity, ArchivesScreenActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
