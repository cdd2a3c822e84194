/*
 * When a view it watches loses focus, asks RegisterActivity to hide the keyboard for that view; a
 * gain of focus is ignored.
 */
package unnamed;

import android.view.View;

import com.velremex.nop.RegisterActivity;

public class RegisterFocusListener implements View.OnFocusChangeListener{
	final RegisterActivity activity;
	public RegisterFocusListener(RegisterActivity activity) {
		this.activity = activity;
	}
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.hideKeyboard(v);
		}
	}
}
