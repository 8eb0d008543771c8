package com.peltedor.bvgi.eclaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.firebase.MyFirebaseMessagingService;
import com.peltedor.bvgi.eclaim.fragment.GioCongViecFragment;
import com.peltedor.bvgi.eclaim.service.JobSendLocation;
import com.peltedor.bvgi.eclaim.service.TcpClient;
import com.peltedor.bvgi.eclaim.service.TestService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Push notices (new jobs, accept/reject, token, forced logout) and the background location reports. */
@RunWith(RobolectricTestRunner.class)
public class PushLocationTest {
    private static final String DEVICE = "may-nay-01";
    private final List<ActivityController<?>> started = new ArrayList<>();
    private ServiceController<TestService> tracking;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        if (tracking != null) {
            tracking.destroy();
        }
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
    }

    private static NotificationManager notices() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Intent nextStarted(Class<?> type) {
        for (Intent i = shadowOf(app()).getNextStartedActivity(); i != null; i = shadowOf(app()).getNextStartedActivity()) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private static JsonArray debug(String route) {
        return new JsonParser().parse(StubServer.get(route)).getAsJsonArray();
    }

    private static JsonObject lastCall(String route) {
        JsonObject last = null;
        for (JsonElement e : debug("_requests")) {
            if (route.equals(e.getAsJsonObject().get("route").getAsString())) {
                last = e.getAsJsonObject().getAsJsonObject("params");
            }
        }
        return last;
    }

    private static JsonObject claim(String claimURN) {
        for (JsonElement e : debug("_claims")) {
            if (claimURN.equals(e.getAsJsonObject().get("claimURN").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no claim " + claimURN);
    }

    /** Signs gdv01 in from the launcher; the MainActivity it goes on to is started. */
    private MainActivity signIn() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class).putExtra("MainActivityDangXuat", 1)).setup();
        started.add(login);
        ((EditText) login.get().findViewById(R.id.ed_taikhoan)).setText("gdv01");
        ((EditText) login.get().findViewById(R.id.ed_matkhau)).setText("Gdv@2024");
        login.get().findViewById(R.id.bt_dangnhap).performClick();
        Host.waitUntil(login.get()::isFinishing);
        return start(nextStarted(MainActivity.class));
    }

    private MainActivity start(Intent intent) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(main);
        return main.get();
    }

    /** The basket opened from the menu, on the tab of the given tag, once its list has come. */
    private static RecyclerView basket(MainActivity main, Object tab) {
        shadowOf(main).clickMenuItem(R.id.menu_gio_cong_viec);
        shadowOf(Looper.getMainLooper()).idle();
        GioCongViecFragment fragment = (GioCongViecFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
        TabLayout tabs = fragment.getView().findViewById(R.id.tabs);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_congviec);
        Host.waitUntil(() -> list.getAdapter() != null);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getTag() == tab && !tabs.getTabAt(i).isSelected()) {
                tabs.getTabAt(i).select();
                Host.waitUntil(() -> list.getAdapter() != null);
            }
        }
        return list;
    }

    private static void waitForRows(RecyclerView list, int rows) {
        Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    /** A data message handed to the service that receives MESSAGING_EVENT, as FCM does. */
    private static void push(String type, String claimURN, String loaigiamdinh, String body) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("eclaim@fcm.googleapis.com").addData("type", type).addData("body", body);
        if (claimURN != null) {
            message.addData("claimURN", claimURN).addData("loaigiamdinh", loaigiamdinh);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Notification posted(String claimURN) {
        Notification n = shadowOf(notices()).getNotification(Integer.parseInt(claimURN));
        assertNotNull("no notice for " + claimURN, n);
        assertNotNull(notices().getNotificationChannel(n.getChannelId()));
        return n;
    }

    @Test
    public void newJobPushPostsANoticeWithActionsReloadsTheBasketAndOpensIt() throws Exception {
        MainActivity main = signIn();
        RecyclerView list = basket(main, Permissions.TRANGTHAI_SUVU.CONG_VIEC_CHUNG);
        int before = list.getAdapter().getItemCount();
        // the back end assigns a job to the inspector and pushes the notice
        StubServer.post("ganCongViecChoGiamDinhVien", prefs().getString("accessttoken", ""), "{\"claimURN\":\"240100116\",\"employeeURN\":\"101\"}");
        push("assign", "240100116", "1", "Bạn được giao hồ sơ 240100116");

        Notification n = posted("240100116");
        assertEquals("Bạn được giao hồ sơ 240100116", shadowOf(n).getContentText().toString());
        assertEquals("Chấp nhận", n.actions[0].title.toString());
        assertEquals("Từ chối", n.actions[1].title.toString());
        waitForRows(list, before + 1);

        n.contentIntent.send();
        Intent opened = nextStarted(MainActivity.class);
        assertEquals(1, opened.getIntExtra("vaogiocongviec", 0));
        // tapped with MainActivity running: as on a device, the intent's flags decide who gets the notice
        MainActivity shown = main;
        int toRunning = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        if ((opened.getFlags() & toRunning) != toRunning) {
            shown = start(opened);
        } else {
            started.get(started.size() - 1).newIntent(opened);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.getSupportFragmentManager().findFragmentById(R.id.fl_contain) instanceof GioCongViecFragment);
        assertNotNull(shown.findViewById(R.id.fl_contain).findViewById(R.id.rv_congviec));
    }

    @Test
    public void otherPushesPostTheirNoticeOrRestartTracking() {
        signIn();
        // without MF_BASKET_NOTRECEIVE a new job is a plain notice
        HashSet<String> permissions = new HashSet<>(prefs().getStringSet("SP_PERMISSION_LIST", null));
        permissions.remove("MF_BASKET_NOTRECEIVE");
        prefs().edit().putStringSet("SP_PERMISSION_LIST", permissions).commit();
        push("congviec", "240100101", "1", "Có công việc mới");
        assertNull(posted("240100101").actions);

        push("cancel", "240100102", "2", "Hồ sơ 240100102 đã bị hủy");
        assertEquals("Hồ sơ 240100102 đã bị hủy", shadowOf(posted("240100102")).getContentText().toString());

        while (shadowOf(app()).getNextStartedService() != null) {
            // drop what sign-in started
        }
        push("matketnoiandroid", null, null, "");
        assertEquals(TestService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(TestService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    private static Notification acceptableJob(String claimURN, String loaigiamdinh) {
        push("congviec", claimURN, loaigiamdinh, "Có công việc mới " + claimURN);
        return posted(claimURN);
    }

    @Test
    public void acceptFromTheNoticeTakesTheJobToInProgress() throws Exception {
        MainActivity main = signIn();
        RecyclerView list = basket(main, Permissions.TRANGTHAI_SUVU.DANG_THUC_HIEN);
        int before = list.getAdapter().getItemCount();
        Notification n = acceptableJob("240100101", "1");
        acceptableJob("240100102", "2"); // a later notice leaves this one's buttons working

        n.actions[0].actionIntent.send();
        Host.waitUntil(() -> lastCall("updateClaimStatus") != null);
        assertEquals("101", lastCall("chapNhanTuChoiCongViec").get("employeeURN").getAsString());
        assertEquals("3", lastCall("updateClaimStatus").get("status").getAsString());
        assertEquals(3, claim("240100101").get("status").getAsInt());
        assertEquals("101", claim("240100101").get("employeeId").getAsString());
        waitForRows(list, before + 1);
        assertNull(shadowOf(notices()).getNotification(240100101));
    }

    @Test
    public void rejectFromTheNoticeReturnsTheJob() throws Exception {
        signIn();
        Notification n = acceptableJob("240100102", "2");
        acceptableJob("240100101", "1");

        n.actions[1].actionIntent.send();
        Host.waitUntil(() -> shadowOf(notices()).getNotification(240100102) == null);
        assertEquals("0", lastCall("chapNhanTuChoiCongViec").get("status").getAsString());
        assertEquals(1, claim("240100102").get("status").getAsInt());
        assertEquals("", claim("240100102").get("employeeId").getAsString());
        assertEquals("Bạn đã từ chối công việc thành công ", ShadowToast.getTextOfLatestToast());
        assertNotNull(nextStarted(MainActivity.class));
    }

    @Test
    public void newPushTokenIsStoredAndSentWithTheSignIn() throws Exception {
        // FCM hands both messages and new tokens to the one service that receives MESSAGING_EVENT
        List<ResolveInfo> receivers = app().getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName()), 0);
        assertEquals(1, receivers.size());
        Class<?> type = Class.forName(receivers.get(0).serviceInfo.name);
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(type.asSubclass(FirebaseMessagingService.class)).create().get();
        service.onNewToken("fcm-token-123");

        assertEquals("fcm-token-123", prefs().getString("keytokenfirebase", ""));
        signIn();
        assertEquals("fcm-token-123", lastCall("apiLogin.aspx").get("token").getAsString());
    }

    private static void assertSignedOut() {
        assertEquals("1", lastCall("AppDangXuat.aspx").get("hinhthucdangxuat").getAsString());
        assertEquals(2, prefs().getInt("loginlogout", 0));
        assertEquals(TestService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void logoutPushSignsOutToTheLoginScreen() {
        signIn();
        push("logout", null, null, "Tài khoản đã đăng nhập trên thiết bị khác");
        Host.waitUntil(() -> nextStarted(LoginActivity.class) != null);
        assertSignedOut();
    }

    /** Runs the tracking that sign-in started and lets the device report a fix; waits for its row. */
    private void reportFix(double lat, double lng) {
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(TestService.class.getName(), start.getComponent().getClassName());
        tracking = Robolectric.buildService(TestService.class, start).create().startCommand(0, 1);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAccuracy(8);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Host.waitUntil(() -> DataBaseHanlder.getInstance(app()).select100GPS("101").size() == 1);
    }

    private static boolean serverHasReport(double lat) {
        for (JsonElement e : debug("_gps")) {
            if (e.getAsJsonObject().get("vido").getAsDouble() == lat && "101".equals(e.getAsJsonObject().get("idnhanvien").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void trackingRecordsFixesStreamsThemAndPostsTheStoredRows() {
        signIn();
        reportFix(21.0285, 105.8542);
        Host.waitUntil(() -> debug("_tcp").size() > 0);
        JsonObject frame = debug("_tcp").get(0).getAsJsonObject();
        assertTrue(frame.get("md5Ok").getAsBoolean());
        JsonObject fix = new JsonParser().parse(frame.get("message").getAsString()).getAsJsonObject();
        assertEquals(105.8542, fix.get("kinhdo").getAsDouble(), 0);
        assertEquals(DEVICE, fix.get("device").getAsString());

        // every 20 s the stored rows go to the server, and those it accepted are deleted
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Host.waitUntil(() -> DataBaseHanlder.getInstance(app()).select100GPS("101").isEmpty());
        assertTrue(serverHasReport(21.0285));
        assertTrue(prefs().getInt("loginlogout", 0) != 2);
    }

    @Test
    public void aFixSentWithoutAnOpenConnectionConnectsAndGoesOut() {
        TcpClient client = new TcpClient(null);
        TcpClient.socket = null; // never connected
        client.sendMessage("{\"vido\":21.0285}");
        client.stopClient();
        client.sendMessage("{\"vido\":10.7769}");
        Host.waitUntil(() -> debug("_tcp").size() == 2);
        client.stopClient();
    }

    @Test
    public void aLongFixKeepsItsLengthPrefix() {
        // 200 characters: the frame's length, 242, has a byte above 127
        String fix = "{\"idpush\":\"" + "f".repeat(187) + "\"}";
        TcpClient client = new TcpClient(null);
        client.run();
        client.sendMessage(fix);
        Host.waitUntil(() -> debug("_tcp").size() > 0);
        client.stopClient();
        JsonObject frame = debug("_tcp").get(0).getAsJsonObject();
        assertTrue(frame.get("lengthOk").getAsBoolean());
        assertEquals(fix, frame.get("message").getAsString());
    }

    @Test
    public void scheduledJobPostsTheStoredRows() {
        signIn();
        reportFix(10.7769, 106.7009);
        JobInfo job = ((JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(JobSendLocation.class.getName(), job.getService().getClassName());

        ServiceController<JobSendLocation> run = Robolectric.buildService(JobSendLocation.class).create();
        run.get().onStartJob(null);
        Host.waitUntil(() -> shadowOf(run.get()).getIsJobFinished());
        assertTrue(serverHasReport(10.7769));
        assertTrue(DataBaseHanlder.getInstance(app()).select100GPS("101").isEmpty());
    }

    @Test
    public void locationReplyNamingAnotherDeviceSignsOut() {
        signIn();
        reportFix(16.0544, 108.2022);
        StubServer.post("apiLogin.aspx", "", "{\"username\":\"gdv01\",\"password\":\"Gdv@2024\",\"device\":\"may-khac\"}");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Host.waitUntil(() -> nextStarted(LoginActivity.class) != null);
        assertEquals(app().getString(R.string.toast_msg_login_another_user), ShadowToast.getTextOfLatestToast());
        assertSignedOut();
    }
}
