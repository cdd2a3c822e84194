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
	final TextView submitButton;
	final EditText usernameField;
	final EditText mobileField;
	public RegisterSubmitListener(RegisterActivity activity, TextView submitButton, EditText usernameField, EditText mobileField) {
		this.activity = activity;
		this.submitButton = submitButton;
		this.usernameField = usernameField;
		this.mobileField = mobileField;
	}
	/**
	 * The rules are a username of at least 3 characters, a mobile number of at least 6 characters, and
	 * a ticked terms checkbox. If any fails, a toast is shown and nothing is sent.
	 */
	public void onClick(View v) {
		// The button is dimmed while checking. Both rejection branches restore full alpha, and on
		// success it stays dimmed.
		this.submitButton.setAlpha((float) 0.5);
		
		// check to see if username and mobile number are valid
		if (this.usernameField.getText().toString().length() >= 3 && this.mobileField.getText().toString().length() >= 6) {
			CheckBox agreement =  (CheckBox)this.activity.findViewById(R.id.checkBox);
			boolean acceptsTerms = agreement.isChecked();
			if (acceptsTerms) {
				RegisterActivity.triggerRegister(this.activity,this.usernameField.getText().toString(),this.mobileField.getText().toString());
			} else {
				Toast.makeText(activity.getApplicationContext(), 
					"Please accept the Terms and Condition.",
					Toast.LENGTH_SHORT).show();
				this.submitButton.setAlpha((float) 1);
			}
			
		} else {
			Toast.makeText(activity.getApplicationContext(), 
					"Please enter valid details.",
					Toast.LENGTH_SHORT).show();
			this.submitButton.setAlpha((float) 1);
		}
		
	} 
}
