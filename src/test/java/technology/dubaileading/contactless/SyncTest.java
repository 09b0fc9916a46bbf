/*
 * Checks the admin menu's employee sync and the project list against the HTTPS company server run
 * in-process, and checks how they behave when it is not started. Each test clicks through real
 * activities and waits on conditions that only become true later. It then reads toasts, list
 * adapters, shared preferences, the alarm schedule and table counts.
 */
package technology.dubaileading.contactless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import technology.dubaileading.contactless.model.Project;

public class SyncTest extends AppTest {
    @Test
    public void employeeSyncStoresTheServersEmployeesForTheEmployeeList() throws Exception {
        startServer();
        AdminMenuActivity menu = start(AdminMenuActivity.class);
        menu.findViewById(R.id.emplbtn).performClick();
        // The EmployeeListActivity intent is kept now, but the activity is started only after the
        // sync, so its list reads the synced rows.
        Intent list = next(menu, EmployeeListActivity.class);
        menu.findViewById(R.id.emplsync).performClick();
        // The sync ends by finishing the menu, so the test waits on that before it checks the
        // toast.
        waitFor(menu::isFinishing);
        assertEquals("Force Synchronization of database has completed, try now attendance", ShadowToast.getTextOfLatestToast());

        ListAdapter employees = start(EmployeeListActivity.class, list).getListAdapter();
        // Two rows come back, and the first row's name and id are looked up by column name rather
        // than by position.
        assertEquals(2, employees.getCount());
        Cursor first = (Cursor) employees.getItem(0);
        assertEquals("Aisha Khan", first.getString(first.getColumnIndex("name")));
        assertEquals("E001", first.getString(first.getColumnIndex("id")));
    }

    @Test
    public void employeeSyncWithTheServerDownSaysSo() throws Exception {
        // There is no startServer here, so the sync's request fails; the toast says it did not
        // start, and the employee table stays empty.
        AdminMenuActivity menu = start(AdminMenuActivity.class);
        menu.findViewById(R.id.emplsync).performClick();
        waitFor(menu::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Force Synchronization of database has not started"));
        assertEquals(0, count("employee"));
    }

    @Test
    public void recurringAlarmRunsTheEmployeeSyncEveryTimerMinutes() throws Exception {
        startServer();
        // TIMER is in minutes: 20 gives an interval of 20 x 60,000 = 1,200,000 ms. It is committed
        // before the menu starts, and the alarm is already scheduled by the time that start
        // returns.
        prefs.edit().putInt("TIMER", 20).commit();
        start(AdminMenuActivity.class);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(20 * 60_000L, alarm.getIntervalMs());
        // Firing the alarm runs its pending work; the wait ends only once both employees from the
        // server are stored.
        alarms.fireAlarm(alarm);
        waitFor(() -> count("employee") == 2);
    }

    @Test
    public void projectListShowsTheServersProjectsAndATapPicksOne() throws Exception {
        startServer();
        ProjectListActivity projects = start(ProjectListActivity.class);
        ListView list = projects.findViewById(R.id.list);
        // The adapter is set only once the projects arrive, so it stays null until then.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Airport Extension", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        // Tapping position 0 stores that row's name and its server id as strings in prefs, then
        // closes the list. The id is 2 here, not the position.
        list.performItemClick(null, 0, 0);
        assertEquals("Airport Extension", prefs.getString("PROJECTNAME", null));
        assertEquals("2", prefs.getString("PROJECTID", null));
        assertTrue(projects.isFinishing());
    }

    @Test
    public void projectListWithTheServerDownShowsTheStoredProjects() throws Exception {
        // The single project saved beforehand, with id 5, is what the list falls back to when the
        // request fails, so the list holds one item.
        db().save_projects(Collections.singletonList(new Project(5, "Stored site")));
        ListView list = start(ProjectListActivity.class).findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Network error, showing Offline Saved Projects", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
    }
}
