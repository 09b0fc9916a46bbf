/*
 * Settings screen for attendance options. onCreate loads each stored preference into its checkbox
 * or the timer field. The take-picture checkbox shows or hides the blink, auto and camera
 * sub-options and resets them when switched off. Pressing submit checks the timer, writes every
 * option back to the default SharedPreferences in one commit, and closes the screen. The NFC, PIN
 * and anti-passback boxes are hidden, yet their stored values are still loaded and saved
 * unchanged.
 */
package technology.dubaileading.contactless;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import technology.dubaileading.contactless.utils.AttendHelper;

public class AdminSettingActivity extends Activity {
    Button subbtn;
    /**
     * Each box mirrors one boolean preference: APB, CAMPIC, BLINK, ISPIN, ISQR, ISNFC and IS_AUTO.
     * camerachk instead maps to the int CAMERA value.
     */
    CheckBox antipassback, takepicture, blinkchk, pin, nfc, qr, camerachk, autochk;

    SharedPreferences sharedPreferences;
    EditText timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView textView = findViewById(R.id.myTitle);
        if (textView != null) {
            Typeface fontname = Typeface.createFromAsset(getAssets(), "font/Gotham-Bold.ttf");
            textView.setTypeface(fontname);
        }
        timer = findViewById(R.id.timer);
        //For antipassback use
        antipassback = findViewById(R.id.apbchk);
        blinkchk = findViewById(R.id.bllnchk);
        autochk = findViewById(R.id.authpic);
        nfc = findViewById(R.id.nfchk);
        qr = findViewById(R.id.qrchk);
        pin = findViewById(R.id.pinchk);
        // Hiding these views keeps their checked state, so the submit handler still saves whatever
        // was loaded for them.
        nfc.setVisibility(View.GONE);
        pin.setVisibility(View.GONE);
        antipassback.setVisibility(View.GONE);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AdminSettingActivity.this);
        if (sharedPreferences.getBoolean("APB", false)) {
            antipassback.setChecked(true);
        } else {
            antipassback.setChecked(false);
        }

        //Take picture while marking attendance
        takepicture = findViewById(R.id.takepic);
        camerachk = findViewById(R.id.camchk);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AdminSettingActivity.this);
        // The sub-options are visible only while picture taking is enabled, matching what the
        // checkbox listener does later.
        if (sharedPreferences.getBoolean("CAMPIC", false)) {
            takepicture.setChecked(true);
            blinkchk.setVisibility(View.VISIBLE);
            autochk.setVisibility(View.VISIBLE);
            camerachk.setVisibility(View.VISIBLE);
        } else {
            takepicture.setChecked(false);
            blinkchk.setVisibility(View.GONE);
            autochk.setVisibility(View.GONE);
            camerachk.setVisibility(View.GONE);
        }
        // When CAMERA has never been saved it defaults to the front camera, so the box starts
        // checked. Any stored value other than front, such as back, leaves it unchecked.
        int preffer = sharedPreferences.getInt("CAMERA", Camera.CameraInfo.CAMERA_FACING_FRONT);
        if (Camera.CameraInfo.CAMERA_FACING_FRONT == preffer) {
            camerachk.setChecked(true);
        } else {
            camerachk.setChecked(false);
        }

        if (sharedPreferences.getBoolean("ISNFC", false)) {
            nfc.setChecked(true);
        } else {
            nfc.setChecked(false);
        }
        if (sharedPreferences.getBoolean("ISQR", false)) {
            qr.setChecked(true);
        } else {
            qr.setChecked(false);
        }
        if (sharedPreferences.getBoolean("ISPIN", false)) {
            pin.setChecked(true);
        } else {
            pin.setChecked(false);
        }

        if(true == sharedPreferences.getBoolean("BLINK", false))
        {
            blinkchk.setChecked(true);
        }
        else
        {
            blinkchk.setChecked(false);
        }
        if(true == sharedPreferences.getBoolean("IS_AUTO", false)) {
            autochk.setChecked(true);
        }else{
            autochk.setChecked(false);
        }
        // An unset timer shows 15, the same value the submit handler uses for an empty field.
        int timervalue = sharedPreferences.getInt("TIMER", 15);

        timer.setText(Integer.toString(timervalue));
        subbtn = findViewById(R.id.subbtn);
        takepicture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning picture taking back on restores BLINK and IS_AUTO from the saved
                // preferences, not from what was ticked before it was switched off. Those
                // preferences change only on submit.
                if (takepicture.isChecked()) {
                    blinkchk.setVisibility(View.VISIBLE);
                    camerachk.setVisibility(View.VISIBLE);
                    autochk.setVisibility(View.VISIBLE);
                    if (true == sharedPreferences.getBoolean("BLINK", false)) {
                        blinkchk.setChecked(true);
                    } else {
                        blinkchk.setChecked(false);

                    }
                    if (true == sharedPreferences.getBoolean("IS_AUTO", false)) {
                        autochk.setChecked(true);
                    } else {
                        autochk.setChecked(false);
                    }
                } else {
                    blinkchk.setVisibility(View.GONE);
                    camerachk.setVisibility(View.GONE);
                    autochk.setVisibility(View.GONE);
                    // Unchecking the sub-options makes a later submit store BLINK and IS_AUTO as
                    // false, even though they are hidden. The button drawable is reset after each
                    // uncheck.
                    blinkchk.setChecked(false);
                    blinkchk.setButtonDrawable(AttendHelper.getDrawable(getApplicationContext(), R.drawable.checkbox_img));
                    autochk.setChecked(false);
                    autochk.setButtonDrawable(AttendHelper.getDrawable(getApplicationContext(), R.drawable.checkbox_img));
                }
            }
        });
        subbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int t=15;
                // An empty field keeps the default of 15 and skips parsing.
                if(timer.getText().toString().length()>0){
                    try {
                        // Input outside the int range, such as 3000000000, or input that is not a
                        // number throws here. The handler then returns without saving, and the
                        // screen stays open.
                        t = Integer.parseInt(timer.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Timer value is too large.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The bound is inclusive: 15 is saved and 14 is refused with a toast, which leaves
                // every preference unchanged.
                if(t>=15) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("APB", antipassback.isChecked());
                    editor.putBoolean("CAMPIC", takepicture.isChecked());
                    editor.putBoolean("BLINK", blinkchk.isChecked());
                    editor.putBoolean("ISPIN", pin.isChecked());
                    editor.putBoolean("ISQR", qr.isChecked());
                    editor.putBoolean("ISNFC", nfc.isChecked());
                    // Each save turns iris off, so AdminMenuActivity's first-launch iris setup is
                    // skipped after this screen has been used.
                    editor.putBoolean("ISIRIS", false);
                    editor.putBoolean("IS_AUTO", autochk.isChecked());

                    // A checked box stores the front camera, and an unchecked one stores the back
                    // camera.
                    if (camerachk.isChecked()) {
                        editor.putInt("CAMERA", Camera.CameraInfo.CAMERA_FACING_FRONT);
                    } else {
                        editor.putInt("CAMERA", Camera.CameraInfo.CAMERA_FACING_BACK);
                    }
                    editor.putInt("TIMER", t);

                    // commit writes synchronously, so the new values are stored before finish
                    // returns to the caller.
                    editor.commit();
                    Toast.makeText(getApplicationContext(), "Settings Updated successsfuly", Toast.LENGTH_LONG).show();
                    finish();
                }
                else{

                    Toast.makeText(getApplicationContext(), "Timer value must be greater than 15.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.admin_menu, menu);
        // Returning false means the inflated admin_menu is not shown on this screen.
        return false;
    }
}
