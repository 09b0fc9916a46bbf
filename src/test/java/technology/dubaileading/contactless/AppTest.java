package technology.dubaileading.contactless;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.preference.PreferenceManager;

import companyserver.CompanyServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import technology.dubaileading.contactless.utils.DataBaseHelper;

/** Runs the app under Robolectric, with the company server replacement when a test starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected SharedPreferences prefs;
    private CompanyServer server;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("IP", "server.example").commit();
    }

    @After
    public void tearDownApp() throws Exception {
        if (server != null) {
            server.stop();
        }
        // Each test has a new application: forget the database singleton of the last one.
        Field instance = DataBaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((DataBaseHelper) instance.get(null)).close();
        }
        instance.set(null, null);
    }

    protected void startServer() throws Exception {
        server = new CompanyServer();
    }

    protected DataBaseHelper db() {
        return DataBaseHelper.getInstance(app);
    }

    protected long count(String table) {
        return DatabaseUtils.queryNumEntries(db().getReadableDatabase(), table);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    /** The next activity that the given one started, checked to be of the given class. */
    protected static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("no " + expected.getSimpleName() + " started", intent != null
                && intent.getComponent().getClassName().equals(expected.getName()));
        return intent;
    }

    /** Lets background work run, handling what it posts to the main thread, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
