/*
 * Fetches one page of a region's archived polls by posting a form to the poll server on a
 * background thread, then builds the archive list from the JSON reply on the main thread.
 * doInBackground only fills responseText, and onPostExecute only reads it, so a request that fails
 * shows up as a parse failure and a toast. Each completed run overwrites the activity's
 * archivesListView, pollsAdapter and scroll listener.
 */
package unnamed;

import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.Toast;

import com.velremex.nop.ArchivesScreenActivity;
import com.velremex.nop.R;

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
 * Loads the first page of a state's archived polls into the archive list. PollsLoaderRunnable
 * appends the later pages when the list's end is reached.
 */
public class ArchivesHost extends AsyncTask<String, Void, Void> {
	final ArchivesScreenActivity activity;
	final String region;
	/**
	 * Stays null when the request throws, which makes the read below fail too.
	 */
	InputStream responseStream = null;
	/**
	 * Left as initialised when the request or read fails; onPostExecute's parse of it then fails
	 * into the toast, as FailedRequestTest checks.
	 */
	String responseText = "";

	public ArchivesHost(ArchivesScreenActivity activity, String region) {
		this.activity = activity;
		this.region = region;
	}

	@Override
	protected Void doInBackground(String... params) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("https://www.polls.example/tyji56sd/hyrHH78Er/hjYUYdr34KK/retrieveArchivePolls1.php");

		// The device id is sent as userid with every page request.
		String androidId = Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("region1", region));
		nameValuePairs.add(new BasicNameValuePair("userid", androidId));
		// The offset comes from the activity, so this page starts where the activity's counter
		// stands.
		nameValuePairs.add(new BasicNameValuePair("startfrom", String.valueOf(ArchivesScreenActivity.getPollOffset(activity))));
		// Page size: ArchiveTest expects exactly seven rows after the first load.
		nameValuePairs.add(new BasicNameValuePair("limitcomm", "7"));

		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			// Kept in a field so the second try block can read it even though this one may throw.
			responseStream = entity.getContent();
		} catch (Exception e) {
		}

		try {
			// With a null stream the reader cannot be built, the exception is caught, and
			// responseText keeps its old value.
			BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Lines are rejoined with newlines, adding a trailing newline that the JSON parser
				// skips as whitespace.
				sb.append(line + "\n");
			}
			responseText = sb.toString();
		} catch (Exception e) {
		} finally {
			// Closed in its own try because responseStream is null after a failed request.
			try { responseStream.close(); } catch (Exception e) { }
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		try {
			// A reply entry missing any key throws at its getInt or getString, which discards the
			// whole page rather than showing part of it.
			JSONArray jArray = new JSONArray(responseText);
			List<Post> posts = new ArrayList<Post>();
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject json_data = jArray.getJSONObject(i);
				Post post = new Post();
				post.setPostId(json_data.getInt("poll_id"));
				post.setText(json_data.getString("poll_text"));
				post.setYesCount(json_data.getInt("total_yes"));
				post.setNoCount(json_data.getInt("total_no"));
				post.setCommentCount(json_data.getInt("total_comments"));
				post.setRequester(json_data.getString("created_by"));
				post.setDate(json_data.getString("created_at"));
				post.setEndingAt(json_data.getString("ending_at"));
				posts.add(post);
			}

			// A fresh adapter is built here, so a second run replaces the list's rows instead of
			// adding to them.
			activity.archivesListView = (ListView) activity.findViewById(R.id.list);
			activity.pollsAdapter = new PostAdapter(activity, activity, R.layout.post_layout);
			activity.pollsAdapter.addAll(posts);
			activity.archivesListView.setAdapter(activity.pollsAdapter);
			// The listener is handed this task so it can reach the same activity.
			activity.archivesListView.setOnScrollListener(new ArchivesScrollListener(this));
			activity.pollsAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(), "The polls could not be loaded, Please try again later.", Toast.LENGTH_SHORT).show();
		}
	}
}
