/*
 * Base class for every app test. Before each test it sets the VM name Retrofit checks, starts a
 * BackendServer, points the network client at it and nulls static singletons by reflection; after
 * each test it stops the server. Subclasses then use signIn to get a logged-in user straight
 * through the API, pointAt or serverErrors to change the address, and waitFor to pump the main
 * looper until asynchronous answers land. The property must be set before Retrofit first chooses
 * its platform, and the singletons must be cleared before the test touches them.
 */
package com.kw.q8padel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kw.q8padel.backend.BackendServer;
import com.kw.q8padel.db.repository.NoteRepository;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.LoginData;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.AppSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the app's tests: a fresh backend replacement on loopback for each test, with
 * the app's base-URL setting pointed at it, and the app's process-wide singletons cleared, as a
 * new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Retrofit chooses its Android platform, which calls back on the main looper, by this name.
        System.setProperty("java.vm.name", "Dalvik");
        backend = BackendServer.start(0);
        pointAt(backend.baseUrl());
        // Each field is set to null so objects made for an earlier test are not reused in this
        // one.
        clearStatic(AppSession.class, "appSession");
        clearStatic(NoteRepository.class, "noteDatabase");
        // Else receivers of earlier tests' activities still get the push broadcasts.
        clearStatic(LocalBroadcastManager.class, "mInstance");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Logs the player with this phone in through the backend (login, then verifyOTP) and stores
     * the user in the session as OTPFragment does.
     */
    protected UserLoginInfo signIn(String phone) throws Exception {
        // One mutable map is reused: after login it gains user_id and otp, so verifyOTP is sent
        // phone, user_id and otp together.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // execute runs the call synchronously on the test thread, so no looper pumping is needed.
        // A non-2xx answer leaves body null, and the next line then throws.
        LoginData login = NetworkClient.getInstance().getLogin(map).execute().body();
        map.put("user_id", login.getUserId());
        map.put("otp", login.getOtp());
        UserLoginInfo user = NetworkClient.getInstance().getVerifyOtp(map).execute().body();
        AppSession session = AppSession.getInstance(RuntimeEnvironment.getApplication());
        session.setUser(user);
        session.setLogin(true);
        return user;
    }

    /** Points the app at this backend address from now on, as a new process would read the setting. */
    protected static void pointAt(String baseUrl) throws Exception {
        System.setProperty("q8padel.base_url", baseUrl);
        // Clearing the cached instance after setting the property lets the next getInstance pick
        // up the new address.
        clearStatic(NetworkClient.class, "instance");
    }

    /** From now on every request of the app gets an HTTP error status (a path the backend does not serve). */
    protected void serverErrors() throws Exception {
        // Relies on baseUrl ending in a slash, as Retrofit requires; every request path p then
        // goes to missing/p on the same server.
        pointAt(backend.baseUrl() + "missing/");
    }

    /**
     * Nulls a static field by name through reflection; a renamed field makes every test fail at
     * set-up with NoSuchFieldException.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds, as network answers arrive; fails after 30 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // Runs everything already due on the main looper, where Retrofit's Android platform
            // delivers callbacks, so the condition is checked after each batch.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that turns true on the
            // last pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
            }
            try {
                // A short sleep gives network threads time to deliver before the next idle; an
                // interrupt fails the test instead of spinning on.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
