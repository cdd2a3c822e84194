/*
 * Cancel listener for the poll-loading progress dialog; when that dialog is cancelled it calls
 * cancel on the task's progress dialog.
 */
package unnamed;

import android.content.DialogInterface;

class FetchPollsCancelListener implements DialogInterface.OnCancelListener {

	final FetchPollsTask task;
	
	FetchPollsCancelListener(FetchPollsTask task) {
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		task.progressDialog.cancel();	
	}

}
