package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velremex.nop.R;
import com.velremex.nop.RegisterActivity;

public class RegisterSubmitListener implements View.OnClickListener {
	final RegisterActivity activity; 
	final TextView termsLink;
	final EditText usernameField;
	final EditText passwordField;
	public RegisterSubmitListener(RegisterActivity activity, TextView termsLink, EditText usernameField, EditText passwordField) {
		this.activity = activity;
		this.termsLink = termsLink;
		this.usernameField = usernameField;
		this.passwordField = passwordField;
	}
	/**
	 * The rules are a username of at least 3 characters, a password of at least 6 characters, and
	 * a ticked terms checkbox. If any fails, a toast is shown and nothing is sent.
	 */
	public void onClick(View v) {
		// The link is dimmed while checking. Both rejection branches restore full alpha, and on
		// success it stays dimmed.
		this.termsLink.setAlpha((float) 0.5);
		
		// check to see if username and password are valid
		if (this.usernameField.getText().toString().length() >= 3 && this.passwordField.getText().toString().length() >= 6) {
			CheckBox agreement =  (CheckBox)this.activity.findViewById(R.id.checkBox);
			boolean acceptsTerms = agreement.isChecked();
			if (acceptsTerms) {
				RegisterActivity.triggerRegister(this.activity,this.usernameField.getText().toString(),this.passwordField.getText().toString());
			} else {
				Toast.makeText(activity.getApplicationContext(), 
					"Please accept the Terms and Condition.",
					Toast.LENGTH_SHORT).show();
				this.termsLink.setAlpha((float) 1);
			}
			
		} else {
			Toast.makeText(activity.getApplicationContext(), 
					"Please enter valid details.",
					Toast.LENGTH_SHORT).show();
			this.termsLink.setAlpha((float) 1);
		}
		
	} 
}
