package com.peltedor.bvgi.eclaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltedor.bvgi.eclaim.fragment.DanhSach_HSBT_Fragment;
import com.peltedor.bvgi.eclaim.fragment.MainPageFragment;
import com.peltedor.bvgi.eclaim.object.JobType;
import com.peltedor.bvgi.eclaim.service.TestService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: sign in from the launcher against stubs/server and reach the home dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
    }

    private static LoginActivity signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_taikhoan)).setText(user);
        ((EditText) login.findViewById(R.id.ed_matkhau)).setText(password);
        login.findViewById(R.id.bt_dangnhap).performClick();
        return login;
    }

    private static MainActivity dashboard(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView blocks = main.findViewById(R.id.rey_trangchu);
        Host.waitUntil(() -> blocks.getAdapter() != null && blocks.getAdapter().getItemCount() > 0);
        blocks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        blocks.layout(0, 0, 1080, 20000);
        return main;
    }

    private static View block(MainActivity main, String title) {
        RecyclerView blocks = main.findViewById(R.id.rey_trangchu);
        for (int i = 0; i < blocks.getChildCount(); i++) {
            View child = blocks.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.jobs_type_text_title)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no dashboard block " + title);
    }

    @Test
    public void signInReachesTheDashboardWithTheServersCounts() {
        LoginActivity login = signIn("gdv01", "Gdv@2024");
        Host.waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestService.class.getName(), shadowOf(login).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs().getStringSet("SP_PERMISSION_LIST", null).contains("MF_BASKET_INPROGRESS"));

        MainActivity main = dashboard(next);
        String token = prefs().getString("accessttoken", "");
        JsonArray expected = new JsonParser().parse(StubServer.post("getJobDataBlock", token,
                "{\"buId\":\"" + prefs().getString("SP_CURRENT_BU_ID", "") + "\"}")).getAsJsonArray();
        for (JsonElement e : expected) {
            JsonObject b = e.getAsJsonObject();
            View shown = block(main, JobType.getStringFromSource(b.get("blockTitle").getAsString(), main));
            assertEquals(b.get("total").getAsString(), ((TextView) shown.findViewById(R.id.content_text)).getText().toString());
        }
        View gdht = block(main, main.getString(R.string.GDHT));

        // Tapping the block's total opens its claim list in fl_contain
        gdht.findViewById(R.id.content_text).performClick();
        Host.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_contain) instanceof DanhSach_HSBT_Fragment);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = signIn("gdv01", "sai-mat-khau");
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Sai tên đăng nhập hoặc mật khẩu", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(startedMain(login));
    }

    private static int loginCalls() {
        int n = 0;
        for (JsonElement e : new JsonParser().parse(StubServer.get("_requests")).getAsJsonArray()) {
            n += "apiLogin.aspx".equals(e.getAsJsonObject().get("route").getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static boolean startedMain(android.app.Activity activity) {
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyCall() {
        int before = loginCalls();
        LoginActivity login = signIn("gdv01", "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.toast_entry_chua_nhap_mat_khau), ShadowToast.getTextOfLatestToast());
        assertEquals(before, loginCalls());
        assertFalse(login.isFinishing());
    }

    @Test
    public void storedSessionGoesStraightToTheDashboardUnlessLoggedOut() {
        Host.waitUntil(signIn("gdv01", "Gdv@2024")::isFinishing);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Host.waitUntil(again::isFinishing);
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(dashboard(next).getSupportFragmentManager().findFragmentById(R.id.fl_contain) instanceof MainPageFragment);

        startedMain(again); // what the earlier sign-ins started
        Intent loggedOut = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("MainActivityDangXuat", 1);
        LoginActivity shown = Robolectric.buildActivity(LoginActivity.class, loggedOut).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(shown.isFinishing());
        assertFalse(startedMain(shown));
    }
}
