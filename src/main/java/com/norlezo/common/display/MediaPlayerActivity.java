/*
 * Plays a video or audio stream in a VideoView, taking the stream URL and display name from the
 * fragment arguments "MediaUrl" and "DisplayName". onActivityCreated starts a MediaAsyncTask,
 * which shows a cancelable loading dialog at once and then sets up the player back on the UI
 * thread. The dialog is dismissed when playback is prepared, completes or fails. onPause cancels
 * the task if it has not finished.
 */
package com.norlezo.common.display;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;

public class MediaPlayerActivity extends Fragment {
	/**
	 * doInBackground does no work and only passes the URL to onPostExecute, so player setup runs
	 * on the UI thread after the loading dialog appears.
	 */
	private class MediaAsyncTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressDialog;
		private String mediaUrl;
		private String title;
		private View v;
		
		public MediaAsyncTask(String mediaUrl, String title, View v) {
			this.mediaUrl = mediaUrl;
			this.title = title;
			this.v = v;
			// Shown from the constructor, which runs on the UI thread in onActivityCreated. The
			// dialog is indeterminate and can be cancelled by the user.
			progressDialog = ProgressDialog.show(getActivity(), "Loading Stream", title, true, true);
		}
		
		@Override
		protected String doInBackground(Void... params) {
			return mediaUrl;
		}
		
		protected void onPostExecute(String mediaUrl) {
			try{
				MediaController mediaController;
				VideoView videoView;
				Uri video;

				mediaController = new MediaController(getActivity());

				videoView = (VideoView)v.findViewById(R.id.media_player_video);
				mediaController.setAnchorView(videoView);

				video = Uri.parse(mediaUrl);

				videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                    @Override
                    public void onPrepared(MediaPlayer player) {
                    	progressDialog.dismiss();
                    }
                });
				
				videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                    	progressDialog.dismiss();
                    }
				});
				
				// Returning true marks the error as handled, so VideoView shows no dialog of its
				// own and does not call the completion listener. The alert here is shown instead.
				videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
						progressDialog.dismiss();
						
						AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
						adb.setTitle("Playback Error");
						adb.setMessage("Unable to play the selected stream at this time.");
						adb.setPositiveButton("OK", null);
						adb.show();
						
						return true;
					}
				});
                
				videoView.setMediaController(mediaController);
				videoView.setVideoURI(video);
				videoView.start();
			}
			catch(Exception e){
				progressDialog.dismiss();
				
				AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
				adb.setTitle("Playback Error");
				adb.setMessage("Unable to play the selected stream at this time.\n\n" + e.toString());
				adb.setPositiveButton("OK", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dlg, int whcih) {
					}

				});
				adb.show();
				
				e.printStackTrace();
			}
		}
		
	}
	
	private static final String TAG = "MediaPlayerActivity";
	@SuppressWarnings("unused")
	private NorleZoApp mApp;
	private MediaAsyncTask mediaAsyncTask;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
		View v = inflater.inflate(R.layout.display_media_player, container, false);
		
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The arguments must be set, with both keys, before this runs.
		String title = (String)getArguments().get("DisplayName");
		String mediaUrl = (String)getArguments().get("MediaUrl");
		mediaAsyncTask = new MediaAsyncTask(mediaUrl, title, getView());
		mediaAsyncTask.execute();
		Log.i("MediaPlayerActivity", "Playing video/audio stream: " + mediaUrl);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (NorleZoApp)getActivity().getApplication();
	}
	
	public void onPause() {
		super.onPause();
		// A cancelled AsyncTask does not run onPostExecute, so leaving before the task finishes
		// skips player setup.
		if (this.mediaAsyncTask != null && this.mediaAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			mediaAsyncTask.cancel(true);
		}
	}

}
