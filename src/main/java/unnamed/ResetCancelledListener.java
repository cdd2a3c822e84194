/*
 * Negative-button handler of the reset confirmation. It restores the dimmed label of its
 * ResetConfirmClickListener to full opacity.
 */
package unnamed;

import android.content.DialogInterface;

class ResetCancelledListener implements DialogInterface.OnClickListener {

	final ResetConfirmClickListener owner;
	ResetCancelledListener(ResetConfirmClickListener resetConfirmClickListener) {
		owner = resetConfirmClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.view.setAlpha((float)1.0);
		
	}
	
}
