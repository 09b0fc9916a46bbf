/*
 * Fetches this device's employee list over HTTP and writes each employee to the local database,
 * reporting 1 or 0. As a task, sync runs on a worker thread and the number goes to the callback on
 * the main thread. The static sync is also called directly by the alarm receiver on its own
 * thread. Only the first params entry is used.
 */
package technology.dubaileading.contactless;

import android.content.Context;
import android.os.AsyncTask;

import org.xmlpull.v1.XmlPullParser;

import technology.dubaileading.contactless.utils.AttendHelper;
import technology.dubaileading.contactless.utils.DataBaseHelper;

/**
 * Asks the server for this device's employees and stores them, then calls back with 1 on success,
 * else 0. The recurring employee sync runs the same sync.
 */
public class AsyncForceSync extends AsyncTask<MyForceSyncParams, Void, Integer> {
    private final Callback callback;
    private final Context context;

    public AsyncForceSync(Callback callback, Context context) {
        this.callback = callback;
        // Keeps the application context, so a finished or recreated activity is not held while the
        // request runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Integer doInBackground(MyForceSyncParams... params) {
        return sync(context, params[0]);
    }

    @Override
    protected void onPostExecute(Integer result) {
        callback.run(result);
    }

    /** Answers 1 when the server's answer is valid and its employees are stored, else 0. */
    public static int sync(Context context, MyForceSyncParams params) {
        try {
            XmlPullParser xml = AttendHelper.post(params.url, params.query);
            DataBaseHelper db = DataBaseHelper.getInstance(context);
            // Stays 0 until an employees tag with valid="1" is read, so employee tags before it
            // are skipped; a missing or non-numeric valid attribute throws, and the result is 0.
            int valid = 0;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (xml.getName().equals("employees")) {
                    valid = Integer.parseInt(xml.getAttributeValue(null, "valid"));
                } else if (valid == 1 && xml.getName().equals("employee")) {
                    db.save_employee(xml.getAttributeValue(null, "id"), xml.getAttributeValue(null, "name"),
                            xml.getAttributeValue(null, "qr"), xml.getAttributeValue(null, "pin"));
                }
            }
            return valid == 1 ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
