/*
 * Reacts to a choice in the region spinner by storing the chosen state name and then starting a
 * poll load for it. The name is looked up by position in SplashScreenActivity.stateNames, so that
 * list must follow the spinner's order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velremex.nop.ArchivesScreenActivity;
import com.velremex.nop.SplashScreenActivity;

public class ArchiveSpinnerListener implements AdapterView.OnItemSelectedListener {
	final ArchivesScreenActivity activity;
	public ArchiveSpinnerListener(ArchivesScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos,long id) {
		ArchivesScreenActivity.setSelectedState(activity, SplashScreenActivity.stateNames.get(pos));
		ArchivesScreenActivity.triggerPollLoad(activity,SplashScreenActivity.stateNames.get(pos));	
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {}

}
