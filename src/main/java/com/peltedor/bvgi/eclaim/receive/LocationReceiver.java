package com.peltedor.bvgi.eclaim.receive;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.peltedor.bvgi.eclaim.BuildConfig;
import com.peltedor.bvgi.eclaim.MainActivity;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.manager.Check;
import com.peltedor.bvgi.eclaim.manager.HamDungChung;
import com.peltedor.bvgi.eclaim.manager.JsonParserPOST;
import com.peltedor.bvgi.eclaim.manager.Logout;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.object.Config;
import com.peltedor.bvgi.eclaim.object.GPSOBJ;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * On each broadcast it reads the stored GPS rows and posts them to the server. It deletes the rows
 * only when the server returns status true. It then refreshes the ongoing online or offline
 * notification.
 */
public class LocationReceiver extends BroadcastReceiver {
	private DataBaseHanlder db;
	private JsonParserPOST jsonParser;
	private ArrayList<GPSOBJ> gpsobjs = new ArrayList<>();
	private String IPSV, token;
	private String idnv;
	private String android_id;
	private Logout logout;
	/**
	 * These are final per receiver instance. If the same instance runs more than once, points from
	 * earlier runs stay in sendgps and are sent again.
	 */
	private final JSONObject sendObject = new JSONObject();
	private final JSONArray sendgps = new JSONArray();
	private Context mcontext, context;
	/**
	 * This counter is static, so every Push created in the process shares it, not only Push
	 * objects from one receiver.
	 */
	private static int i = 0;
	private static final int NOTIFY_ME_ID_NET = 12341;
	@Override
	public void onReceive(Context context, Intent intent) {
		mcontext = context;
		db = DataBaseHanlder.getInstance(context);
		this.context = context;
		// If no login is stored, idnv and token default to "".
		SharedPreferences pre = context.getSharedPreferences("shaperent_eclaim", 0);
		idnv = pre.getString("idnhanvien", "");
		IPSV = BuildConfig.URL_COMMON;
		token = pre.getString("accessttoken","");
		logout =new Logout(String.valueOf(idnv),context,IPSV,token);
		android_id = Settings.Secure.getString(context.getContentResolver(), "android_id");
		updateRemote();
	}

	private void updateRemote() {
		// The power-save notice only adds to the upload and does not stop it.
		if(HamDungChung.checkPowerSaveMode(context)==1){//neu bat che do tiet kiem pin
			initNotiBaotietkiempin();
		}
		// Without a network nothing is sent and the rows stay in the database for a later
		// broadcast.
		if (MD5.isNetworkAvailable(context)) {
			try {
				// If this select fails, gpsobjs keeps its earlier value, which starts as an empty
				// list.
				gpsobjs = db.select100GPS(idnv);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String url = IPSV+ "/AppGuiBanTinToaDo_Offline.aspx?";
			try {
				if (gpsobjs.size() > 0) {
					for (GPSOBJ i : gpsobjs) {
						JSONObject iaction = new JSONObject();
						iaction.put("kinhdo", i.getKinhdo());
						iaction.put("idnhanvien", i.getIdnhanvien());
						iaction.put("vido", i.getVido());
						iaction.put("device",i.getDevice());
						iaction.put("tinhtrangpin", i.getTinhtrangpin());
						iaction.put("type", i.getType());
						iaction.put("thoigian", i.getThoigianserver());
						iaction.put("thoigian_client", i.getThoigian());
						iaction.put("accuracy", i.getAccuracy());
						iaction.put("loaiketnoi", i.getLoaiketnoi());
						iaction.put("trangthaigps", i.getTrangThaiKetnoiGPS());
						iaction.put("isCheDoTietKiemPin", i.getTrangThaiTietKiemPin());
						iaction.put("speed", i.getSpeed());
						iaction.put("isFakeGPS", i.getStatusFakeGPS());
						iaction.put("idpush", i.getiDPush());
						iaction.put("appfakegps",i.getPaketNameFakes());
						Log.e("tungdaisFakeGPS",i.getiDPush());

						sendgps.put(iaction);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// jsonParser is built only when there is at least one point. Push still runs when
			// there are none.
			if (sendgps.length() > 0) {
				try {
					sendObject.put("danhsachbantintoado",
							sendgps);
					String line = sendObject.toString();
					jsonParser = new JsonParserPOST(line,String.valueOf(idnv));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Log.e("testtoado", "3");
			new LocationReceiver.Push().execute(url);
		}
	}
	/**lop upload toa do len server*/
	public class Push extends AsyncTask<String, Void, Void> {
		JSONObject jsonObj;
		String strJson;
		Boolean status = false;
		String device;
		int j = 0;

		/**
		 * Counts Push objects and resets the count to 0 when it reaches 500.
		 */
		public Push() {
			i = i + 1;
			j = i;
			if (j >= 500) {
				i = 0;
				Runtime.getRuntime().gc();
			}

		}

		@Override
		protected Void doInBackground(String... uri) {

			device = android_id;
			try {
				strJson = jsonParser.readBugzilla(uri[0]);
				Log.e("fake_buoc2", strJson);
				if (strJson != null) {

					try {
						jsonObj = new JSONObject(strJson);
						// A missing or non-boolean status, or a body that fails to parse, counts
						// as false.
						status = jsonObj.getBoolean("status");

						device = jsonObj.getString("device");
					} catch (Exception e) {
						status = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void a) {
			super.onPostExecute(a);
			try {
				if (status != null) {
					if (status) {
						//Nếu dang nhap android_id
						if (device != null && android_id != null
								&& !device.equals(android_id)) {
							//Đăng xuất nếu admin gỡ phiên đăng nhập

							// If phiên đăng nhập trống.
							if (device.trim().equals("")) {
								Toast.makeText(
										context,
										context.getResources().getString(
												R.string.toast_msg_login_admin),
										Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(context,context.getResources().getString(R.string.toast_msg_login_another_user),Toast.LENGTH_LONG).show();
							}
							Check.chechLogOut = false;
							logout.logout(1,android_id);
						}
						try {
							// The rows are deleted only after status is true, so an upload that
							// fails or is rejected leaves them for the next run.
							for (GPSOBJ item : gpsobjs) {
								db.deleteGps(item.getId());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						Check.isOnline = true;
					} else {
						Check.isOnline = false;
					}

				} else {
					Check.isOnline = false;
				}

			} catch (Exception c) {
				Check.isOnline = false;
			}
			try {
				Activity c = Config.Current_Activity;
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				NotificationManager notifier = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// The server result is overwritten here, so the notification shows network
				// reachability, not the upload outcome.
				Check.isOnline = MD5.isNetworkAvailable(context);
				if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O){
					try {
						// On Android O and later this channel must exist before posting, or the
						// notification is not shown. Creating a channel that already exists does
						// not fail.
						notifier.createNotificationChannel(new NotificationChannel("Eclaim_trang_thai_mang", "Eclaim",
								NotificationManager.IMPORTANCE_LOW));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Both states use the same id, so each post replaces the previous status
				// notification.
				if (Check.isOnline) {
					notifier.notify(NOTIFY_ME_ID_NET, _noti(context, context.getResources().getString(
							R.string.title_online), R.drawable.icon_online));
				} else {
					notifier.notify(NOTIFY_ME_ID_NET, _noti(context, context.getResources().getString(
							R.string.title_ofline), R.drawable.icon_matmang));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The database closes only after the rows are deleted, so the delete loop must stay
			// above this line.
			db.close();
		}

	}

	/**
	 * ban tin khi bat che do tiet kiem pin.
	 */
	private void initNotiBaotietkiempin() {
		PendingIntent contentIntent;


		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent;

		notificationIntent = new Intent(context, MainActivity.class);


		// The request code is 0 and no flags are set.
		contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		Notification noti = null;

		try {
			noti = new Notification.Builder(context)
					.setSmallIcon(R.drawable.ic_mangchapchon)
					.setTicker(context.getResources().getString(R.string.title_ksmart_sale_save_power))
					.setAutoCancel(true)
					.setContentTitle(context.getResources().getString(R.string.title_ksmart_sale_save_power))
					.setStyle(new Notification.BigTextStyle()
							.bigText(context.getResources().getString(R.string.title_ksmart_sale_save_power_no_local)))
					.build();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Uses id 0, which is separate from NOTIFY_ME_ID_NET, so this notice sits beside the
		// network status notification.
		mNotificationManager.notify(0, noti);
	}

	/**
	 * show thong bao trang thai mang tren menu
	 */
	private Notification _noti(Context context, String content,
							   int iconMangMat) {
		// The channel id must match the one created in onPostExecute.
		NotificationCompat.Builder b = new NotificationCompat.Builder(context)
				.setSmallIcon(iconMangMat)
				.setContentTitle(context.getResources().getString(R.string.app_name))
				.setChannelId("Eclaim_trang_thai_mang")
				.setContentText(content);

		Intent notificationIntent = new Intent();
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
				notificationIntent,
				PendingIntent.FLAG_IMMUTABLE);
		b.setContentIntent(resultPendingIntent);

		return b.build();
	}

	private void dangXuat(Context c) {


	}
}
