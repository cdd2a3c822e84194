/*
 * Loads the polls for one region and shows them in the main screen's list. onPreExecute shows a
 * progress dialog. doInBackground posts the region and the device's ANDROID_ID, then buffers the
 * reply into responseText. onPostExecute dismisses the dialog, parses the JSON array into Post
 * objects appended to the caller's list, and binds a new PollListAdapter to the activity's list
 * view. If parsing or binding fails, a toast is shown instead.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.provider.Settings.Secure;
import android.widget.ListView;
import android.widget.Toast;

import com.velremex.nop.MainScreenActivity;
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

public class FetchPollsTask extends AsyncTask<String, Void, Void> {

	final MainScreenActivity activity;
	final String region;
	/**
	 * Caller-supplied list; parsed polls are appended and this class never clears it, so the
	 * caller decides whether earlier results stay.
	 */
	final List polls;
	/**
	 * Created in the constructor because it needs the activity as context; it is shown in
	 * onPreExecute and dismissed at the start of showPolls, even when parsing then fails.
	 */
	ProgressDialog progressDialog;

	InputStream responseStream = null;
	String responseText = "";
	
	public FetchPollsTask(MainScreenActivity activity, String region, List polls) {
		this.activity = activity;
		this.region = region;
		this.polls = polls;
		progressDialog = new ProgressDialog(activity);
	}
	
	protected Void fetchPolls(String... params) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("https://www.pollserver.example/tyji56sd/hyrHH78Er/hjYUYdr34KK/retrievePolls1.php");

		// Read on the background thread and sent as userid, the same value VotePostTask sends with
		// each vote.
		String androidId = Secure.getString(activity.getContentResolver(),
                Secure.ANDROID_ID); 

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("region1", region));
		nameValuePairs.add(new BasicNameValuePair("userid", androidId));
		
		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			responseStream = entity.getContent();
		} catch (Exception e) {
		}

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
			    sb.append(line + "\n");
			}
			responseText = sb.toString();
		} catch (Exception e) {
		} finally {
			try { responseStream.close(); } catch (Exception e) { }
		}

		return null;
	}

	/**
	 * Each poll is appended as soon as it is parsed. If element n lacks a field, the first n polls
	 * are already in the list but the list view is not rebound, and the toast is shown.
	 */
	protected void showPolls(Void v) {		
		progressDialog.dismiss();
		try {
			JSONArray jArray = new JSONArray(responseText);
			for (int i = 0; i < jArray.length(); i++) {
				Post poll = new Post();
				JSONObject jason_data1 = jArray.getJSONObject(i);
				poll.setPostId(jason_data1.getInt("id"));
				poll.setText(jason_data1.getString("poll_text"));
				poll.setYesCount(jason_data1.getInt("total_yes"));
				poll.setNoCount(jason_data1.getInt("total_no"));
				poll.setCommentCount(jason_data1
						.getInt("total_comments"));
				poll.setRequester(jason_data1.getString("created_by"));
				poll.setDate(jason_data1.getString("created_at"));
				poll.setEndingAt(jason_data1.getString("ending_at"));
				// Kept as an int; PollListAdapter and the vote click listeners treat 0 as not yet
				// voted and any other value as voted.
				poll.setAlreadyVoted(jason_data1.getInt("already_voted"));
				polls.add(poll);
			}

			// Looked up in the activity's own layout by R.id.list, the same id FetchCommentsTask
			// resolves inside the comments popup's content view.
			activity.pollListView = (ListView) activity
					.findViewById(R.id.list);
			activity.pollsAdapter = new PollListAdapter(activity,
					activity, R.layout.post_layout);
			activity.pollsAdapter.clear();
			activity.pollsAdapter.addAll(polls);
			activity.pollListView.setAdapter(activity.pollsAdapter);			
			activity.pollsAdapter.notifyDataSetChanged();

		} catch (Exception e) {			
			Toast.makeText(activity.getApplicationContext(), "The polls could not be updated, Please try again later.", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override 
	protected Void doInBackground(String... params) {
		return fetchPolls(params);
	}

	@Override 
	protected void onPostExecute(Void v) {
		showPolls(v);
	}
	
	@Override
	protected void onPreExecute() {
		// The cancel listener is attached after show(); it acts only on this dialog, and the task
		// itself keeps running.
		progressDialog.setMessage("Updating Polls...");
		progressDialog.show();

		progressDialog.setOnCancelListener(new FetchPollsCancelListener(this));
	}
	
}
