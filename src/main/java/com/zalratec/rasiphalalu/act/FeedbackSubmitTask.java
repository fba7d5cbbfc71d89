/*
 * Submits the feedback form off the UI thread and reports the outcome. onPreExecute puts up a
 * blocking wait dialog on the activity. doInBackground reads the name, email, phone and message
 * fields and passes them, with the app name, to the activity's sendFeedback, which returns a
 * numeric result code. onPostExecute dismisses the dialog and turns that code, or any caught
 * exception, into toasts. The success flag, resultCode and errorMessage carry the background
 * outcome over to the UI thread.
 */
package com.zalratec.rasiphalalu.act;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.TextView;

import com.zalratec.rasiphalalu.R;

class FeedbackSubmitTask extends AsyncTask<String, Void, Void> {
	/**
	 * Empty unless the send throws; any non-blank value is shown as a toast after the code-based
	 * messages.
	 */
	String errorMessage = "";
	boolean success = true;
	/**
	 * Stays -1 if sendFeedback throws, which matches no case below, so only the error toast
	 * appears.
	 */
	int resultCode = -1;
	final ActFeedbackToAstroSage feedbackActivity;
	FeedbackSubmitTask(ActFeedbackToAstroSage feedbackActivity) {
		this.feedbackActivity = feedbackActivity;
	}	

	protected Void submitFeedback(String... params) {
		try {
			resultCode = feedbackActivity.sendFeedback(feedbackActivity.getAppNameAndPackage(),
					feedbackActivity.nameField.getText().toString(),
					feedbackActivity.emailField.getText().toString(),
					feedbackActivity.phoneField.getText().toString(),
					feedbackActivity.messageField.getText().toString());

		} catch (Exception ex) {
			success = false;
			// Some exceptions carry no message, so their toString, which includes the class name,
			// is used instead.
			errorMessage = ex.getMessage() == null ? ex.toString() : ex.getMessage();
		}
		return null;
	}
	protected void showFeedbackResult(Void result) {
		try {
			// The field is cleared after dismissal so the activity keeps no reference to a
			// dismissed dialog.
			if (feedbackActivity.progressDialog.isShowing()) {feedbackActivity.progressDialog.dismiss(); feedbackActivity.progressDialog = null;}
			if (success) {
				// Codes 0 to 9 are handled; any other code shows no toast and leaves the form
				// open. Code 0 closes the activity, while each validation code keeps it open with
				// a specific toast followed by a generic retry toast.
				switch (resultCode) {
				case 0: // success
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.feedback_sent));
					feedbackActivity.finish();
					break;
				case 1:// name empty
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.please_enter_name));
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.please_try_again));
					break;
				case 2: // name too big
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.name_limit));
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.please_try_again));
					break;
				case 3: // invalid email 1
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.email_one));
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.please_try_again));
					break;
				case 4:// invalid email 2
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.email_two));
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.please_try_again));
					break;
				case 5: // invalid email 3
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.email_three));
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.please_try_again));
					break;
				case 6: // invalid phone
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.phone_validation));
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.please_try_again));
					break;
				case 7: // invalid phone no should be numeric
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.phone_should_be_numeric));
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.please_try_again));
					break;
					
				case 8: // feedback message empty
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.feedback_message_one));
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.please_try_again));
					break;
				case 9: //  feedback message too big
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.feedback_message_two));
					feedbackActivity.showToast(feedbackActivity.getResources().getString(R.string.please_try_again));
					break;
				}
			}
			// show exception message if any
			if (errorMessage.trim().length() > 0) {
				// Reached only when the send threw, since errorMessage is set nowhere else.
				feedbackActivity.showToast(errorMessage);
			} 
		} catch (Exception e) {
			// Catches failures in the UI work above, such as resource lookups, so they surface as
			// a toast rather than escaping onPostExecute.
			feedbackActivity.showToast(e.getMessage());
		}
	}

	@Override
	protected Void doInBackground(String... params) {

		return submitFeedback(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showFeedbackResult(result);
	}

	/**
	 * show pleasewait Progress Dialog
	 */
	@Override
	protected void onPreExecute() {
		// Indeterminate and not cancelable, so the user cannot dismiss it while the request runs.
		feedbackActivity.progressDialog = ProgressDialog.show(feedbackActivity, null,
				feedbackActivity.getResources().getString(R.string.MsgPleasewait), true, false);
		// Looks up the platform's standard message view inside the dialog to restyle it as white
		// text of size 20.
		TextView message = (TextView) feedbackActivity.progressDialog.findViewById(android.R.id.message);
		message.setTextColor(Color.WHITE);
		message.setTextSize(20);
	}
}
