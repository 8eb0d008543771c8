package com.peltedor.bvgi.eclaim.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltedor.bvgi.eclaim.StubServer;
import com.peltedor.bvgi.eclaim.network.model.SupportPlan;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import retrofit2.Response;

/** The app's API layer against the claims back end replacement (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class ServiceUtilsTest {
    private static final String URL = "https://claims-api.example";
    private HashMap<String, String> headers;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void signIn() {
        StubServer.reset();
        headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + StubServer.token("gdv01", "Gdv@2024"));
    }

    private static JsonObject lastRequest(String route) {
        JsonArray requests = new JsonParser().parse(StubServer.get("_requests")).getAsJsonArray();
        for (int i = requests.size() - 1; i >= 0; i--) {
            JsonObject r = requests.get(i).getAsJsonObject();
            if (route.equals(r.get("route").getAsString())) {
                return r;
            }
        }
        throw new AssertionError("no request to " + route);
    }

    @Test
    public void interceptorHeadersReachTheServer() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE).edit()
                .putString("idclaimselected", "240100101").commit();
        HashMap<String, String> body = new HashMap<>();
        body.put("buId", "11");

        Response<?> stored = ServiceUtils.createURL(URL, ctx, 89L).getJobDataBlock(headers, body).execute();
        assertEquals(200, stored.code());
        JsonObject request = lastRequest("getJobDataBlock");
        assertEquals("240100101", request.get("claimId").getAsString());
        assertEquals("89", request.get("actionId").getAsString());
        String firstSubmit = request.get("submitId").getAsString();
        assertEquals(36, firstSubmit.length());

        ServiceUtils.createURL(URL, ctx, 61L, "240100202").getJobDataBlock(headers, body).execute();
        request = lastRequest("getJobDataBlock");
        assertEquals("240100202", request.get("claimId").getAsString());
        assertEquals("61", request.get("actionId").getAsString());
        assertTrue(!firstSubmit.equals(request.get("submitId").getAsString()));
    }

    @Test
    public void savedSupportPlanIsReadBack() throws Exception {
        PelteDorApi api = ServiceUtils.createURL(URL, RuntimeEnvironment.getApplication(), 89L, "240100101");
        JsonObject save = new JsonObject();
        save.addProperty("claimNumber", "240100101");
        save.addProperty("suportPlanId", "3");
        save.addProperty("employeeId", "101");
        Response<JsonObject> saved = api.saveSupportPlan(headers, save).execute();
        assertEquals("1", String.valueOf(saved.body().get("code")));

        HashMap<String, String> ask = new HashMap<>();
        ask.put("claimNumber", "240100101");
        SupportPlan current = api.getClaimCurrentSupportPlan(headers, ask).execute().body();
        assertEquals("3", current.getId());
    }
}
