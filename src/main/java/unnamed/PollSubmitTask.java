/*
 * Sends a new poll request to the server in the background, then tells the user on the UI thread
 * whether it was accepted. doInBackground posts the region, the poll text, the device's ANDROID_ID
 * as user id and the anonymous flag, and stores the raw reply in the response field. onPostExecute
 * reads the response1 value from that JSON and picks a success or a failure dialog. Both dialogs'
 * OK buttons lead to MainScreenActivity through listeners that reach the activity via this task.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.provider.Settings;

import com.velremex.nop.LoginActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PollSubmitTask extends AsyncTask<String, Void, String> {
	final LoginActivity activity;
	final String region;
	final String pollText;
	final int anonymous;
	/**
	 * Set only in onPostExecute. It stays empty when the reply can't be parsed, which selects the
	 * failure dialog.
	 */
	String status = "";
	// raw server reply, read back in onPostExecute
	String response = "";
	public PollSubmitTask(LoginActivity activity, String region, String pollText, int anonymous) {
		super();
		this.activity = activity;
		this.region = region;
		this.pollText = pollText;
		this.anonymous = anonymous;
	}

	@Override
	protected String doInBackground(String... params) {
			InputStream is = null;
			// ANDROID_ID identifies the device and is sent as the userid field.
			String android_id = Settings.Secure.getString(activity.getContentResolver(),
		                Settings.Secure.ANDROID_ID); 
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			 nameValuePairs.add(new BasicNameValuePair("region1", region));
			 nameValuePairs.add(new BasicNameValuePair("polltext", pollText));
			 nameValuePairs.add(new BasicNameValuePair("userid", android_id));
			 // The int flag goes out as its decimal string, so 1 becomes "1".
			 nameValuePairs.add(new BasicNameValuePair("anonymous", String.valueOf(anonymous)));
			   // Only protocol and I/O errors are caught here. When one occurs, is stays null, the
			   // read below fails quietly and response stays empty.
			   try{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("https://www.polls.example/tyji56sd/hyrHH78Er/hjYUYdr34KK/insertPermadd1.php");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				 HttpEntity entity = response.getEntity();
				 is = entity.getContent();
			   } catch(ClientProtocolException e){
			   } catch(IOException l){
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
				   // Here response is the String field, because the HttpResponse local of the same
				   // name belongs only to the try block above.
				   response = sb.toString();
				   
				 
				  }
				  catch(Exception e)
				  {
				  }
				  finally
				  {
				   try { is.close(); } catch(Exception e) { }
				  }
			  
				// The return value is unused; onPostExecute reads the stored field instead.
				return null;
			     
	}

	@Override
	protected void onPostExecute(String result) {
		
		 JSONObject json_obj  = null;
		    try {
		      json_obj= new JSONObject(response);
		      // A missing key or a reply that isn't JSON throws and leaves status empty.
		      status = json_obj.getString("response1");
		    } catch(Exception e){
		    	
		    }
		    // Matching ignores case and surrounding space, so " Success " counts as success.
		    // Anything else, including an empty status, gives the failure dialog.
		    if("success".equalsIgnoreCase(status.trim())) {
		    	AlertDialog alert = new AlertDialog.Builder(activity).create();
		    	alert.setTitle("Request Submitted");
		    	alert.setMessage("Your poll request has been submitted successfully, it will be displayed at the earliest slot available after quality check.");
		    	// The listener gets this task and the dialog so it can cancel the dialog and reach
		    	// the activity.
		    	alert.setButton("OK", new PollSubmittedDialogListener(this, alert));
		    	alert.show();
		    }
		    else {
		    	AlertDialog alert = new AlertDialog.Builder(activity).create();
		    	alert.setTitle("Request Not Submitted");
		    	alert.setMessage("Your poll request could not submitted, Please try again later.");
		    	alert.setButton("OK", new PollFailedDialogListener(this, alert));
		    	alert.show();
		    }
	}
}
