/*
 * Registers the user with the server off the UI thread and reports the outcome in a dialog.
 * register sends the username, phone number and device ANDROID_ID as a form post and keeps the
 * whole reply in responseBody. showResult then reads response1 from that JSON on the UI thread.
 * Success opens a confirmation dialog, while any other outcome, including a failed request or an
 * unreadable reply, opens a failure dialog. The OK buttons of both dialogs lead back to the splash
 * screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.velremex.nop.RegisterActivity;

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

public class RegisterTask extends AsyncTask {
    final RegisterActivity activity;
	final String username;
	final String phoneNumber;
	/**
	 * Starts empty, so when the reply is missing or lacks response1 the check in showResult falls
	 * through to the failure dialog.
	 */
	String responseStatus = "";
	InputStream responseStream = null;
	String responseBody = "";
	
	
	public RegisterTask(RegisterActivity activity, String username,String phoneNumber) {
		super();
		this.activity = activity;
		this.username = username;
		this.phoneNumber = phoneNumber;
	}

	/**
	 * Ignores its varargs and uses the username and phone number given to the constructor.
	 */
	protected String register(String... params) {
		
		String android_id = android.provider.Settings.Secure.getString(this.activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID); 
		
		//make a post request to register
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("username", username));
		nameValuePairs.add(new BasicNameValuePair("phoneno", phoneNumber));
		nameValuePairs.add(new BasicNameValuePair("userid", android_id));

		try {
		    HttpClient httpclient = new DefaultHttpClient();
		    HttpPost httppost = new HttpPost("https://www.service.example/tyji56sd/hyrHH78Er/hjYUYdr34KK/registerPermadd1.php");
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		    HttpResponse response = httpclient.execute(httppost);
		    HttpEntity entity = response.getEntity();
		    this.responseStream = entity.getContent();
		    BufferedReader reader = null;
		    try {
				reader = new BufferedReader(new InputStreamReader(this.responseStream));
			    StringBuilder sb = new StringBuilder();
			    String line = null;
				while ((line = reader.readLine()) != null) {
					// readLine strips line endings, so lines are rejoined with newlines before the
					// JSON parse.
					sb.append(line + "\n");
				}
				this.responseBody = sb.toString();
			} catch (Exception e) {
			} finally {
				try { this.responseStream.close(); } catch (Exception e) { }
			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		// Always null; showResult reads responseBody instead of this value.
		return null;
	}

	protected void showResult(String result) {
		
		try {
			    JSONObject reply = new JSONObject(this.responseBody);
			    this.responseStatus = reply.getString("response1");
		} catch (Exception e) {
			
		}
		// The comparison ignores case and surrounding spaces, so a response1 of " Success " counts
		// as success.
		if ("success".equalsIgnoreCase(this.responseStatus.trim())) {
			AlertDialog alertDialog = new AlertDialog.Builder(this.activity).create();
			alertDialog.setTitle("Registered Successfully");
			alertDialog.setMessage("You have been registered successfully.");
			// The listener gets the dialog itself so its OK handler can cancel it before leaving.
			alertDialog.setButton("OK", new RegisterSuccessListener(this,alertDialog));
			alertDialog.show();
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(this.activity).create();
			alertDialog.setTitle("Not Registered Successfully");
			alertDialog.setMessage("You could not be registered successfully, Please try again later.");
			alertDialog.setButton("OK", new RegisterFailureListener(this,alertDialog));
			alertDialog.show();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return register((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);
	}
}
