/*
 * Loads the first page of comments for the selected archived poll and shows them in the list
 * inside the activity's popup. doInBackground posts the poll id, the current comment offset and a
 * page size of 10 as a form, then reads the whole reply into resultSet. onPostExecute runs on the
 * UI thread: it turns that JSON array into Comment objects, stores them as the activity's comment
 * list and binds a fresh CommentsAdapter. The scroll listener it attaches then starts the
 * activity's comment loader for further pages.
 */
package unnamed;

import android.os.AsyncTask;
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

public class ArchiveCommentsTask extends AsyncTask<String, Void, Void>  {
	final ArchivesScreenActivity activity;
	/**
	 * Reply body shared between the background step and onPostExecute. It stays empty if the
	 * request or the read fails, so the JSON parse fails and the toast appears.
	 */
	String resultSet = "";
/**
 * Reply stream, kept outside the request block so the reading step can use it.
 */
InputStream is = null;
	public ArchiveCommentsTask(ArchivesScreenActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... params) {
		HttpClient httpclient = new DefaultHttpClient();
		  HttpPost httppost = new HttpPost("http://www.polls.example/tyji56sd/hyrHH78Er/hjYUYdr34KK/retrieveArchiveComments1.php");
		 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		 // startfrom is the activity's current comment offset and limitcomm caps the page at 10.
		 // For example, offset 0 asks for the first ten.
		 nameValuePairs.add(new BasicNameValuePair("pollId1", String.valueOf(ArchivesScreenActivity.getSelectedPollId(activity))));
		 nameValuePairs.add(new BasicNameValuePair("startfrom", String.valueOf(ArchivesScreenActivity.getCommentOffset(activity))));
		 nameValuePairs.add(new BasicNameValuePair("limitcomm", "10"));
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
		  }

		   // If the request failed, is is still null. Building the reader then throws, the catch
		   // swallows it and resultSet stays empty.
		   try
		  {
		  BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		  StringBuilder sb = new StringBuilder();
		  String line = null;
		 while ((line = reader.readLine()) != null)
		 {
		 sb.append(line + "\n");
		 }
		   resultSet = sb.toString();

		  }
		  catch(Exception e)
		  {
		  }
		  finally
		  {
		   // Closing is tried even after a failed read; a null stream makes close throw, and that
		   // is ignored.
		   try { is.close(); } catch(Exception e) { }
		  }
		  
		   return null;
		     
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			JSONArray jArray = new JSONArray(resultSet);
			  
			  // The list is replaced before parsing. A parse failure partway leaves only the
			  // comments read so far in it, and the adapter below is then not rebuilt.
			  ArchivesScreenActivity.setCommentList(activity, new ArrayList<Comment>());
			  for(int i=0; i<jArray.length(); i++)
			  {
				  Comment comment = new Comment();
					JSONObject json_data = jArray.getJSONObject(i);
					comment.setId(json_data.getInt("id"));
					comment.setPollId(json_data.getInt("poll_id"));
					comment.setText(json_data.getString("comment_text"));
					comment.setCreatedBy(json_data.getString("created_by"));
					comment.setCreatedAt(json_data.getString("created_at"));
					comment.setFlag(json_data.getInt("flag"));
					ArchivesScreenActivity.getCommentList(activity).add(comment);
			  }

			  // The list view is looked up in the popup's content view, so the popup must exist
			  // when this runs.
			  activity.commentsListView = (ListView)ArchivesScreenActivity.
					  getPopupWindow(activity).getContentView().findViewById(R.id.list);
			  // A new adapter is made on each run, so the list shows exactly this page rather than
			  // adding to an earlier one.
			  activity.commentsAdapter = new CommentsAdapter(activity,activity, R.layout.comments_layout);
			  activity.commentsAdapter.clear();
			  activity.commentsAdapter.addAll(ArchivesScreenActivity.getCommentList(activity));
			  activity.commentsListView.setAdapter(activity.commentsAdapter);
			  // Passing this task lets the scroll listener reach the activity through its activity
			  // field once the user reaches the bottom.
			  activity.commentsListView.setOnScrollListener(new CommentsScrollListener(this));
			  activity.commentsAdapter.notifyDataSetChanged();
			  
		} catch(Exception e) {
			e.printStackTrace();
			// Any failure in parsing or binding, including an empty reply, ends here with a short
			// message instead of a list.
			Toast.makeText(activity.getApplicationContext(), "The comments could not be loaded, Please try again later.", Toast.LENGTH_SHORT).show();
		}
	}

}
