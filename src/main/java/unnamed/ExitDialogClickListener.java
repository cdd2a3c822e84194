/*
 * Dialog button handler that ends the app by killing the current process by its own pid and then
 * calling finish on the main activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velremex.nop.MainScreenActivity;

public class ExitDialogClickListener implements OnClickListener {

	final MainScreenActivity mainActivity;
	
	public ExitDialogClickListener(MainScreenActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		android.os.Process.killProcess(android.os.Process.myPid());
		mainActivity.finish();			
	}

}
