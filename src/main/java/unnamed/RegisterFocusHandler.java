/*
 * Hides the soft keyboard through the registration activity whenever the watched view loses focus;
 * gaining focus does nothing.
 */
package unnamed;

import android.view.View;

import com.velremex.nop.RegisterActivity;

public class RegisterFocusHandler implements View.OnFocusChangeListener {

	final RegisterActivity activity;
	public RegisterFocusHandler(RegisterActivity activity) {
		this.activity = activity;
	}
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			this.activity.hideKeyboard(v);
		}
	}

}
