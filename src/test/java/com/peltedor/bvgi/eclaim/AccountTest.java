package com.peltedor.bvgi.eclaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltedor.bvgi.eclaim.fragment.ThayDoiMatKhau;
import com.peltedor.bvgi.eclaim.fragment.ThongBaoFragment;
import com.peltedor.bvgi.eclaim.fragment.ThongTinLienHeFragment;
import com.peltedor.bvgi.eclaim.manager.Check;
import com.peltedor.bvgi.eclaim.service.TestService;
import com.peltedor.bvgi.eclaim.service.UploadImageService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The account jobs: first-login password, change password, logout, notices and contact screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    /** The screens keep one fragment instance each: let the next test's activity have them. */
    @After
    public void closeActivities() {
        Check.isUpload = false;
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
    }

    private LoginActivity signIn(String user, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("MainActivityDangXuat", 1));
        ((EditText) login.findViewById(R.id.ed_taikhoan)).setText(user);
        ((EditText) login.findViewById(R.id.ed_matkhau)).setText(password);
        login.findViewById(R.id.bt_dangnhap).performClick();
        return login;
    }

    /** Signs in from the launcher; true when it went on to MainActivity. */
    private boolean signsIn(String user, String password) {
        ShadowToast.reset();
        LoginActivity login = signIn(user, password);
        Host.waitUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }

    private MainActivity mainAfterSignIn() {
        LoginActivity login = signIn("gdv01", "Gdv@2024");
        Host.waitUntil(login::isFinishing);
        return start(MainActivity.class, shadowOf(login).getNextStartedActivity());
    }

    private static int calls(String route) {
        int n = 0;
        for (JsonElement e : new JsonParser().parse(StubServer.get("_requests")).getAsJsonArray()) {
            n += route.equals(e.getAsJsonObject().get("route").getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject lastCall(String route) {
        JsonObject last = null;
        for (JsonElement e : new JsonParser().parse(StubServer.get("_requests")).getAsJsonArray()) {
            if (route.equals(e.getAsJsonObject().get("route").getAsString())) {
                last = e.getAsJsonObject().getAsJsonObject("params");
            }
        }
        return last;
    }

    private static void type(Object screen, int id, String text) {
        EditText field = screen instanceof Fragment ? ((Fragment) screen).getView().findViewById(id)
                : ((DialogFragment) screen).getDialog().findViewById(id);
        field.setText(text);
    }

    private static String toastAfterClick(View button) {
        ShadowToast.reset();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent nextStarted(Activity activity, Class<?> type) {
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private static DialogFragment passwordDialog(LoginActivity login) {
        Host.waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("TaoMoiMatKhau_dialogFragment") != null);
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("TaoMoiMatKhau_dialogFragment");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void firstLoginCreatesAPasswordAndOnlyTheNewOneSignsIn() {
        LoginActivity login = signIn("gdv02", "Moi@2024");
        DialogFragment dialog = passwordDialog(login);
        type(dialog, R.id.tiedMatKhauMoitaomatkhau, "Moi@2025");
        type(dialog, R.id.tiedMatKhauMoiNhacLaitaomatkhau, "Moi@2025");
        dialog.getDialog().findViewById(R.id.bttaomatkhau).performClick();
        Host.waitUntil(login::isFinishing);
        assertEquals(1, nextStarted(login, LoginActivity.class).getIntExtra("MainActivityDangXuat", 0));

        assertFalse(signsIn("gdv02", "Moi@2024"));
        assertTrue(signsIn("gdv02", "Moi@2025"));
    }

    @Test
    public void firstLoginDialogRefusesBadEntriesAndThoatLeavesWithoutACall() {
        LoginActivity login = signIn("gdv02", "Moi@2024");
        DialogFragment dialog = passwordDialog(login);
        View create = dialog.getDialog().findViewById(R.id.bttaomatkhau);
        type(dialog, R.id.tiedMatKhauMoitaomatkhau, "");
        type(dialog, R.id.tiedMatKhauMoiNhacLaitaomatkhau, "");
        assertEquals("Mật khẩu mới không được để trống", toastAfterClick(create));
        type(dialog, R.id.tiedMatKhauMoitaomatkhau, "Moi@2025");
        assertEquals("Bạn phải nhập lại mật khẩu mới", toastAfterClick(create));
        type(dialog, R.id.tiedMatKhauMoiNhacLaitaomatkhau, "Moi@2026");
        assertEquals("Mật khẩu mới và mật khẩu nhập lại không trùng nhau", toastAfterClick(create));

        dialog.getDialog().findViewById(R.id.btthoat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertNotNull(nextStarted(login, LoginActivity.class));
        assertEquals(0, calls("createPassword"));
    }

    @Test
    public void firstLoginShowsTheServersRefusalOfTheNewPassword() {
        LoginActivity login = signIn("gdv02", "Moi@2024");
        DialogFragment dialog = passwordDialog(login);
        type(dialog, R.id.tiedMatKhauMoitaomatkhau, "Moi@1");
        type(dialog, R.id.tiedMatKhauMoiNhacLaitaomatkhau, "Moi@1");
        ShadowToast.reset();
        dialog.getDialog().findViewById(R.id.bttaomatkhau).performClick();
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mật khẩu mới phải có ít nhất 6 ký tự", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    private ThayDoiMatKhau changePasswordScreen(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_doi_mat_khau);
        Host.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_contain) instanceof ThayDoiMatKhau);
        return (ThayDoiMatKhau) main.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
    }

    @Test
    public void changePasswordSignsOutAndOnlyTheNewPasswordSignsIn() {
        MainActivity main = mainAfterSignIn();
        NotificationManager notices = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        notices.notify(7, new Notification());
        ThayDoiMatKhau screen = changePasswordScreen(main);
        type(screen, R.id.tiedMatKhauCu, "Gdv@2024");
        type(screen, R.id.tiedMatKhauMoi, "Gdv@2025");
        type(screen, R.id.tiedMatKhauMoiNhacLai, "Gdv@2025");
        screen.getView().findViewById(R.id.btChangePass).performClick();
        // the sign-out waits on the last location, which the Play services stand-in answers
        Host.waitUntil(main::isFinishing);

        assertEquals(1, nextStarted(main, LoginActivity.class).getIntExtra("MainActivityDangXuat", 0));
        assertEquals(2, prefs().getInt("loginlogout", 0));
        assertEquals(0, shadowOf(notices).size());
        assertEquals(TestService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertFalse(signsIn("gdv01", "Gdv@2024"));
        assertTrue(signsIn("gdv01", "Gdv@2025"));
    }

    @Test
    public void changePasswordRefusesBadEntriesAndShowsTheServersMessage() {
        MainActivity main = mainAfterSignIn();
        ThayDoiMatKhau screen = changePasswordScreen(main);
        View send = screen.getView().findViewById(R.id.btChangePass);
        // the screen is one instance that gets back the entries of its last view: start empty
        type(screen, R.id.tiedMatKhauCu, "");
        type(screen, R.id.tiedMatKhauMoi, "");
        type(screen, R.id.tiedMatKhauMoiNhacLai, "");
        assertEquals("Mật khẩu cũ không được để trống", toastAfterClick(send));
        type(screen, R.id.tiedMatKhauCu, "sai-mat-khau");
        assertEquals("Mật khẩu mới không được để trống", toastAfterClick(send));
        type(screen, R.id.tiedMatKhauMoi, "Gdv@2025");
        type(screen, R.id.tiedMatKhauMoiNhacLai, "Gdv@2026");
        assertEquals("Mật khẩu mới và mật khẩu nhập lại không trùng nhau", toastAfterClick(send));
        assertEquals(0, calls("thayDoiMatKhau"));

        type(screen, R.id.tiedMatKhauMoiNhacLai, "Gdv@2025");
        ShadowToast.reset();
        send.performClick();
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mật khẩu cũ không đúng", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aRefusalRepliedAfterLeavingTheChangePasswordScreenDoesNotCrash() {
        MainActivity main = mainAfterSignIn();
        ThayDoiMatKhau screen = changePasswordScreen(main);
        type(screen, R.id.tiedMatKhauCu, "sai-mat-khau");
        type(screen, R.id.tiedMatKhauMoi, "Gdv@2025");
        type(screen, R.id.tiedMatKhauMoiNhacLai, "Gdv@2025");
        screen.getView().findViewById(R.id.btChangePass).performClick();
        shadowOf(main).clickMenuItem(R.id.menu_trang_chu);
        Host.waitUntil(() -> calls("thayDoiMatKhau") == 1);
        long replied = System.currentTimeMillis() + 1000;
        Host.waitUntil(() -> System.currentTimeMillis() > replied);
        assertFalse(main.isFinishing());
    }

    @Test
    public void logoutFromTheMenuEndsTheSessionAndANewStartShowsLogin() {
        MainActivity main = mainAfterSignIn();
        String token = prefs().getString("accessttoken", "");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.0285);
        here.setLongitude(105.8542);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(main).clickMenuItem(R.id.menu_dang_xuat);
        Host.waitUntil(() -> nextStarted(main, LoginActivity.class) != null);

        JsonObject sent = lastCall("AppDangXuat.aspx");
        assertEquals("101", sent.get("idnhanvien").getAsString());
        assertEquals(token, sent.get("access_token").getAsString());
        assertTrue(sent.has("device"));
        assertEquals("105.8542", sent.get("kinhdo").getAsString());
        assertEquals("21.0285", sent.get("vido").getAsString());
        assertEquals(2, prefs().getInt("loginlogout", 0));
        assertFalse(Check.isLogin);
        assertEquals(TestService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());

        LoginActivity again = start(LoginActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isFinishing());
        assertNull(nextStarted(again, MainActivity.class));
    }

    @Test
    public void logoutWhileUploadingAsksFirst() {
        MainActivity main = mainAfterSignIn();
        Check.isUpload = true;
        shadowOf(main).clickMenuItem(R.id.menu_dang_xuat);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dialog_logout_send_image), shadowOf(ask).getMessage().toString());
        assertEquals(0, calls("AppDangXuat.aspx"));

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitUntil(() -> nextStarted(main, LoginActivity.class) != null);
        assertEquals(1, calls("AppDangXuat.aspx"));
        assertEquals(UploadImageService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void noticesAndContactOpenFromTheMenu() {
        MainActivity main = mainAfterSignIn();
        shadowOf(main).clickMenuItem(R.id.menu_thong_bao);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
        assertTrue(shown instanceof ThongBaoFragment);
        assertEquals(main.getString(R.string.lbl_title_thong_bao), ((TextView) ((ViewGroup) shown.getView()).getChildAt(0)).getText().toString());

        shadowOf(main).clickMenuItem(R.id.menu_lien_he);
        shadowOf(Looper.getMainLooper()).idle();
        shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
        assertTrue(shown instanceof ThongTinLienHeFragment);
        assertEquals(main.getString(R.string.lbl_title_thong_tin_lien_he), ((TextView) ((ViewGroup) shown.getView()).getChildAt(0)).getText().toString());
    }
}
