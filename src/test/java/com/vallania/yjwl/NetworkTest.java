/*
 * Tests the app's HTTP layer against the shared stub server. They cover the JSON bodies that
 * commands build, how HttpRxObservable and HttpRxObserver turn responses and failures into
 * onSuccess or onError with an ApiException, how a saved login token authorises later calls, and
 * the rule that the websocket service stays disconnected once destroyed. The call helper
 * subscribes and then blocks in TestServer.waitUntil until either callback has fired, so each test
 * reads the data or the error synchronously.
 */
package com.vallania.yjwl;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallania.yjwl.application.YJApplication;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.Api.YJWLApi;
import com.vallania.yjwl.network.cmd.GetLogonCodeCmd;
import com.vallania.yjwl.network.cmd.LogonbyCodeCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.service.WebsocketService;
import com.vallania.yjwl.utils.PreferencesService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.ConnectException;
import java.time.Duration;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okio.Buffer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The network layer: request bodies, the envelope's success rule, errors and the login token. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private StubServer server;
    private YJWLApi api;
    private PreferencesService preferences;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // The API is built from the same application context that preferences writes to, so a
        // token saved through preferences applies to later calls made through api.
        api = ApiUtils.getUserApi(RuntimeEnvironment.getApplication());
        preferences = new PreferencesService(RuntimeEnvironment.getApplication());
    }

    /** What one call ends with: the data (as the presenters get it) or the error. */
    static class Result {
        Object data;
        ApiException error;
        /**
         * Set last in each callback; call polls this flag to know the observer has finished.
         */
        boolean done;
    }

    /**
     * Wraps the raw observable in the app's response handling and records whichever callback
     * fires, leaving the other field null. onStart does nothing.
     */
    static Result call(Observable<?> observable) throws Exception {
        Result result = new Result();
        HttpRxObservable.getObservable(observable).subscribe(new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException e) {
                result.error = e;
                result.done = true;
            }

            @Override
            protected void onSuccess(Object response) {
                result.data = response;
                result.done = true;
            }
        });
        TestServer.waitUntil(() -> result.done);
        return result;
    }

    @Test
    public void commandBodyCarriesTheDeviceFields() throws Exception {
        Buffer buffer = new Buffer();
        // Writes the request body into an in-memory okio buffer, so its JSON can be parsed and its
        // fields checked.
        new GetLogonCodeCmd("13800000001").getRequestBody().writeTo(buffer);
        JsonObject body = JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
        assertEquals("13800000001", body.get("phone").getAsString());
        JsonObject pubField = body.getAsJsonObject("pubField");
        assertEquals("USER", pubField.get("channel").getAsString());
        assertEquals("TMS", pubField.get("appChannel").getAsString());
        assertEquals("Android", pubField.get("platform").getAsString());
    }

    @Test
    public void loginTokenGoesWithEachRequest() throws Exception {
        String phone = "13800000002";
        assertNull(call(api.getSmsCode(new GetLogonCodeCmd(phone).getRequestBody())).error);
        // Logs in with the last code the stub issued for this phone, then reads the token from the
        // string form of the returned data.
        Result login = call(api.loginbyphone(new LogonbyCodeCmd(phone, server.state.lastCode(phone)).getRequestBody()));
        String token = JsonParser.parseString(login.data.toString()).getAsJsonObject().get("token").getAsString();

        // An empty saved token must make the credential call fail, while the real token must
        // succeed and return fields that include accessKeyId.
        preferences.saveToken("");
        assertTrue(call(api.getCredential()).error != null);
        preferences.saveToken(token);
        Result credential = call(api.getCredential());
        assertNull(credential.error);
        assertTrue(credential.data.toString().contains("accessKeyId"));
    }

    @Test
    public void serverErrorReachesOnErrorWithItsDesc() throws Exception {
        String phone = "13800000003";
        call(api.getSmsCode(new GetLogonCodeCmd(phone).getRequestBody()));
        // Always sends a code that differs from the issued one: if the last code is "000000" it
        // sends "111111", otherwise "000000". The login therefore fails with "u0010" and a
        // non-empty message.
        Result wrong = call(api.loginbyphone(new LogonbyCodeCmd(phone, "000000".equals(server.state.lastCode(phone)) ? "111111" : "000000").getRequestBody()));
        assertNull(wrong.data);
        assertEquals("u0010", wrong.error.getCode());
        assertTrue(wrong.error.getMsg().length() > 0);
    }

    @Test
    public void unreachableServerReachesOnError() throws Exception {
        // A connection failure never reaches the server and is mapped to code "-1001".
        Result result = call(Observable.error(new ConnectException("refused")));
        assertEquals("-1001", result.error.getCode());
    }

    /** Once the websocket service is stopped (logout, or a new login restarting it), its socket stays closed. */
    @Test
    public void websocketStaysClosedAfterItsServiceStops() throws Exception {
        String phone = "13800000004";
        TestServer.login(phone);
        // Creating the service opens a socket for the logged-in phone, and the test waits until
        // the stub counts exactly one connection.
        ServiceController<WebsocketService> socket = Robolectric.buildService(WebsocketService.class).create();
        TestServer.waitUntil(() -> server.connections(phone) == 1);
        socket.destroy();
        TestServer.waitUntil(() -> server.connections(phone) == 0);
        // the reconnect delay passes several times over
        for (int i = 0; i < 10; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(YJApplication.reConnectTime));
        }
        Thread.sleep(500);
        assertEquals(0, server.connections(phone));
    }
}
