/*
 * Checks the poll text typed on the LoginActivity screen. If it is long enough, starts a
 * submission with the activity's region and the state of the anonymous checkbox.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velremex.nop.LoginActivity;
import com.velremex.nop.R;

public class PollSubmitClickListener implements View.OnClickListener {
	final LoginActivity activity;
	final TextView view;
	final EditText pollInput;
	
	public PollSubmitClickListener(LoginActivity activity, TextView view,EditText pollInput) {
		this.activity = activity;
		this.view = view;
		this.pollInput = pollInput;
	}

	@Override
	public void onClick(View v) {
		view.setAlpha((float)0.5);
		  // Text under 10 characters is rejected: 9 characters shows the toast, while 10 is sent.
		  // The label's opacity is restored so it looks tappable again.
		  if(pollInput.getText().toString().length()<10){
			  Toast.makeText(activity.getApplicationContext(), "Please enter a valid poll.", Toast.LENGTH_SHORT).show();
			  view.setAlpha((float)1.0);
		   }
		  else{
		   int anonymous=0;
		   CheckBox cb = (CheckBox) activity.findViewById(R.id.checkBox);
		   // Checked maps to 1, unchecked to 0.
		   if(cb.isChecked())
		    anonymous=1;
		   LoginActivity.triggerPollSubmit(activity, pollInput.getText().toString(), LoginActivity.getRegion(activity), anonymous);
		}
	}
}
