package technology.dubaileading.contactless;

import static technology.dubaileading.contactless.utils.ConstantsKt.EXTRA_CHECK_IN;
import static technology.dubaileading.contactless.utils.ConstantsKt.EXTRA_CHECK_IN_CHECKOUT_TYPE;
import static technology.dubaileading.contactless.utils.ConstantsKt.EXTRA_CHECK_OUT;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * The kiosk's home screen: check in or out by QR code, attendance by PIN, the project, the admin menu.
 */
public class HomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    /** Opens the screen of the tapped button (android:onClick in the layout). */
    public void open(View button) {
        Intent intent = new Intent();
        int id = button.getId();
        if (id == R.id.checkin || id == R.id.checkout) {
            intent.setClass(this, QRScanningActivity.class);
            intent.putExtra(EXTRA_CHECK_IN_CHECKOUT_TYPE, id == R.id.checkin ? EXTRA_CHECK_IN : EXTRA_CHECK_OUT);
        } else if (id == R.id.pin) {
            intent.setClass(this, PinActivity.class);
            intent.putExtra("IRISPIN", PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ISIRIS", false));
        } else if (id == R.id.project) {
            intent.setClass(this, ProjectListActivity.class);
        } else {
            intent.setClass(this, AdminMenuActivity.class);
        }
        startActivity(intent);
    }
}
