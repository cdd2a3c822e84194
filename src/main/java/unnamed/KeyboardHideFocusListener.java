/*
 * Asks the LoginActivity to hide the soft keyboard for a view as soon as that view loses focus.
 * Gaining focus does nothing.
 */
package unnamed;

import android.view.View;

import com.velremex.nop.LoginActivity;

public class KeyboardHideFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;
	public KeyboardHideFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus)
			   activity.hideKeyboard(v);
	}

}
