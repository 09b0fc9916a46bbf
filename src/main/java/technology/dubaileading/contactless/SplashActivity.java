/*
 * Shows a splash screen for three seconds and then opens HomeActivity. Meanwhile it probes the
 * server on a background thread, writing the IP preference on every path. If the database already
 * exists, it runs a one-time access-table update; otherwise it creates the database on a second
 * background thread. The timed hand-off does not wait for either thread to finish.
 */
package technology.dubaileading.contactless;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import technology.dubaileading.contactless.utils.DataBaseHelper;

public class SplashActivity extends Activity {

    /**
     * Delay, in milliseconds, before HomeActivity is started.
     */
    private static int SPLASH_TIME_OUT = 3000;

    /**
     * Returns true only when a network is connected and a request to the server answers HTTP 200.
     * No network, any other status, or any exception gives false. It does blocking network I/O, so
     * callers must run it off the main thread, as onCreate does.
     */
    public static boolean isServerReachable(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("IP", "server.example");
        editor.commit();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // before isConnected.
        if (netInfo != null && netInfo.isConnected()) {
            try {
                URL url = new URL("https://server.example");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                int responseCode = urlc.getResponseCode();
                urlc.disconnect();
                if (responseCode == 200) {
                    editor.putString("IP", "server.example");
                    editor.commit();
                    return true;
                } else {
                    editor.putString("IP", "server.example");
                    editor.commit();
                    return false;
                }
            } catch (MalformedURLException e1) {
                editor.putString("IP", "server.example");
                editor.commit();
                return false;
            } catch (IOException e) {
                editor.putString("IP", "server.example");
                editor.commit();
                return false;
            } catch(Exception e){
                editor.putString("IP", "server.example");
                editor.commit();
                return false;
            }
        }
        editor.putString("IP", "server.example");
        editor.commit();
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The result is ignored here; the call is made only for its side effect of writing the IP
        // preference.
        new Thread(new Runnable() {
            @Override
            public void run() {
                isServerReachable(getApplicationContext());
            }
        }).start();
        final DataBaseHelper myDbHelper = DataBaseHelper.getInstance(getApplicationContext());
        if(myDbHelper != null && myDbHelper.checkDataBase()){
            Log.i("DATABASE", "DB Already available, no need to copy");
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // DBUPDATED1 defaults to false, so update_access_table runs once on an existing
            // database, and the stored flag stops later launches from repeating it.
            boolean dbupdated = sharedPreferences.getBoolean("DBUPDATED1",false);
            if(!dbupdated) {
                myDbHelper.update_access_table();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("DBUPDATED1",true);
                editor.commit();
            }
        }
        else {
            // Database creation runs off the main thread. If it is still running when the timer
            // fires, HomeActivity starts anyway.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loaddb(myDbHelper);
                }
            }).start();
        }
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */


            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent();
                i.setClass(getApplicationContext(),HomeActivity.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    private void loaddb(DataBaseHelper myDbHelper) {
        try {

            myDbHelper.createDataBase();

        } catch (IOException ioe) {

            // Turns the IOException into an unchecked Error. Left uncaught on this thread, it
            // reaches the default handler, which on Android ends the process rather than carrying
            // on without a database.
            throw new Error("Unable to create database");

        }
    }
}
