/*
 * Asks the user to confirm an account reset. It dims the tapped label and shows a yes/no dialog.
 * The no button restores the label through ResetCancelledListener, and the yes button goes on
 * through ResetConfirmedListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.velremex.nop.LoginActivity;

public class ResetConfirmClickListener implements View.OnClickListener {
	final LoginActivity activity;
	final TextView view;
	public ResetConfirmClickListener(LoginActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.setAlpha((float)0.5);
		// Both dialog listeners hold this object to reach its activity and view.
		AlertDialog alertDialog =  new AlertDialog.Builder(activity)
	    .setTitle("Confirm Reset")
	    .setMessage("Your account details will be reset, please click OK to confirm.")
	    .setNegativeButton(android.R.string.no, new ResetCancelledListener(this))
	    .setPositiveButton(android.R.string.yes, new ResetConfirmedListener(this))
	    .create();
		alertDialog.show();
	}
}
