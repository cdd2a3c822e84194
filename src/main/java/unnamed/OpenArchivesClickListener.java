/*
 * Click handler that dims the tapped button, starts the archives screen and finishes the main
 * activity, so pressing back from archives does not return to this main screen instance.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.velremex.nop.ArchivesScreenActivity;
import com.velremex.nop.MainScreenActivity;

public class OpenArchivesClickListener implements OnClickListener {

	final MainScreenActivity activity;
	final TextView button;

	public OpenArchivesClickListener(MainScreenActivity activity, TextView button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View arg0) {
		button.setAlpha(0.5f);
		Intent i = new Intent(activity, ArchivesScreenActivity.class);
		activity.startActivity(i);
		activity.finish();
	}
	
}
