/*
 * Shows a feedback form with name, email, phone and message fields and submits it over HTTP.
 * goToSend validates every field, checks connectivity and then hands the activity to
 * FeedbackSubmitTask. sendFeedback posts five form fields and turns the server's reply into a
 * message code through parseMsgCode. A text watcher keeps a live count of the characters left
 * under the 500-character message limit.
 */
package com.zalratec.rasiphalalu.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.misc.AppConstants;
import com.zalratec.rasiphalalu.misc.AppUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ActFeedbackToAstroSage extends Activity {

	/**
	 * Bound in onCreate; validateInputs reads all four fields and marks errors on them.
	 */
	EditText nameField, emailField, phoneField, messageField;
	ProgressDialog progressDialog;
	/**
	 * Shows 500 minus the current message length, refreshed by textWatcher.
	 */
	TextView charCountView;
	
	/*
	 * Simple Pattern to check email.
	 */
	public final Pattern emailPattern = Pattern
			.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}"
					+ "\\@"
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
					+ "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");
	
	
	//call on send button click.
	public void goToSend(View v) {
			//validating entries.
			if(validateInputs()){
				// Connectivity is checked only after validation passes, so an offline device still
				// sees field errors first.
				if(AppUtils.isNetworkAvailable(this)){
					new FeedbackSubmitTask(this).execute();	
				} else {
					showToast(getResources().getString(R.string.internet_is_not_working));
				}
			}
	}
	
	/**
	 * This function sends feedback to the feedback endpoint
	 * @param feedbackfrom
	 * @param feedbackby
	 * @param email
	 * @param phoneno
	 * @param message
	 * @return the message code sent by the server, or -1 if the response has none
	 */
	final int sendFeedback(String feedbackfrom, String feedbackby, String email, String phoneno, String message) throws Exception {
		HttpResponse response;
		BufferedReader reader;
		// Capacity 5 matches the five parameters added below.
		List<BasicNameValuePair> postparameters = new ArrayList<BasicNameValuePair>(5);
		// The client uses the 60-second connect and read timeouts from createHttpParams.
		DefaultHttpClient client = new DefaultHttpClient(createHttpParams());
		HttpPost post = new HttpPost(AppConstants.feedbackUrl);
		
		//Setting parameters
		postparameters.add(new BasicNameValuePair("feedbackfrom", feedbackfrom));
		postparameters.add(new BasicNameValuePair("feedbackpersonname", feedbackby));
		postparameters.add(new BasicNameValuePair("email", email));
		postparameters.add(new BasicNameValuePair("phoneno", phoneno));
		postparameters.add(new BasicNameValuePair("message", message));
		
		// Fields are URL-encoded as UTF-8, so non-ASCII names and messages are sent intact.
		post.setEntity(new UrlEncodedFormEntity(postparameters, "UTF-8"));
		try {
			response = client.execute(post);
			
			reader = new BufferedReader(new InputStreamReader((response.getEntity().getContent())));
			StringBuffer stringBuffer = new StringBuffer("");
			String line = "";
			// Lines are joined without line breaks, so a tag split across lines is still found by
			// parseMsgCode.
			while ((line = reader.readLine()) != null) {
				stringBuffer.append(line);
			}
			reader.close();
			//Getting the code of response sent from server
			return parseMsgCode(stringBuffer.toString());
		} finally {
			// Closes the connection, and with it the response stream, also when a read fails.
			client.getConnectionManager().shutdown();
		}
	}
	
	final void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	private boolean validateInputs(){
		boolean valid = true;
		// Each check runs even after an earlier one fails, so every bad field shows its own error
		// at once. Lengths are measured after trim, so a name made only of spaces counts as empty.
		if(nameField.getText().toString().trim().length() < 1){
			nameField.setError(getResources().getString(R.string.please_enter_name));
			valid = false;
		} else if(nameField.getText().toString().trim().length() > 50){
			nameField.setError(getResources().getString(R.string.name_limit));
			valid = false;
		}
		if(emailField.getText().toString().trim().length() < 1){
			emailField.setError(getResources().getString(R.string.email_one));
			valid = false;
		} else if(emailField.getText().toString().trim().length() > 70){
			emailField.setError(getResources().getString(R.string.email_two));
			valid = false;
		} else if(!isValidEmail(emailField.getText().toString().trim())){
			emailField.setError(getResources().getString(R.string.email_three));
			valid = false;
		}
		
		if(messageField.getText().toString().trim().length() < 1){
			messageField.setError(getResources().getString(R.string.feedback_message_one));
			valid = false;
		} else if(messageField.getText().toString().trim().length() > 500){
			messageField.setError(getResources().getString(R.string.feedback_message_two));
			valid = false;
		} 
		// Phone is optional. An empty or one-character value skips the check, 2 to 9 characters
		// are flagged, and 10 or more pass.
		if(phoneField.getText().toString().trim().length() > 1) {
			if(phoneField.getText().toString().trim().length() < 10){
				phoneField.setError(getResources().getString(R.string.phone_validation));
				valid = false;
			}
		}
		// True only if no field was marked with an error.
		return valid;
	}
	
	/**
	 * Joins the app's label and package name into text like "Name ( package.name )".
	 */
	final String getAppNameAndPackage(){
		ApplicationInfo applicationInfo = getApplicationInfo();
		String applicationName = getPackageManager().getApplicationLabel(applicationInfo).toString();
		return new StringBuilder(applicationName).append(" ( ").append(getApplicationContext().getPackageName()).append(" )").toString();
	}
	
	/**
	 * Null fails and empty passes; validateInputs rejects empty input before calling this, so only
	 * non-empty text reaches the pattern.
	 */
	private boolean isValidEmail(String email){
		if(email == null)
			return false;
		else if(email.equals(""))
			return true;
		else {
			Matcher m = emailPattern.matcher(email);
			return m.matches();
			}
	}
	
	/**
	 * Returns the trimmed text between the first <msgcode> and the first </msgcode> as an int, so
	 * "<msgcode> 1 </msgcode>" gives 1. Without an opening tag the result stays -1, and
	 * non-numeric text throws NumberFormatException from Integer.valueOf.
	 */
	private static int parseMsgCode(String response){
		int msgCode = -1;
		if(response.contains("<msgcode>")){
			msgCode = Integer.valueOf(
					response.substring(
							response.indexOf("<msgcode>") + "<msgcode>".length(), response.indexOf("</msgcode>")
							).trim());
		}
		return msgCode;
	}
	
	
	private HttpParams createHttpParams() {
		final HttpParams params = new BasicHttpParams();
	    // Both limits are 60000 ms: one for connecting and one for waiting between incoming data.
	    HttpConnectionParams.setConnectionTimeout(params, 60000);
	    HttpConnectionParams.setSoTimeout(params, 60000);
	    return params;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lay_feedback);
		nameField = (EditText)findViewById(R.id.etName);
		emailField = (EditText)findViewById(R.id.etEmailId);
		phoneField = (EditText)findViewById(R.id.etPhone);
		messageField = (EditText)findViewById(R.id.etMsg);
		// Only the message field gets live feedback; the other fields are checked only on send.
		messageField.addTextChangedListener(textWatcher);
		charCountView = (TextView)findViewById(R.id.textViewCharCount);
	}

	private final TextWatcher textWatcher = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Both branches show the characters remaining, so 480 typed shows "(20)" in gray and
			// 510 shows "(-10)" in red; only the color differs.
			if(s.length() > 500){
				charCountView.setText("("+ String.valueOf(500 - s.length())+")");
				charCountView.setTextColor(Color.RED);
			}
			else {
				charCountView.setText("("+ String.valueOf(500 - s.length())+")");
				charCountView.setTextColor(Color.GRAY);
			}
			
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	/**
	 * Closes the form without sending anything.
	 */
	public void goToCancel(View v) {
		finish();
	}
}
