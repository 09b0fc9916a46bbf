/*
 * Runs once per access with no screen of its own. It looks up the employee by PIN, flips their
 * stored direction and appends an access row, then either starts the success screen or shows a
 * toast, and finishes. The employee's entry column is written before the access row, and the
 * access row is inserted only when that update changed a row.
 */
package technology.dubaileading.contactless;

import static technology.dubaileading.contactless.utils.ConstantsKt.EXTRA_CHECK_IN;
import static technology.dubaileading.contactless.utils.ConstantsKt.EXTRA_CHECK_IN_CHECKOUT_TYPE;
import static technology.dubaileading.contactless.utils.ConstantsKt.EXTRA_CHECK_OUT;
import static technology.dubaileading.contactless.utils.ConstantsKt.EXTRA_EMPLOYEE_NAME;
import static technology.dubaileading.contactless.utils.ConstantsKt.PREFERENCE_PROJECT_ID;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.sql.Timestamp;
import java.util.Date;

import technology.dubaileading.contactless.model.Access;
import technology.dubaileading.contactless.ui.SuccessActivity;
import technology.dubaileading.contactless.utils.AttendHelper;
import technology.dubaileading.contactless.utils.DataBaseHelper;

/**
 * Records the access of the employee with the PIN extra: the direction opposite to their last, the
 * MODE extra, the picked project, now; then shows the success screen. An unknown PIN gets a toast.
 */
public class ReaderActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBaseHelper myDbHelper = DataBaseHelper.getInstance(getApplicationContext());
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String pin = getIntent().getStringExtra("PIN");
        Access acs = new Access();
        // A PIN that matches no employee, or a missing PIN extra, gives null here.
        acs.empid = myDbHelper.get_compid_employee_pin(pin);
        if (acs.empid == null) {
            Toast.makeText(getApplicationContext(), "Invalid PIN", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Flips the last direction: 1 (in) becomes 0 (out) and 0 becomes 1, so an employee with no
        // access yet checks in.
        acs.entry = 1 - myDbHelper.get_employee_entry(acs.empid);
        // Without a MODE extra, the access is recorded as PIN.
        acs.mode = getIntent().getIntExtra("MODE", AttendHelper.PIN);
        // The project id is kept as a string preference; with none picked, 0 is stored.
        acs.project_id = Integer.parseInt(sharedPreferences.getString(PREFERENCE_PROJECT_ID, "0"));
        acs.photo = "";
        acs.time = new Timestamp(new Date().getTime());
        if (myDbHelper.set_employee_entry(acs.empid, acs.entry) && myDbHelper.add_access(acs)) {
            Intent intent = new Intent(this, SuccessActivity.class);
            intent.putExtra(EXTRA_EMPLOYEE_NAME, myDbHelper.get_employee_name_with_pin(pin));
            intent.putExtra(EXTRA_CHECK_IN_CHECKOUT_TYPE, acs.entry == 1 ? EXTRA_CHECK_IN : EXTRA_CHECK_OUT);
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Error in saving Log in Database, please mark attendance again", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
