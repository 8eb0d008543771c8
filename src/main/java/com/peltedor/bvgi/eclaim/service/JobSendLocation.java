package com.peltedor.bvgi.eclaim.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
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
import com.peltedor.bvgi.eclaim.LoginActivity;
import com.peltedor.bvgi.eclaim.MainActivity;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.manager.Check;
import com.peltedor.bvgi.eclaim.manager.HamDungChung;
import com.peltedor.bvgi.eclaim.manager.JsonParserPOST;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.object.Config;
import com.peltedor.bvgi.eclaim.object.GPSOBJ;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobSendLocation extends JobService {

    private String android_id, idnv, token, IPSV;
    private DataBaseHanlder db;
    private JsonParserPOST jsonParser;
    private ArrayList<GPSOBJ> gpsobjs = new ArrayList<GPSOBJ>();
    private final JSONObject sendObject  = new JSONObject();
    private final JSONArray sendgps = new JSONArray();

    private Context context;
    private static final int NOTIFY_ME_ID_NET = 12341;
    Push pushLocation;
    private static int pushCount = 0;


    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        context = getApplicationContext();
        db = DataBaseHanlder.getInstance(context);
        SharedPreferences pre = context.getSharedPreferences("shaperent_eclaim", MODE_PRIVATE);
        idnv = pre.getString("idnhanvien", "");
        token = pre.getString("accessttoken", "");
        IPSV = BuildConfig.URL_COMMON;
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        try {
            updateRemote(jobParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;

    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {

        try {
            if (pushLocation != null) {
                if (pushLocation.isCancelled()) {
                    return true;
                }
                pushLocation.cancel(true);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Answers whether to reschedule the job
        return false;

    }

    private void updateRemote(final JobParameters jobParameters) {

        if(HamDungChung.checkPowerSaveMode(context) == 1) {
            initNotiBaotietkiempin();
        }

        if (!MD5.isNetworkAvailable(context)) {
            return;
        }

        try {
            gpsobjs = db.select100GPS(idnv);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (gpsobjs.size() > 0) {
                for (GPSOBJ gpsobj : gpsobjs) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("kinhdo", gpsobj.getKinhdo());
                    jsonObject.put("idnhanvien", gpsobj.getIdnhanvien());
                    jsonObject.put("vido", gpsobj.getVido());
                    jsonObject.put("device", gpsobj.getDevice());
                    jsonObject.put("tinhtrangpin", gpsobj.getTinhtrangpin());
                    jsonObject.put("type", gpsobj.getType());
                    jsonObject.put("thoigian", gpsobj.getThoigianserver());
                    jsonObject.put("thoigian_client", gpsobj.getThoigian());
                    jsonObject.put("accuracy", gpsobj.getAccuracy());
                    jsonObject.put("loaiketnoi", gpsobj.getLoaiketnoi());
                    jsonObject.put("trangthaigps", gpsobj.getTrangThaiKetnoiGPS());
                    jsonObject.put("isCheDoTietKiemPin", gpsobj.getTrangThaiTietKiemPin());
                    jsonObject.put("speed", gpsobj.getSpeed());
                    jsonObject.put("isFakeGPS", gpsobj.getStatusFakeGPS());
                    jsonObject.put("idpush", gpsobj.getiDPush());
                    jsonObject.put("appfakegps", gpsobj.getPaketNameFakes());
                    sendgps.put(jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (sendgps.length() > 0) {
                sendObject.put("danhsachbantintoado", sendgps);
                String param = sendObject.toString();
                jsonParser = new JsonParserPOST(param, idnv + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("testtoado", "3");
        pushLocation = new Push();
        pushLocation.execute(jobParameters);

    }

    public class Push extends AsyncTask<JobParameters, Void, JobParameters> {

        String strJson;
        JSONObject jsonObj;
        Boolean status = false;
        String device;
        private int count = 0;

        public Push() {

            pushCount++;
            count = pushCount;

            // every 500 pushes, reset the counter and request a GC
            if (count >= 500) {
                pushCount = 0;
                Runtime.getRuntime().gc();
            }
        }

        @Override
        protected JobParameters doInBackground(JobParameters... jobParameters) {

            device = android_id;
            try {

                String urlPost = IPSV + "/AppGuiBanTinToaDo_Offline.aspx?";

                strJson = jsonParser.readBugzilla(urlPost);
                Log.e("testtoado", "4");

                if (strJson != null) {
                    try {
                        jsonObj = new JSONObject(strJson);
                        status = jsonObj.getBoolean("status");
                        device = jsonObj.getString("device");


                    } catch (Exception e) {
                        status = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jobParameters[0];
        }

        @Override
        protected void onPostExecute(JobParameters jobParameters) {
            super.onPostExecute(jobParameters);
            try {
                if (status != null) {
                    if (status) {
                        // the account was signed in on another device: log out
                        if (device != null) {
                            if (android_id != null) {
                                if (!device.equals(android_id)) {
                                    if (device.trim().equals("")) {
                                        Toast.makeText(context, context.getResources().getString(R.string.toast_msg_login_admin), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.toast_msg_login_another_user), Toast.LENGTH_LONG).show();
                                    }
                                    Check.chechLogOut = false;
                                    dangXuat(context);
                                }
                            }
                        }

                        try {
                            for (GPSOBJ gpso : gpsobjs) {
                                db.deleteGps(gpso.getId());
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

            } catch (Exception ex) {
                Check.isOnline = false;
            }
            try {
                Activity activity = Config.Current_Activity;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                Check.isOnline = MD5.isNetworkAvailable(context);
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        NotificationChannel mChannel = new NotificationChannel(
                                "Eclaim_trang_thai_mang", "Eclaim", NotificationManager.IMPORTANCE_LOW);
                        notificationManager.createNotificationChannel(mChannel);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if (Check.isOnline) {
                    notificationManager.notify(NOTIFY_ME_ID_NET, _noti(context, context.getResources().getString(R.string.title_online), R.drawable.icon_online));
                } else {
                    notificationManager.notify(NOTIFY_ME_ID_NET, _noti(context, context.getResources().getString(R.string.title_ofline), R.drawable.icon_matmang));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            db.close();
            jobFinished(jobParameters, false);
        }


    }

    private void initNotiBaotietkiempin() {

        Notification noti = null;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), 0);
        try {
            noti = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_mangchapchon)
                    .setTicker(context.getResources().getString(R.string.title_ksmart_sale_save_power))
                    .setAutoCancel(true)
                    .setContentTitle(context.getResources().getString(R.string.title_ksmart_sale_save_power))
                    .setStyle(new Notification.BigTextStyle()
                            .bigText(context.getResources().getString(R.string.title_ksmart_sale_save_power_no_local)))
                    .build();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        notificationManager.notify(0, noti);

    }

    private Notification _noti(Context context, String text, int icon) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setChannelId("Eclaim_trang_thai_mang")
                .setContentText(text);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        return builder.build();
    }

    private void dangXuat(Context context) {
        SharedPreferences pre = context.getSharedPreferences("shaperent_eclaim",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt("loginlogout", 2);
        editor.commit();
        try {
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra("MainActivityDangXuat", 1);
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
