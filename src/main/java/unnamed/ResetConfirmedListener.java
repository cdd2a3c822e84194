/*
 * Positive-button handler of the reset confirmation. It opens RegisterActivity and finishes the
 * LoginActivity held by its ResetConfirmClickListener, so going back does not return to it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.velremex.nop.RegisterActivity;

class ResetConfirmedListener implements DialogInterface.OnClickListener {

	final ResetConfirmClickListener owner;

	ResetConfirmedListener(ResetConfirmClickListener resetConfirmClickListener) {
		owner = resetConfirmClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		  Intent intent = new Intent(owner.activity, RegisterActivity.class);
		  owner.activity.startActivity(intent);
		  owner.activity.finish();
	}
	
}
