/*
 * Loads the next page of comments on a background thread. It advances the shared comment offset by
 * 10 and posts the poll id and new offset to the server. It parses the JSON reply into a fresh
 * comment list on the activity, then hands off to the UI thread through the activity's
 * show-comments runnable.
 */
package unnamed;

import com.velremex.nop.MainScreenActivity;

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

public class LoadMoreCommentsRunnable implements Runnable {

	final MainScreenActivity activity;
	
	public LoadMoreCommentsRunnable(MainScreenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		MainScreenActivity.setCommentsLoading(activity, true);

		// The offset is bumped before the request so that startfrom names the next page: after a
		// first page at offset 0, this call sends startfrom 10.
		MainScreenActivity.setCommentOffset(activity, MainScreenActivity.getCommentOffset(activity) + 10);
		
		InputStream responseStream = null;
		String responseText = "";
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"http://www.pollserver.example/tyji56sd/hyrHH78Er/hjYUYdr34KK/retrieveComments1.php");

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pollId1",String.valueOf(MainScreenActivity.getSelectedPollId(activity))));
		nameValuePairs.add(new BasicNameValuePair("startfrom",String.valueOf(MainScreenActivity.getCommentOffset(activity))));
		nameValuePairs.add(new BasicNameValuePair("limitcomm","10"));

		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			responseStream = entity.getContent();
		} catch (Exception e) {
			// If the request fails, the offset is rolled back by 10, so a later load asks for the
			// same page again instead of skipping it.
			MainScreenActivity.setCommentOffset(activity, MainScreenActivity.getCommentOffset(activity) - 10);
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

		// Replaced before parsing, so the shared list holds only this page's comments; on an empty
		// or unparsable reply it stays empty.
		MainScreenActivity.setCommentList(activity, new ArrayList());

		try {
			JSONArray jArray = new JSONArray(responseText);
			for (int i = 0; i < jArray.length(); i++) {
				Comment comment = new Comment();
				JSONObject jason_data1 = jArray.getJSONObject(i);
				comment.setId(jason_data1.getInt("id"));
				comment.setPollId(jason_data1.getInt("poll_id"));
				comment.setText(jason_data1.getString("comment_text"));
				comment.setCreatedBy(jason_data1.getString("created_by"));
				comment.setCreatedAt(jason_data1.getString("created_at"));
				comment.setFlag(jason_data1.getInt("flag"));
				MainScreenActivity.getCommentList(activity).add(comment);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// UI updates must run on the main thread, so the result is handed over through
		// runOnUiThread; this happens even after a failed load.
		activity.runOnUiThread(MainScreenActivity.getShowCommentsRunnable(activity));
		
	}

}
