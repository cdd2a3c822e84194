/*
 * Loads the region names for the splash screen and then opens the next screen. Off the UI thread,
 * fetchCategories posts the device's ANDROID_ID and a fixed version field and reads the whole
 * reply into responseBody. On the UI thread, handleCategories parses that reply as a JSON array
 * into the activity's districtNames and stateNames lists. VersionCheckTask starts this task only
 * after a successful version check. The registrationStatus and statusMessage fields that check
 * stored on the same activity decide the message shown and whether registration or the main screen
 * comes next.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import com.velremex.nop.MainScreenActivity;
import com.velremex.nop.R;
import com.velremex.nop.RegisterActivity;
import com.velremex.nop.SplashScreenActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Raw AsyncTask: doInBackground and onPostExecute cast their Object arguments to reach the typed
 * loadCategories and handleCategories.
 */
public class CategoryLoadTask extends AsyncTask {
	final SplashScreenActivity activity;
	InputStream responseStream = null;
	/**
	 * Stays empty unless the reply body was read in full; handleCategories parses only this field,
	 * never the Boolean result.
	 */
	String responseBody = "";

	CategoryLoadTask(SplashScreenActivity activity) {
		super();
		this.activity = activity;
	}

	private void fetchCategories() {
		try {
			String android_id = android.provider.Settings.Secure
					.getString(this.activity.getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);

			// make a post request for the categories
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("version",
					"2"));
			nameValuePairs.add(new BasicNameValuePair("userid", android_id));

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"https://www.service.example/tyji56sd/hyrHH78Er/hjYUYdr34KK/retrieveCategories1.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			this.responseStream = entity.getContent();
		} catch (Exception e) {
			// If the request fails, responseBody stays empty, the JSONArray parse in
			// handleCategories throws, no next screen opens and the splash says so.
			e.printStackTrace();
			return;
		}
		BufferedReader reader = null;
		try {

			reader = new BufferedReader(new InputStreamReader(
					this.responseStream));

			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// readLine drops line terminators, so each line is re-ended with a newline;
				// whitespace between JSON tokens does not affect the array parse.
				sb.append(line + "\n");
			}

			this.responseBody = sb.toString();
		} catch (Exception e) {

		} finally {
			try { this.responseStream.close(); } catch (Exception e) { }
		}
	}

	protected Boolean loadCategories(Void... params) {

		fetchCategories();
		// Always true, whether or not the request worked; success is judged later by whether
		// responseBody parses.
		return true;
	}

	final protected void handleCategories(Boolean result) {

		try {

			// The statusMessage from the version check is shown before parsing; if parsing then
			// fails, tv1a is overwritten with the error text.
			if (!"".equalsIgnoreCase(this.activity.statusMessage)) {
				TextView message = (TextView) this.activity
						.findViewById(R.id.tv1a);
				message.setText(this.activity.statusMessage);
			}
			// Expects an array of objects with "name" and "id". A missing key or bad JSON aborts
			// the whole load, including navigation, and is shown in tv1a.
			JSONArray jsonArray = new JSONArray(this.responseBody);
			// Both lists are cleared before refilling so a repeated load does not duplicate names;
			// names added before a bad element stay in them.
			this.activity.stateNames.clear();
			this.activity.districtNames.clear();
			for (int j = 0; j < jsonArray.length(); j++) {

				JSONObject jsonObject = jsonArray.getJSONObject(j);
				String name = jsonObject.getString("name");
				int id = jsonObject.getInt("id");
				this.activity.districtNames.add(name.trim());
				// Every trimmed name goes into districtNames, but only ids other than 1 go into
				// stateNames. For example [{"name":" A ","id":1},{"name":"B","id":2}] gives
				// districtNames [A, B] and stateNames [B].
				if (id != 1) {
					this.activity.stateNames.add(name.trim());
				}
			}
			// registrationStatus is response2 from the version check, not this task's reply.
			// "regrequired" sends the user to registration.
			if (("regrequired".equalsIgnoreCase(this.activity.registrationStatus
					.trim()))) {
				// launch get registered screen
				Intent i = new Intent(this.activity, RegisterActivity.class);
				this.activity.startActivity(i);
				// Finishing the splash activity takes it off the back stack once the next screen
				// starts.
				this.activity.finish();

			} else {
				// start Main Screen
				Intent i = new Intent(this.activity, MainScreenActivity.class);
				this.activity.startActivity(i);
				this.activity.finish();
			}
		} catch (Exception e) {
			((TextView) this.activity.findViewById(R.id.tv1a)).setText("The regions could not be loaded, Please try again later.");
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadCategories((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleCategories((Boolean) result);
	}
}
