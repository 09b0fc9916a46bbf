/*
 * Holds the app's HTTP and scheduling helpers. post is the one HTTP path: it sends a form body and
 * returns a pull parser over the XML answer, which the sync and project tasks walk.
 * setEmployeeRecurringAlarm schedules EmployeeSyncReceiver. On each alarm, the receiver builds the
 * sync URL and query from preferences and runs AsyncForceSync.sync on its own thread. QR and PIN
 * are the mode values stored in access rows.
 */
package technology.dubaileading.contactless.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Xml;

import androidx.core.content.ContextCompat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import technology.dubaileading.contactless.AsyncForceSync;
import technology.dubaileading.contactless.MyForceSyncParams;

/**
 * Access modes, drawables, requests to the company's server and the recurring employee sync.
 */
public class AttendHelper {
    public static final int QR = 1;
    public static final int PIN = 2;

    private final Context context;

    public AttendHelper(Context context) {
        this.context = context;
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * Runs the employee sync every TIMER minutes (15 unless saved), replacing any alarm set before.
     */
    public void setEmployeeRecurringAlarm(SharedPreferences sharedPreferences, boolean reset) {
        // Converts minutes to milliseconds as a long, so large values cannot overflow an int: a
        // TIMER of 20 gives 20 × 60,000 = 1,200,000 ms. The first alarm fires one interval from
        // now.
        long interval = sharedPreferences.getInt("TIMER", 15) * 60_000L;
        // Same receiver, request code 0 and update flag each time, so setRepeating below replaces
        // the earlier alarm instead of adding one.
        PendingIntent sync = PendingIntent.getBroadcast(context, 0, new Intent(context, EmployeeSyncReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, sync);
    }

    /**
     * Posts the form-encoded body to the URL and returns a parser over the XML answer.
     */
    public static XmlPullParser post(String url, String body) throws IOException, XmlPullParserException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(15_000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // Any status but 200 throws (a 404 gives "HTTP 404"), so callers only ever parse a
        // successful answer.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        XmlPullParser xml = Xml.newPullParser();
        xml.setInput(connection.getInputStream(), "UTF-8");
        return xml;
    }

    /**
     * Fired by the recurring alarm: runs the admin menu's employee sync off the main thread.
     */
    public static class EmployeeSyncReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String url = "https://" + sharedPreferences.getString("IP", null) + "/admin/users/xmlforcesync.xml";
            String query = new Uri.Builder().appendQueryParameter("deviceid", sharedPreferences.getString("DeviceID", "0"))
                    .build().getEncodedQuery();
            // goAsync keeps the broadcast alive past onReceive; finish below runs once sync
            // returns, which it does because sync catches its own exceptions.
            PendingResult pending = goAsync();
            Context app = context.getApplicationContext();
            // Network calls cannot run on the main thread, so the sync gets its own thread; its
            // result is not used.
            new Thread(() -> {
                AsyncForceSync.sync(app, new MyForceSyncParams(url, query, false));
                pending.finish();
            }).start();
        }
    }
}
