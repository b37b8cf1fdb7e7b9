/*
 * Handles a username/password login against a server URL and remembers a successful login in
 * private shared preferences for about a week. loadLoginDialog shows a form, and its Login button
 * runs requestAccess on a new thread. requestAccess posts the credentials, reads a JSON reply and,
 * on success, records today's date through setLastUpdate. alreadyLoggedIn later compares that date
 * with now. Results reach the activity through PostRegisterManagerCallbacks, but only when the
 * activity implements it.
 */
package com.ixmeren.android.base.postregister;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmeren.android.base.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRegisterManager {
	private static final String PREFS_NAME = "postRegister";
	private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	/**
	 * Static, so every instance shares it; once loaded or set, it is not reread from preferences.
	 */
	private static Date lastUpdate = null;  // cached value.
	private Activity activity;
	
	public PostRegisterManager(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Reads the stored day lazily. A missing or unparsable value leaves the cache null, which
	 * alreadyLoggedIn treats as not logged in.
	 */
	private Date getLastUpdate() {
		if (lastUpdate == null) {
			SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			String lastUpdateStr = prefs.getString("lastUpdate", null);
			if (lastUpdateStr != null) {
				try {
					lastUpdate = format.parse(lastUpdateStr);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		return lastUpdate;
	}
	
	/**
	 * The cache keeps the full time, but only the day is stored. After a restart, a login made at
	 * 18:00 is reread as 00:00 of that day in the default time zone.
	 */
	private void setLastUpdate(Date date) {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		lastUpdate = date;
		editor.putString("lastUpdate", format.format(date));
		editor.commit();	
	}
	
	public String getSavedUsername() {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getString("username", "");
	}
	
	public String getSavedPassword() {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getString("password", "");
	}
	
	private void saveField(String field, String value) {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(field, value);
		editor.commit();
	}
	
	private void saveUsername(String username) {
		saveField("username", username);
	}
	
	private void savePassword(String password) {
		saveField("password", password);
	}
	
	/**
	 * Blocks on network I/O, so callers run it off the UI thread. Callbacks are invoked on the
	 * calling thread.
	 */
	public void requestAccess(String user, String pass, PostRegisterManagerCallbacks callbacks) {
		// Saved before the request, so the dialog prefills the name even after a failed attempt.
		saveUsername(user);
		
		try {
			String url = activity.getString(com.ixmeren.android.news.R.string.post_register_login_url);
			// String.valueOf turns a null argument into the text "null" rather than throwing.
			String form = "u=" + URLEncoder.encode(String.valueOf(user), "UTF-8")
					+ "&p=" + URLEncoder.encode(String.valueOf(pass), "UTF-8");
			HttpURLConnection cx = (HttpURLConnection) new URL(url).openConnection();
			cx.setRequestMethod("POST");
			cx.setDoOutput(true);
			cx.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = cx.getOutputStream();
			os.write(form.getBytes("UTF-8"));
			os.close();
			InputStream is = cx.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
			String line;
			StringBuilder jsonText = new StringBuilder();
			while((line = reader.readLine()) != null) {
				jsonText.append(line);
			}
			JSONObject json = new JSONObject(jsonText.toString());
			// A reply without a true "success" counts as failure. If it also lacks "message", no
			// callback fires at all.
			if (json.has("success") && json.getBoolean("success")) {
				setLastUpdate(new Date());
				if (callbacks != null) {
					callbacks.loginSuccessful();
				}
				return;
			} else {
				if (json.has("message") && callbacks != null) {
					callbacks.loginFailed(json.getString("message"));
				}
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException or JSONException; a parsed reply has already returned.
		if (callbacks != null) {
			callbacks.loginFailed("There was an unknown error attempting to log in.  Please try again later.");
		}
	}
	
	/**
	 * Check to see if we've already logged in within the last 7 days and return true
	 * if we have.
	 */
	public boolean alreadyLoggedIn() {
		if (getLastUpdate() == null) {
			return false;
		}
		Date now = new Date();
		// Integer division truncates, so 7 days 23 hours gives 7, which is not over 7, and the
		// login still counts. Eight full days gives 8, which returns false. Math.abs makes a
		// stored date in the future count the same way.
		long days = Math.abs((now.getTime() - getLastUpdate().getTime()) / (1000 * 60 * 60 * 24));
		long minutes = Math.abs((now.getTime() - getLastUpdate().getTime()) / (1000 * 60));
		if (days > 7) {
			return false;
		} else {
			return true;
		}
	}
	
	public void loadLoginDialog(String message) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The dialog's text fields are found inside this inflated form, not in the activity's own
		// layout.
		View dialogForm = vi.inflate(R.layout.post_register_login, (ViewGroup)activity.findViewById(R.id.post_register_login_root));
		final TextView username = (TextView) dialogForm.findViewById(R.id.username);
		final TextView password = (TextView) dialogForm.findViewById(R.id.password);
		final TextView messageText = (TextView) dialogForm.findViewById(R.id.errorMessage);
		username.setText(getSavedUsername());
		// The caller's message, such as an earlier failure reason, is shown above the fields.
		messageText.setText(message);
		
		dialog.setView(dialogForm);
		dialog.setPositiveButton("Login", new OkLogin(username, password));
		dialog.setNegativeButton("Cancel", new CancelLogin());
		dialog.show();
	}
	
	/**
	 * Cancelling closes the whole activity, so the screen is not left open without a login.
	 */
	private class CancelLogin implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialogInterface, int i) {
			dialogInterface.dismiss();
			activity.finish();
		}
	}
	
	private class OkLogin implements DialogInterface.OnClickListener {
		private TextView username;
		private TextView password;
		public OkLogin(TextView username, TextView password) {
			this.username = username;
			this.password = password;
		}
		
		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			dialogInterface.dismiss();
			// Run as separate thread to bypass network in UI thread exception.
			new Thread(new Runnable() {
				public void run() {
					// The activity is passed as the callback target only if it implements the
					// interface; otherwise results are dropped.
					requestAccess(username.getText().toString(), password.getText().toString(), 
							(activity instanceof PostRegisterManagerCallbacks) ? (PostRegisterManagerCallbacks)activity : null);
				}
			}).start();
		}
	}
	
	public interface PostRegisterManagerCallbacks {
		void loginSuccessful();
		void loginFailed(String message);
	}
}
