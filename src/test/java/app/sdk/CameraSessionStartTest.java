/*
 * Drives CameraSessionFactory's startSession against a LoopbackServer reached over OkHttp. The
 * helper fills the factory's fields by hand before any call, because startSession reads them. Each
 * test then checks either the connection the server answers with or the ClientException thrown
 * when the start is refused. Passing the token of an earlier start back in checks that the server
 * returns that same token.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

import app.adapter.CardResultListener;
import app.http.ClientException;
import app.http.HttpTransport;
import app.identity.AppIdentity;
import app.metadata.MetadataStore;
import app.session.SessionConnection;
import app.session.SessionErrorType;
import app.utils.DeviceInfoProvider;
import loopback.LoopbackServer;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The monitoring SDK starts its session: the start request (api key, app and device info,
 * monitors, metadata) goes to the session service (the loopback stand-in) and its answer is the
 * session's connection.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSessionStartTest {

    /**
     * Each call starts a new LoopbackServer and points the transport at its /v1/ path, so each
     * factory built here has its own server.
     */
    private CameraSessionFactory starter() {
        Application app = RuntimeEnvironment.getApplication();
        CameraSessionFactory starter = new CameraSessionFactory();
        starter.camerasOrSource = new ArrayList<>();
        starter.threadsOrArguments = new HttpTransport(new OkHttpClient(),
                HttpUrl.get(LoopbackServer.start().url() + "/v1/"));
        // This is the api key sent with the start, and it is the one field the refusal test
        // changes.
        starter.globalStateOrResults = "api-key-1";
        MetadataStore store = new MetadataStore();
        // This metadata is carried in the start request.
        store.values.put("terminal", "T-1");
        starter.cameraIdsOrClassId = store;
        starter.registryOrCollector = new ObjectMapper();
        // Device info is built from the application's identity and a CardResultListener on the
        // Robolectric application.
        starter.dispatcherOrAnnotations = new DeviceInfoProvider(new AppIdentity(app), new CardResultListener(app, 2));
        return starter;
    }

    @Test
    public void startGivesTheSessionAndKeepsAPresentedToken() throws Exception {
        // With null there is no earlier token, so the server issues one; the test expects it to be
        // 40 characters long.
        SessionConnection first = starter().startSession(null);
        assertTrue(first.sessionUrl, first.sessionUrl.endsWith("/sessions/" + first.id));
        assertEquals(40, first.connectionToken.length());
        // a token presented again is the one the session keeps
        SessionConnection again = starter().startSession(first.connectionToken);
        assertEquals(first.connectionToken, again.connectionToken);
    }

    @Test
    public void refusedStartGivesTheServersErrorType() {
        CameraSessionFactory starter = starter();
        // Only this field differs from a good start, so the refusal and its INVALID_PARAMS type
        // follow from it.
        starter.globalStateOrResults = "";
        ClientException refused = assertThrows(ClientException.class, () -> starter.startSession(null));
        // The type on the exception is the error type the server reported, not one the client
        // chose.
        assertEquals(SessionErrorType.INVALID_PARAMS, refused.type);
    }
}
