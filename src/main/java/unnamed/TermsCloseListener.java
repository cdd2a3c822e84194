/*
 * Dims the popup's close button to half opacity and dismisses the PopupWindow that
 * TermsClickListener built and handed in.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

class TermsCloseListener implements View.OnClickListener {
	final TermsClickListener termsClickListener; 
	final TextView closeButton;
	final PopupWindow popup;
	TermsCloseListener(TermsClickListener termsClickListener, TextView closeButton, PopupWindow popup) {
		this.termsClickListener = termsClickListener;
		this.closeButton = closeButton;
		this.popup = popup;
	}
	public void onClick(View v) {
		this.closeButton.setAlpha((float) 0.5);
		this.popup.dismiss();
	} 
}
