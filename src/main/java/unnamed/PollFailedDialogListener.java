/*
 * Handles the OK button of the dialog shown when a poll request was not accepted. It cancels the
 * dialog, shows a thank-you toast, opens MainScreenActivity and finishes the submitting activity.
 * It acts the same as PollSubmittedDialogListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.velremex.nop.MainScreenActivity;

class PollFailedDialogListener implements DialogInterface.OnClickListener {
	final PollSubmitTask task;
	final AlertDialog dialog;
    PollFailedDialogListener(PollSubmitTask pollSubmitTask, AlertDialog alert) {
		task = pollSubmitTask;
		dialog = alert;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.cancel();
		Toast.makeText(task.activity.getApplicationContext(), "Thank You.", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(task.activity, MainScreenActivity.class);
		task.activity.startActivity(intent);
		task.activity.finish();
	}
	
}
