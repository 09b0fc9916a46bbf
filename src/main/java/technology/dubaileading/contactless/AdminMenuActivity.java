/*
 * Admin menu screen with three actions: open the settings screen, open the employee list, or ask
 * the server to force an employee sync. On a launch where the shared ISFIRST flag is set, it may
 * first configure the iris SDK, then clears the flag so that step runs once. Every resume re-arms
 * the employee recurring alarm. The forced sync builds a URL from the stored IP and a device-id
 * query, runs it on the thread pool, and a callback shows the outcome and closes this screen.
 */
package technology.dubaileading.contactless;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iritech.iddk.android.Iddk2000Apis;
import com.iritech.iddk.android.IddkConfig;
import com.iritech.iddk.android.IddkResult;

import technology.dubaileading.contactless.utils.AttendHelper;
import technology.dubaileading.contactless.utils.DataBaseHelper;

public class AdminMenuActivity extends Activity {
    /**
     * Opens the employee list screen.
     */
    LinearLayout emplbtn;
    /**
     * Opens the settings screen.
     */
    LinearLayout profile;
    SharedPreferences sharedPreferences;
    DataBaseHelper myDbHelper;
    TextView txt_header;
    /**
     * Triggers the forced employee sync.
     */
    LinearLayout emplsync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_menu);
        txt_header = findViewById(R.id.txt_header);
        // setPaintFlags replaces the whole flag set with the underline flag alone.
        txt_header.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextView textView = findViewById(R.id.myTitle);
        // The layout may not contain a myTitle view, so the custom font is applied only when it is
        // found.
        if (textView != null) {
            Typeface fontname = Typeface.createFromAsset(getAssets(), "font/Gotham-Bold.ttf");
            textView.setTypeface(fontname);
        }
        profile = findViewById(R.id.profilebtn);
        emplbtn = findViewById(R.id.emplbtn);
        emplsync=findViewById(R.id.emplsync);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AdminMenuActivity.this);
        myDbHelper = DataBaseHelper.getInstance(getApplicationContext());
        emplsync.setVisibility(View.VISIBLE);
        // Iris setup runs only when both ISFIRST and ISIRIS are true. ISFIRST is then cleared in
        // every case, so a later launch skips this block even if ISIRIS stays true.
        if(true == sharedPreferences.getBoolean("ISFIRST", false)) {
            if(true == sharedPreferences.getBoolean("ISIRIS", false))
            {
                iris_configuration();
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("ISFIRST", false);
            // commit writes synchronously, so the cleared flag is stored before the listeners
            // below can start another screen.
            editor.commit();
        }
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                AdminSettingActivity.class);
                startActivity(intent);
            }
        });
        emplbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activityChangeIntent = new Intent();
                activityChangeIntent.setClass(getApplicationContext(),
                        EmployeeListActivity.class);
                startActivity(activityChangeIntent);
            }
        });
     // For Employee sync
        emplsync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendforcesync();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not just the first creation, so the alarm is set
        // again after each child screen closes.
        new AttendHelper(getApplicationContext()).setEmployeeRecurringAlarm(sharedPreferences, true);

    }
    // Force emp sync

    private void sendforcesync() {
        String ip = sharedPreferences.getString("IP", null);
        String deviceid = sharedPreferences.getString("DeviceID", "0");

        String https_url = "https://" + ip + "/admin/users/xmlforcesync.xml";
        String url = "";

        // Devices below Lollipop use plain http to the same path. Newer ones use https.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            url = "http://" + ip + "/admin/users/xmlforcesync.xml";
        else url = https_url;

        DataBaseHelper.getInstance(getApplicationContext());
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("deviceid", deviceid);
        // The encoded query is the body sent to the server. With the default device id it is
        // deviceid=0, and other characters are percent-encoded by the builder.
        String query = builder.build().getEncodedQuery();
        MyForceSyncParams myForceSyncParams = new MyForceSyncParams(url, query, true);
        Callback mycallmgr = new Callback() {

            @Override
            public void run(Object result) {
                // The callback may be called off the main thread, so the Toast and finish are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result must be a boxed Integer: a null would throw on unboxing and
                        // another type on the cast. Only 1 counts as success, and every other
                        // value shows the failure message.
                        if((int)result==1)
                        {
                            Toast.makeText(AdminMenuActivity.this.getApplicationContext(), "Force Synchronization of database has completed, try now attendance", Toast.LENGTH_LONG).show();
                        }else
                        {
                            Toast.makeText(AdminMenuActivity.this.getApplicationContext(), "Force Synchronization of database has not started, server down or this device not connected to server. Please connect and force sync again by marking attendance", Toast.LENGTH_LONG).show();
                        }

                        // The menu closes after both outcomes, so the admin must re-enter it to
                        // try the sync again.
                        finish();
                    }
                });
            }
        };
        // THREAD_POOL_EXECUTOR lets the request run in parallel, not queued behind other tasks on
        // AsyncTask's default serial executor.
        new AsyncForceSync(mycallmgr, AdminMenuActivity.this).executeOnExecutor(AsyncTask.
                THREAD_POOL_EXECUTOR, myForceSyncParams);
    }
    /**
     * Builds an IddkConfig with communication standard 1 and logging off, then installs it as the
     * SDK-wide configuration. getInstance is called first with this activity.
     */
    protected void iris_configuration() {

        Iddk2000Apis.getInstance(this);
        new IddkResult();
        IddkConfig cfg = new IddkConfig();
        cfg.setCommStd(1);
        cfg.setEnableLog(false);
        Iddk2000Apis.setSdkConfig(cfg);
    }
}
