/*
 * First network step of the splash screen. Off the UI thread, checkVersion posts a fixed version
 * field and the device ANDROID_ID and reads the whole reply into responseBody. On the UI thread,
 * handleVersionResult parses that JSON into the activity's versionStatus, registrationStatus and
 * statusMessage. Only a versionStatus of success starts CategoryLoadTask, which relies on the
 * other two fields; any other value is shown in tv1a.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.TextView;

import com.velremex.nop.R;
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
import org.json.JSONObject;

public class VersionCheckTask extends AsyncTask {
	final SplashScreenActivity activity;
	InputStream responseStream = null;
	String responseBody = "";

	public VersionCheckTask(SplashScreenActivity activity) {
		super();
		this.activity = activity;
	}

	private void checkVersion() {

		try {
			String android_id = android.provider.Settings.Secure
					.getString(this.activity.getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);

			// make a post request with the app version
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("version",
					"2"));
			nameValuePairs.add(new BasicNameValuePair("userid", android_id));

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"https://www.service.example/tyji56sd/hyrHH78Er/hjYUYdr34KK/checkAppCompPermadd1.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			this.responseStream = entity.getContent();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed request leaves responseBody empty, so the JSON parse in handleVersionResult
			// throws and the fallback message applies.
			return;
		}
		BufferedReader reader = null;
		try {

			reader = new BufferedReader(new InputStreamReader(
					this.responseStream));

			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}

			this.responseBody = sb.toString();
		} catch (Exception e) {
		} finally {
			try { this.responseStream.close(); } catch (Exception e) { }
		}

	}

	protected Boolean runCheck(Void... params) {
		checkVersion();
		// Always true; handleVersionResult ignores it and inspects responseBody.
		return true;

	}

	/**
	 * Runs on the UI thread. response2 and response3 are stored for CategoryLoadTask to read
	 * later. getString throws on a missing key, so a reply without response2 sets only
	 * versionStatus.
	 */
	final protected void handleVersionResult(Boolean result) {
		try {
			JSONObject reply = new JSONObject(this.responseBody);
			this.activity.versionStatus = reply.getString("response1");
			this.activity.registrationStatus = reply.getString("response2");
			this.activity.statusMessage = reply.getString("response3");
		} catch (Exception e) {
			// The fallback only replaces an empty versionStatus, so a reply with response1 but no
			// response2 keeps its own response1.
			if ("".equals(this.activity.versionStatus)) {
				this.activity.versionStatus = "Could not check the app's version, Please try again later.";
			}
		}

		// Case and surrounding spaces are ignored, so "SUCCESS " passes.
		if (("success".equalsIgnoreCase(this.activity.versionStatus.trim()))) {
			// launch category loading screen
			CategoryLoadTask categoryLoadTask = new CategoryLoadTask(
					this.activity);
			// An empty Void array keeps the Void[] cast in CategoryLoadTask.doInBackground valid.
			categoryLoadTask.execute(new Void[0]);
		} else {
			TextView message = (TextView) this.activity
					.findViewById(R.id.tv1a);
			// Shows whatever versionStatus now holds, such as a non-success response1 or the
			// fallback text.
			message.setText(this.activity.versionStatus);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return runCheck((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleVersionResult((Boolean) result);
	}
}
