/*
 * Spinner listener for the main screen that reloads polls whenever a district is picked; the
 * selected position indexes SplashScreenActivity.districtNames.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.velremex.nop.MainScreenActivity;
import com.velremex.nop.SplashScreenActivity;

public class MainScreenSpinnerListener implements OnItemSelectedListener {

	final MainScreenActivity activity;
	
	public MainScreenSpinnerListener(MainScreenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
		// The lookup uses the position, so the spinner entries must follow the order of
		// districtNames.
		MainScreenActivity.triggerPollLoad(activity, SplashScreenActivity.districtNames.get(arg2));
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
		
	}

}
