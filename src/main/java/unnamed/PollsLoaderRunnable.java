/*
 * Fetches the next page of archived polls for the selected state off the UI thread, then hands it
 * to the activity's show-polls runnable on the UI thread. It advances the shared poll offset by 7
 * and posts the state, the device's ANDROID_ID, the offset and a page size of 7. It rolls the
 * offset back if the request can't be sent. It parses the JSON array into Post objects in the
 * activity's pendingPolls list.
 */
package unnamed;

import android.provider.Settings;

import com.velremex.nop.ArchivesScreenActivity;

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

public class PollsLoaderRunnable implements Runnable {
	final ArchivesScreenActivity activity;
	public PollsLoaderRunnable(ArchivesScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Keeps the scroll listener from starting another load while this one runs.
		ArchivesScreenActivity.setPollsLoading(activity, true);
		// The offset moves ahead one page of 7 before the request, so 7 becomes 14 and
		// startfrom=14 is sent.
		ArchivesScreenActivity.setPollOffset(activity,(ArchivesScreenActivity.getPollOffset(activity) + 7));
		InputStream is = null;
		  String result = "";

		  HttpClient httpclient = new DefaultHttpClient();
		  HttpPost httppost = new HttpPost("https://www.polls.example/tyji56sd/hyrHH78Er/hjYUYdr34KK/retrieveArchivePolls1.php");
		  
		  String android_id = Settings.Secure.getString(activity.getContentResolver(),
	                Settings.Secure.ANDROID_ID); 
		  
		  List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		 nameValuePairs.add(new BasicNameValuePair("region1", ArchivesScreenActivity.getSelectedState(activity)));
		 nameValuePairs.add(new BasicNameValuePair("userid", android_id));
		 nameValuePairs.add(new BasicNameValuePair("startfrom", String.valueOf(ArchivesScreenActivity.getPollOffset(activity))));
		 // The page size matches the offset step of 7 above.
		 nameValuePairs.add(new BasicNameValuePair("limitcomm", "7"));
		  try
		  {
		   httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

		   //Execute HTTP Post Request

		   HttpResponse response = httpclient.execute(httppost);
		   HttpEntity entity1 = response.getEntity();
		  is = entity1.getContent();

		  } 
		  catch(Exception e)
		  {
		   // A failed request undoes the step, so the next scroll retries the same offset.
		   ArchivesScreenActivity.setPollOffset(activity,(ArchivesScreenActivity.getPollOffset(activity) - 7));
		  }

		   try
		  {
		  BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		  StringBuilder sb = new StringBuilder();
		  String line = null;
		 while ((line = reader.readLine()) != null)
		 {
		 sb.append(line + "\n");
		 }
		   result = sb.toString();

		  }
		  catch(Exception e)
		  {
		  }
		  finally
		  {
		   try { is.close(); } catch(Exception e) { }
		  }

		// pendingPolls is replaced, not appended to, so it holds only this page. An empty or bad
		// reply leaves it empty or partly filled.
		activity.pendingPolls = new ArrayList<Post>();	
		try{
			 JSONArray jArray = new JSONArray(result);
			 for(int i=0; i<jArray.length(); i++){
				Post post = new Post();
				JSONObject json_data = jArray.getJSONObject(i);
				post.setPostId(json_data.getInt("poll_id"));
				post.setText(json_data.getString("poll_text"));
				post.setYesCount(json_data.getInt("total_yes"));
				post.setNoCount(json_data.getInt("total_no"));
				post.setCommentCount(json_data.getInt("total_comments"));
				post.setRequester(json_data.getString("created_by"));
				post.setDate(json_data.getString("created_at"));
				post.setEndingAt(json_data.getString("ending_at"));
				activity.pendingPolls.add(post);
			 }
		} catch(Exception e){
			e.printStackTrace();
		}
		 // Posted even when nothing was parsed, so the UI step still runs on the UI thread.
		 activity.runOnUiThread(ArchivesScreenActivity.getShowPollsRunnable(activity));

	}

}
