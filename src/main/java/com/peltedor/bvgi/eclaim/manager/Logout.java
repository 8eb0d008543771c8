/*
 * Logs the user out against the server at IPSV. logout either starts the inner TaskLogout right
 * away or first asks for confirmation while images are uploading. TaskLogout reads the last known
 * location on the UI thread, sends the id, token, hinhthucdx, device and coordinates as a GET
 * query in the background, then reads status and msg from the JSON reply. On success it marks the
 * stored state as logged out, stops TestService, clears notifications and restarts at
 * LoginActivity. The task reads fields set by the constructor and by logout, so logout must be
 * called after construction.
 */
package com.peltedor.bvgi.eclaim.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.peltedor.bvgi.eclaim.LoginActivity;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.service.TestService;
import com.peltedor.bvgi.eclaim.service.UploadImageService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works both as an Activity, where onCreate builds the location helper from itself, and as a plain
 * object made with the four-argument constructor, whose context is then used for dialogs, services
 * and preferences.
 */
public class Logout extends Activity implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private String idnv;
	private Context context;
	private  String token;
	private String device_id;
	private final String IPSV;
	/**
	 * Logout mode sent to the server; the value 1 skips the upload confirmation in logout.
	 */
	private int hinhthucdx;
	/**
	 * Location helper; it stays null if its construction throws, and every later use sits inside a
	 * catch block.
	 */
	private GoogleApiModel googleGPS;
	@Override
	protected void onDestroy() {
		try {
			// Wrapped because googleGPS is null when its construction failed.
			googleGPS.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			 googleGPS = new GoogleApiModel(Logout.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Stores the server base URL, user id and token for TaskLogout's query string, and builds the
	 * location helper from the caller's context.
	 */
	public Logout(String iduser,Context context,String IPSV,String token) {
		idnv = iduser;
		this.context = context;
		this.IPSV = IPSV;
		this.token = token;
		try {
			 googleGPS = new GoogleApiModel(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Stores hinhthucdx and device_id for the task to read. Example: with Check.isUpload true and
	 * hinhthucdx 2, the dialog is shown; with hinhthucdx 1, the request starts at once even while
	 * uploads run.
	 */
	public void logout(int hinhthucdx,String device_id) {
		this.hinhthucdx = hinhthucdx;
		this.device_id = device_id;
		try {
			// while images are still uploading, ask before logging out
			if(Check.isUpload && hinhthucdx != 1){
				this.ShowDialogDungGuiAnh(context);

			}
			else {
				TaskLogout  taskLogout = new TaskLogout();
				// The thread pool executor lets this run without queuing behind other AsyncTasks
				// on the default serial executor.
				taskLogout.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Declining only dismisses the dialog and leaves the session as it was.
	 */
	private void ShowDialogDungGuiAnh(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(context.getResources().getString(R.string.dialog_logout_send_image));
		builder.setNegativeButton(context.getResources().getString(R.string.dialog_not_acess), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setPositiveButton(context.getResources().getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					TaskLogout  taskLogout = new TaskLogout();
					// Uses the default serial executor, unlike the direct path in logout; the
					// upload service is stopped as soon as the task starts, not after the server
					// answers.
					taskLogout.execute();
					context.stopService(new Intent(context, UploadImageService.class));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		builder.create().show();
	}

	private Context getContext(){
		return context;
	}
	// ANDROID TASK
	public class TaskLogout extends AsyncTask<Void , Void, Void> {
		private ProgressDialog put;
		String strLogout;
		/**
		 * Stays false unless the reply parses with status true, which sends onPostExecute to its
		 * failure branches.
		 */
		Boolean statuts = false;
		String msg;
		Intent intent;
		final JsonParser jsonparser = new JsonParser();
		JSONObject jsonObj;
		/**
		 * Latitude and longitude, left at 0 when no location is available.
		 */
		double vido = 0,kinhdo = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				put =  ProgressDialog.show(context,"",context.getResources().getString(R.string.dialog_waiting),true,false);
			}catch (Exception e){}
			try {
				// A null last location throws here, and the catch falls back to 0, 0.
				kinhdo = 	googleGPS.getLastLocation().getLongitude();
				vido = 		googleGPS.getLastLocation().getLatitude();

			} catch (Exception e) {
				kinhdo = 0;
				vido= 0;
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Example: id 12, mode 1 and no location give
				// ...?idnhanvien=12&...&hinhthucdangxuat=1&...&kinhdo=0.0&vido=0.0.
				String url = IPSV+"/AppDangXuat.aspx?idnhanvien="+idnv+"&access_token="+token+
						"&hinhthucdangxuat="+hinhthucdx+"&device="+device_id+"&kinhdo="+kinhdo+"&vido="+vido;
				strLogout = jsonparser.readBugzilla(url);
				if(strLogout != null){
					try {
						// A malformed reply or missing key is swallowed; status keeps whatever was
						// set before the failure, and msg may stay null.
						jsonObj = new JSONObject(strLogout);
						statuts =jsonObj.getBoolean("status");
						msg = jsonObj.getString("msg");
					}catch (JSONException e){
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// put is null if showing the progress dialog failed, hence the guard.
				put.dismiss();
			}catch (Exception e){}
			try {

				if (statuts) {
					SharedPreferences.Editor editor = context.getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE).edit();
					// Stores 2 under loginlogout to record the logged-out state; commit writes
					// synchronously.
					editor.putInt("loginlogout", 2);
					editor.commit();

					try {
						Check.isLogin = false;
						context.stopService(new Intent(context, TestService.class));
					}catch (final Exception e){
						e.printStackTrace();
					}

					try {
						if(context != null ){
							// NOTIFICATION_SERVICE is the Context constant inherited through
							// Activity.
							final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
							mNotificationManager.cancelAll();
						}
					}catch (Exception e){
						e.printStackTrace();
					}

					intent = new Intent();

					intent.setClass(getContext(), LoginActivity.class);
					intent.setAction(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					// Each setFlags call replaces the earlier flags, so only NEW_TASK and
					// CLEAR_TASK apply; these allow starting from a non-Activity context and drop
					// the old back stack.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					getContext().startActivity(intent);
				}
				else if(msg != null){
					Toast.makeText(getContext(),msg,Toast.LENGTH_LONG).show();
				}
				else {
					// No usable reply: status is false and there is no msg, as after a network
					// failure or an unparsable response.
					try {
						MD5.ShowDialogThoat(getContext());
						Toast.makeText(getContext(),context.getResources().getString(R.string.toast_message_not_network_server), Toast.LENGTH_LONG).show();
					}catch (Exception e){
						e.printStackTrace();
					}
				}

			}catch (Exception e){
				// Any exception in the branches above, such as a null context, ends in the same
				// network error feedback.
				try {
					MD5.ShowDialogThoat(getContext());
					Toast.makeText(getContext(),context.getResources().getString(R.string.toast_message_not_network_server), Toast.LENGTH_LONG).show();
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onConnected(Bundle arg0) {
		// The coordinates are read only to probe the location; a null result throws inside the try
		// and is printed.
		Location loca = googleGPS.getLastLocation();
		try {
			loca.getLongitude();
			loca.getLatitude();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Connection failures, suspensions and location updates are ignored; TaskLogout reads only the
	 * last known location.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		
	}


	@Override
	public void onConnectionSuspended(int arg0) {
		
	}


	@Override
	public void onLocationChanged(Location arg0) {
		
	}


}
