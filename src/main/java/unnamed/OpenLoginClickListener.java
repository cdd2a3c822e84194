/*
 * Click handler that dims its button, opens the login screen and finishes the main activity, which
 * removes the main screen from the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.velremex.nop.LoginActivity;
import com.velremex.nop.MainScreenActivity;

public class OpenLoginClickListener implements OnClickListener {

	final MainScreenActivity activity;
	final TextView button;
	
	public OpenLoginClickListener(MainScreenActivity activity, TextView button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View arg0) {
		button.setAlpha(0.5f);
		Intent i = new Intent(activity, LoginActivity.class);
		activity.startActivity(i);
		activity.finish();
		
	}

}
