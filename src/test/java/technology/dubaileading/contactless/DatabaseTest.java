/*
 * Drives the splash screen under Robolectric and checks the SQLite database it leaves behind. A
 * first launch makes an empty database without the DBUPDATED1 flag, and a launch over an existing
 * database sets that flag. Employee entries and access rows are kept only as the database methods
 * allow.
 */
package technology.dubaileading.contactless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import java.sql.Timestamp;
import java.time.Duration;

import org.junit.Test;

import technology.dubaileading.contactless.model.Access;
import technology.dubaileading.contactless.utils.AttendHelper;

public class DatabaseTest extends AppTest {
    /**
     * Advancing the paused main looper by 3 s runs the splash's delayed work; next then checks
     * that the activity it started is HomeActivity.
     */
    private void splashOpensHome() {
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(splash, HomeActivity.class);
    }

    @Test
    public void firstLaunchMakesTheDatabaseAndOpensHome() throws Exception {
        // The database must not exist before launch and appears only after the splash, so the
        // later check waits on it instead of asserting at once.
        assertFalse(db().checkDataBase());
        splashOpensHome();
        waitFor(db()::checkDataBase);
        assertEquals(0, count("employee"));
        assertFalse(prefs.getBoolean("DBUPDATED1", false));
    }

    @Test
    public void laterLaunchRunsTheAccessTableUpdate() throws Exception {
        // Creating the database beforehand is what makes this a later launch; the flag then shows
        // the access table update ran, and the table is left empty.
        db().createDataBase();
        splashOpensHome();
        assertTrue(prefs.getBoolean("DBUPDATED1", false));
        assertEquals(0, count("access"));
    }

    @Test
    public void entriesAreKeptOnlyForKnownEmployeesAndAccessesStored() {
        db().save_employee("E9", "Test Person", "QR9", "9999");
        // Null and unknown ids are refused; only E9, saved just above, takes the entry value 1 and
        // reads it back.
        assertFalse(db().set_employee_entry(null, 1));
        assertFalse(db().set_employee_entry("nobody", 1));
        assertTrue(db().set_employee_entry("E9", 1));
        assertEquals(1, db().get_employee_entry("E9"));

        Access access = new Access();
        access.empid = "E9";
        access.entry = 1;
        access.mode = AttendHelper.PIN;
        access.project_id = 3;
        access.photo = "";
        access.time = new Timestamp(0);
        assertTrue(db().add_access(access));
        // Reading the columns back by position checks that add_access kept empid, entry, mode and
        // project_id as given; try-with-resources closes the cursor.
        try (Cursor row = db().getReadableDatabase().rawQuery("SELECT empid, entry, mode, project_id FROM access", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("E9", row.getString(0));
            assertEquals(1, row.getInt(1));
            assertEquals(AttendHelper.PIN, row.getInt(2));
            assertEquals(3, row.getInt(3));
        }
    }
}
