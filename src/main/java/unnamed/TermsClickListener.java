/*
 * Shows the terms and conditions popup when the terms link is tapped. The link is dimmed, and the
 * termscondition layout is shown centered in a focusable PopupWindow sized to its content. Its
 * close button gets a TermsCloseListener that dismisses the popup.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velremex.nop.R;
import com.velremex.nop.RegisterActivity;

public class TermsClickListener implements View.OnClickListener {
	final RegisterActivity activity; 
	final TextView termsLink;
	public TermsClickListener(RegisterActivity activity, TextView termsLink) {
		this.activity = activity;
		this.termsLink = termsLink;
	}
	public void onClick(View v) {
		// To activate the popup 
		this.termsLink.setAlpha((float) 0.5);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layoutInflate = inflater.inflate(R.layout.termscondition, (ViewGroup) activity.findViewById(R.id.popup_element1));
		final PopupWindow popup = new PopupWindow(layoutInflate, LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT, true);
		popup.showAtLocation(layoutInflate, Gravity.CENTER, 0, 0);
		final TextView closeButton = (TextView) layoutInflate.findViewById(R.id.close_vote_popup);
		// The popup is passed along so the close listener can dismiss this exact window.
		closeButton.setOnClickListener(new TermsCloseListener(this, closeButton, popup));
	}
}
