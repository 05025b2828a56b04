/*
 * Base class for the Robolectric tests. Before each test it registers Picasso's provider, loads
 * StandInServer from the seed and sets the two system properties named by the BaseRequest and
 * RubikaHelper constants to the server's /api/ and /rubika/ paths. After each test it stops that
 * server and, if one was started, the failing backend. Helpers store a signed-in account in
 * MyDatabase, poll a condition while running the main looper, and read the next activity that the
 * application was asked to start.
 */
package ir.lorvedor.membergirgroup;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import ir.lorvedor.membergirgroup.rubika.RubikaHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Starts a fresh stand-in server from the seed for each test and points the app's settings at it. */
public abstract class StandInTest {
    protected StandInServer server;
    private HttpServer failing;

    @Before
    public void startServer() throws Exception {
        // Android creates the providers of the manifest before any activity; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = new StandInServer(new File("stubs/seed.json"));
        // Port 0 makes the server take any free port; start returns the port it actually got.
        int port = server.start(0);
        System.setProperty(BaseRequest.BASE_API_URL_PROPERTY, "http://127.0.0.1:" + port + "/api/");
        System.setProperty(RubikaHelper.RUBIKA_URL_PROPERTY, "http://127.0.0.1:" + port + "/rubika/");
    }

    @After
    public void stopServer() {
        server.stop();
        if (failing != null) {
            failing.stop(0);
        }
    }

    /** Points the backend at a server that fails every request with its messages as a JSON array. */
    protected void backendFailsWithMessagesArray() throws Exception {
        // A second server on a free port; every path answers 200 with success false and messages
        // as an array.
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"success\":false,\"messages\":[\"x\"]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        // Only the backend property is changed, so Rubika calls still reach StandInServer.
        System.setProperty(BaseRequest.BASE_API_URL_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
    }

    /** Stores a seed account as the current one, as a finished login leaves it (without a key pair). */
    protected MyDatabase signedIn(String auth, String phone, String guid, String firstName, String lastName) {
        MyDatabase myDatabase = new MyDatabase(RuntimeEnvironment.getApplication());
        myDatabase.insertOrUpdateRubikaAccount(auth, phone, guid, firstName, lastName);
        myDatabase.addUserInfo(auth);
        return myDatabase;
    }

    protected MyDatabase signedInAsAli() {
        return signedIn("auth-ali", "989120000001", "u0001", "علی", null);
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Each pass first runs whatever is queued on Robolectric's paused main looper, then
            // checks the condition; a condition that is already true returns after one pass, so
            // waitFor(() -> true) works as a single looper flush.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // A short real sleep between passes gives worker threads and the server time to
            // answer.
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    protected static Intent nextStartedActivity() {
        // Each call removes and returns the oldest started intent, or null when there is none, so
        // two starts need two calls.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
