/*
 * Sends one vote in the background and reports failure on the UI thread. The form carries the
 * comment text, vote type, poll id, the device's ANDROID_ID as userid, and the anonymous flag.
 * submitVote returns "success" once the POST completes, or null when a protocol or I/O error is
 * thrown. postResult shows a toast only for null.
 */
package unnamed;

import android.os.AsyncTask;
import android.provider.Settings.Secure;
import android.widget.Toast;

import com.velremex.nop.MainScreenActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class VotePostTask extends AsyncTask<String, Void, String> {

	final MainScreenActivity activity;
	final String comment;
	/**
	 * The submit listeners in this package use 1 for yes and 0 for no, and 1 or 0 for the
	 * anonymous checkbox.
	 */
	final int voteType, anonymous;
	final int pollId;

	public VotePostTask(MainScreenActivity activity, String comment, int voteType, int pollId,
			int anonymous) {
		this.activity = activity;
		this.comment = comment;
		this.voteType = voteType;
		this.pollId = pollId;
		this.anonymous = anonymous;
	}

	protected String submitVote(String... params) {
		String result = null;
		
		String androidId = Secure.getString(activity.getContentResolver(),
                Secure.ANDROID_ID);

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("commtext1", comment));
		nameValuePairs.add(new BasicNameValuePair("votetype1", String
				.valueOf(voteType)));
		nameValuePairs.add(new BasicNameValuePair("pollid", String
				.valueOf(pollId)));
		nameValuePairs.add(new BasicNameValuePair("userid", androidId));
		nameValuePairs.add(new BasicNameValuePair("anonymous", String
				.valueOf(anonymous)));

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"https://www.pollserver.example/tyji56sd/hyrHH78Er/hjYUYdr34KK/votePermadd1.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			// Set once execute returns, whatever the HTTP status; only a ClientProtocolException
			// or IOException leaves result null.
			result = "success";
		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		}

		return result;
	}

	protected void postResult(String result) {
		super.onPostExecute(result);
		if (result == null) {
			Toast.makeText(activity.getApplicationContext(), "Your vote could not be submitted, Please try again later.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return submitVote(params);
	}

	@Override
	protected void onPostExecute(String result) {
		postResult(result);
	}

}
