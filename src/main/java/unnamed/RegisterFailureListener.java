/*
 * Handles OK on the dialog RegisterTask shows when registration did not succeed. It cancels that
 * dialog, shows a short thank-you toast, starts the splash screen again and finishes the
 * registration activity so back does not return to it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.velremex.nop.SplashScreenActivity;

class RegisterFailureListener implements DialogInterface.OnClickListener {
	final RegisterTask task; 
	final AlertDialog dialog;
	RegisterFailureListener(RegisterTask task, AlertDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.cancel();
		Toast.makeText(this.task.activity.getApplicationContext(), "Thank You.", Toast.LENGTH_SHORT).show();
		Intent i = new Intent(this.task.activity, SplashScreenActivity.class);
		this.task.activity.startActivity(i);
		this.task.activity.finish();
	}
}
