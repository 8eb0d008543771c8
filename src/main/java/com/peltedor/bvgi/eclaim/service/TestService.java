package com.peltedor.bvgi.eclaim.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.manager.HamDungChung;
import com.peltedor.bvgi.eclaim.object.Config;
import com.peltedor.bvgi.eclaim.object.GPSOBJ;
import com.peltedor.bvgi.eclaim.receive.LocationReceiver;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background location of a signed-in inspector. Started after sign-in, stopped by every
 * logout. While it runs it takes each fix of the GPS and network providers, stores it as a GPSOBJ
 * row (table gps) and streams it over TcpClient; every Config.thoigianguibantinketnoi ms it
 * broadcasts to LocationReceiver, which posts the stored rows and deletes them once the server
 * has them. On Android 8 and later JobSendLocation is also scheduled, so the rows still go up
 * when the system stops this service.
 */
public class TestService extends Service {
    private static final String TAG = "TestService";
    private static final String CHANNEL_ID = "Eclaim_vi_tri";
    private static final int NOTIFY_ID = 12342;
    private static final int JOB_ID_SEND_LOCATION = 12343;
    /** The shortest period JobScheduler allows. */
    private static final long JOB_PERIOD = 15 * 60 * 1000;
    private static final String TIME_FORMAT = "dd/MM/yyyy HH:mm:ss";

    private LocationManager locationManager;
    private DataBaseHanlder db;
    private TcpClient tcpClient;
    /** One thread: the database writes and the TCP stream, in the order of the fixes. */
    private ExecutorService worker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started = false;
    private String device;
    private Location lastRecorded;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            record(location);
        }

        // Abstract before API 30, so all four are implemented.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /** Hands the stored rows on to LocationReceiver, then comes back after the interval. */
    private final Runnable sendTick = new Runnable() {
        @Override
        public void run() {
            if (Config.chophepguibantinketnoi == 1) {
                Intent intent = new Intent(TestService.this, LocationReceiver.class);
                sendBroadcast(intent);
            }
            handler.postDelayed(this, Config.thoigianguibantinketnoi);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        db = DataBaseHanlder.getInstance(getApplicationContext());
        device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        worker = Executors.newSingleThreadExecutor();
    }

    /**
     * A second start (sign-in again, the "matketnoiandroid" push) keeps the running updates.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started) {
            started = true;
            startForeground(NOTIFY_ID, buildNotification());
            requestUpdates();
            final TcpClient client = new TcpClient(null);
            tcpClient = client;
            // Connecting blocks, so it runs on the worker, never on the main thread.
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    client.run();
                }
            });
            scheduleJob();
            handler.postDelayed(sendTick, Config.thoigianguibantinketnoi);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        started = false;
        handler.removeCallbacks(sendTick);
        try {
            locationManager.removeUpdates(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.cancel(JOB_ID_SEND_LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final TcpClient client = tcpClient;
        tcpClient = null;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (client != null && TcpClient.socket != null) {
                        client.stopClient();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        worker.shutdown();
        stopForeground(true);
        super.onDestroy();
    }

    private void requestUpdates() {
        List<String> providers = locationManager.getAllProviders();
        String[] wanted = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : wanted) {
            if (providers == null || !providers.contains(provider)) {
                continue;
            }
            try {
                locationManager.requestLocationUpdates(provider, Config.thoigianguibantinketnoi, 0,
                        locationListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                Log.e(TAG, "no location permission for " + provider, e);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores and streams one fix. With both providers on, a network fix that comes right after a
     * more accurate GPS fix is skipped, so one position is not recorded twice.
     */
    private void record(Location location) {
        SharedPreferences pre = getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        String idnv = pre.getString("idnhanvien", "");
        if (location == null || idnv.isEmpty()) {
            return;
        }
        if (lastRecorded != null && location.getTime() - lastRecorded.getTime() < Config.thoigianguibantinketnoi / 2
                && location.hasAccuracy() && lastRecorded.hasAccuracy()
                && location.getAccuracy() > lastRecorded.getAccuracy()) {
            return;
        }
        lastRecorded = location;
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        String provider = location.getProvider();
        int type = LocationManager.GPS_PROVIDER.equals(provider) ? 1 : (LocationManager.NETWORK_PROVIDER.equals(provider) ? 2 : 3);
        boolean fake = Build.VERSION.SDK_INT >= 31 ? location.isMock() : location.isFromMockProvider();
        final GPSOBJ gps = new GPSOBJ(idnv, type, location.getLongitude(), location.getLatitude(),
                format.format(new Date()), format.format(new Date(location.getTime())),
                batteryLevel(), device, String.valueOf(location.getAccuracy()), connectionType(),
                HamDungChung.checkGPS(this) ? 1 : 0, HamDungChung.checkPowerSaveMode(this),
                location.getSpeed(), fake ? 1 : 0, fake ? provider : "",
                pre.getString("keytokenfirebase", ""));
        try {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    db.insertGPS(gps);
                    send(gps);
                }
            });
        } catch (Exception e) {
            // The worker is shut down once the service stops; a late fix is dropped.
            e.printStackTrace();
        }
    }

    /**
     * The fix as one TcpClient message: the JSON row LocationReceiver also posts. A broken
     * connection is reopened for the next fix.
     */
    private void send(GPSOBJ gps) {
        TcpClient client = tcpClient;
        if (client == null) {
            return;
        }
        try {
            if (TcpClient.socket == null || TcpClient.socket.isClosed()) {
                client.run();
            }
            if (TcpClient.socket == null) {
                return;
            }
            JSONObject message = new JSONObject();
            message.put("kinhdo", gps.getKinhdo());
            message.put("idnhanvien", gps.getIdnhanvien());
            message.put("vido", gps.getVido());
            message.put("device", gps.getDevice());
            message.put("tinhtrangpin", gps.getTinhtrangpin());
            message.put("type", gps.getType());
            message.put("thoigian", gps.getThoigianserver());
            message.put("thoigian_client", gps.getThoigian());
            message.put("accuracy", gps.getAccuracy());
            message.put("loaiketnoi", gps.getLoaiketnoi());
            message.put("trangthaigps", gps.getTrangThaiKetnoiGPS());
            message.put("isCheDoTietKiemPin", gps.getTrangThaiTietKiemPin());
            message.put("speed", gps.getSpeed());
            message.put("isFakeGPS", gps.getStatusFakeGPS());
            message.put("idpush", gps.getiDPush());
            message.put("appfakegps", gps.getPaketNameFakes());
            client.sendMessage(message.toString());
        } catch (Exception e) {
            Log.e(TAG, "TCP send failed", e);
        }
    }

    /** Battery charge in percent, as text ("" when unknown). */
    private String batteryLevel() {
        try {
            BatteryManager batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
            int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            return level >= 0 ? String.valueOf(level) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** 1 Wi-Fi, 2 mobile data, 3 another network, 0 none. */
    private int connectionType() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * JobSendLocation, every 15 minutes while a network is up, from Android 8 on, where the
     * system may stop a background service.
     */
    private void scheduleJob() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            JobInfo job = new JobInfo.Builder(JOB_ID_SEND_LOCATION, new ComponentName(this, JobSendLocation.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(JOB_PERIOD)
                    .build();
            jobScheduler.schedule(job);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Notification buildNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.common_kenh_vi_tri), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.common_dang_gui_vi_tri))
                .setOngoing(true)
                .build();
    }
}
