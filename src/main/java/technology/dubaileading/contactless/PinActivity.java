/*
 * Collects a four-character passcode and passes it on in an Intent tagged with the PIN mode. When
 * the activity is launched with the IRISPIN extra, the passcode is first resolved to an employee
 * id through the database helper and handed to iris verification. Otherwise it goes straight to
 * the reader screen. A flag makes only the first completed entry act, and the activity finishes
 * after each outcome.
 */
package technology.dubaileading.contactless;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import in.arjsna.passcodeview.PassCodeView;

import technology.dubaileading.contactless.utils.AttendHelper;
import technology.dubaileading.contactless.utils.DataBaseHelper;

public class PinActivity extends Activity {
    TextView key1,key2,key3,key4;
    Keyboard mKeyboard;
    /**
     * Set once from the IRISPIN extra in onCreate, and false when the extra is absent.
     */
    boolean is_irispin = false;
    DataBaseHelper myDbHelper;
    SharedPreferences sharedPreferences;
    String pin = null;
    /**
     * Latches to true on the first four-character entry, so later text changes that arrive before
     * finish takes effect start no second activity.
     */
    boolean isdetected = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        TextView mytitle = findViewById(R.id.myTitle);
        if(mytitle != null){
            mytitle.setTypeface(Typeface.createFromAsset(getAssets(), "font/Gotham-Bold.ttf"));
        }

        myDbHelper = DataBaseHelper.getInstance(getApplicationContext());

        is_irispin = getIntent().getBooleanExtra("IRISPIN",false);
        PassCodeView pass_code_view = findViewById(R.id.pass_code_view);


        pass_code_view.setOnTextChangeListener(new PassCodeView.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                Log.i("Passcode", "text");
            if(text.length() == 4){
                    // Only handle the first completed PIN
                    if (isdetected) {
                        return;
                    }
                    isdetected = true;
                    pin = text;
                    Intent i = new Intent();
                    i.putExtra("PIN",pin);
                    i.putExtra("MODE",AttendHelper.PIN);
                    if(is_irispin){
                        // A null result means no employee matched the PIN, so the screen closes
                        // with an "Invalid PIN" toast instead of going to iris capture.
                        String userid = myDbHelper.get_compid_employee_pin(pin);
                        if(userid != null){
                            i.putExtra("USERID",userid);
                            i.setClass(getApplicationContext(),IrisCaptureVerifyActivity.class);
                            startActivity(i);
                            finish();
                        }
                        else {
                            Toast.makeText(getApplicationContext(),"Invalid PIN",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                    else {
                        i.setClass(getApplicationContext(), ReaderActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }
        });
    }
}
