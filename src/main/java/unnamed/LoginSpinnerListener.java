/*
 * Spinner listener for the login screen. The selected position indexes
 * SplashScreenActivity.stateNames, and that name is stored as the login activity's region.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.velremex.nop.LoginActivity;
import com.velremex.nop.SplashScreenActivity;

public class LoginSpinnerListener implements OnItemSelectedListener {

	final LoginActivity loginActivity;
	
	public LoginSpinnerListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}


	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
		// The lookup uses the position, so the spinner's entries must be in the same order as
		// stateNames.
		LoginActivity.setRegion(loginActivity, SplashScreenActivity.stateNames.get(arg2));
		
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
		
	}

}
