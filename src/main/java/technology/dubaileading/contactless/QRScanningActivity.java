/*
 * Marks attendance by QR code. The scanner decodes an employee code, the database helper resolves
 * it to a company id and a name, and a face-detection screen is started to get a photo. When that
 * screen returns OK with an IMAGE64 extra, an Access record is filled with the photo, time,
 * project id and QR mode. The employee's entry state is then set, the record is stored, and the
 * success screen is shown. The in/out direction comes from the launching Intent and is kept in the
 * shared Access object, and the scanner preview is started on resume and released on pause.
 */
package technology.dubaileading.contactless;

import static technology.dubaileading.contactless.utils.ConstantsKt.EXTRA_CHECK_IN;
import static technology.dubaileading.contactless.utils.ConstantsKt.EXTRA_CHECK_IN_CHECKOUT_TYPE;
import static technology.dubaileading.contactless.utils.ConstantsKt.EXTRA_CHECK_OUT;
import static technology.dubaileading.contactless.utils.ConstantsKt.EXTRA_EMPLOYEE_NAME;
import static technology.dubaileading.contactless.utils.ConstantsKt.LOG_ERROR;
import static technology.dubaileading.contactless.utils.ConstantsKt.PREFERENCE_IS_CAMERA_FRONT;
import static technology.dubaileading.contactless.utils.ConstantsKt.PREFERENCE_PROJECT_ID;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ErrorCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.Result;

import java.sql.Timestamp;
import java.util.Date;

import technology.dubaileading.contactless.model.Access;
import technology.dubaileading.contactless.ui.SuccessActivity;
import technology.dubaileading.contactless.utils.AttendHelper;
import technology.dubaileading.contactless.utils.DataBaseHelper;

public class QRScanningActivity extends AppCompatActivity {

    private ConstraintLayout mainLayout;
    private CodeScannerView codeScannerView;
    private CodeScanner codeScanner;
    private ImageView indicatorImageView;
    private TextView indicatorTextView;

    private SharedPreferences sharedPreferences;
    private DataBaseHelper myDbHelper;
    /**
     * One record is reused across scans. Its entry is set once in onCreate, and the other fields
     * are overwritten on each successful face-detection result.
     */
    private Access acs;

    private int PERMISSION_REQUEST_CAMERA = 5;
    private int RC_CODE_FACE_DETECTION  = 2;
    /**
     * Written by the decode callback and read in onActivityResult, so it holds the id from the
     * most recent scan.
     */
    private String companyId;
    /**
     * Holds a Camera.CameraInfo facing constant read from preferences, back-facing by default.
     */
    private int IS_CAMERA_FRONT = 0;
    private boolean apb = true;

    private String employeeName = "N/A";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_r_scanning);

        codeScannerView = findViewById(R.id.scanner);
        mainLayout = findViewById(R.id.mainlayout);
        indicatorImageView = findViewById(R.id.indicator_image_view);
        indicatorTextView = findViewById(R.id.indicator_text_view);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        apb = sharedPreferences.getBoolean("APB",false);
        IS_CAMERA_FRONT = sharedPreferences.getInt(PREFERENCE_IS_CAMERA_FRONT, Camera.CameraInfo.CAMERA_FACING_BACK);
        myDbHelper = DataBaseHelper.getInstance(getApplicationContext());

        acs = new Access();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // An absent type defaults to an empty string, which falls to the default branch. A
            // toast is shown, and acs.entry keeps whatever value Access starts with.
            String intent_type = bundle.getString(EXTRA_CHECK_IN_CHECKOUT_TYPE, "");
            switch (intent_type){
                case EXTRA_CHECK_IN:
                    indicatorImageView.setImageResource(R.drawable.check_in);
                    indicatorTextView.setText("IN");
                    acs.entry = 1;
                    break;
                case EXTRA_CHECK_OUT:
                    indicatorImageView.setImageResource(R.drawable.check_out);
                    indicatorTextView.setText("OUT");
                    acs.entry = 0;
                    break;
                default:
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }

        codeScanner = new CodeScanner(this, codeScannerView);

        // Any stored value other than the front or back constant leaves the scanner's camera
        // setting untouched and only logs an error.
        if(IS_CAMERA_FRONT == Camera.CameraInfo.CAMERA_FACING_FRONT){
            codeScanner.setCamera(CodeScanner.CAMERA_FRONT);
        } else if(IS_CAMERA_FRONT == Camera.CameraInfo.CAMERA_FACING_BACK) {
            codeScanner.setCamera(CodeScanner.CAMERA_BACK);
        } else {
            Log.e(LOG_ERROR, "Camera not specified. Expected CAMERA value from shared pref as either 1 or 0. Got "+IS_CAMERA_FRONT+" instead");
        }

        codeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                String qrCode = result.getText();
                Log.d("qr_log", qrCode);
                // Both lookups use the raw decoded text. Their results are kept in fields because
                // the face-detection result only arrives later, in onActivityResult.
                companyId = myDbHelper.get_compid_employee_qr(qrCode);
                employeeName = myDbHelper.get_employee_name_with_qr(qrCode);
                // This request code is how onActivityResult recognises the returned photo as
                // belonging to this scan.
                QRScanningActivity.this.startActivityForResult(new Intent(QRScanningActivity.this, FaceDetectActivity.class), RC_CODE_FACE_DETECTION);
            }
        });

        codeScanner.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(@NonNull final Exception error) {
                Log.d("qr_log", error.toString());
            }
        });

    }

    /**
     * Called each time the activity comes to the front, so the preview restarts after returning
     * from face detection. It starts only when camera permission is already held; otherwise
     * permission is requested.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Checking camera permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            startPreview();
        else
            requestCameraPermission();
    }

    @Override
    protected void onPause(){
        super.onPause();

        // Frees the camera whenever the activity leaves the foreground, including while the
        // face-detection screen is open. onResume starts the preview again.
        codeScanner.releaseResources();
    }

    private void startPreview() {
        codeScanner.startPreview();
    }

    private void requestCameraPermission() {
        // Runtime permission requests exist only from Marshmallow on. If the user declined before,
        // a snackbar points to settings instead of asking again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
                Snackbar.make(mainLayout, "Enable permission from settings", Snackbar.LENGTH_SHORT).show();
            else
                requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
        }
    }

    private Access getFakeAccess() {
        Access acs = new Access();
        acs.empid = "test";
        acs.entry = 1;
        acs.gps_latitude = 0.0;
        acs.gps_longitude = 0.0;
        acs.id = 1;
        acs.mode = 1;
        acs.photo = "";
        acs.photoname = "";
        acs.project_id = 1;
        acs.status = 1;
        acs.time = new Timestamp(new Date().getTime());
        return acs;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == RC_CODE_FACE_DETECTION)
        {
            // A cancelled or failed face detection stops here, before anything is written to the
            // database.
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "Error in eye detection of person, please try again and blink", Toast.LENGTH_SHORT).show();
                return;
            }
            // Checking if face photo was returned from extras or not
            if(data != null && data.getStringExtra("IMAGE64") != null) {
                acs.photo = data.getStringExtra("IMAGE64");
            } else {
                Toast.makeText(this, "Please click Employee Picture to mark attendance; without picture attendance is not marked", Toast.LENGTH_SHORT).show();
                return;
            }
            // The timestamp records when the photo came back, not when the code was scanned.
            acs.time = new Timestamp(new Date().getTime());
            acs.empid = companyId;
            // A missing project id falls back to "0". A stored value that is not an integer makes
            // parseInt throw NumberFormatException.
            acs.project_id = Integer.parseInt(sharedPreferences.getString(PREFERENCE_PROJECT_ID, "0"));
            acs.mode = AttendHelper.QR;

            // Checking if user not found in database or user found
            if(myDbHelper.set_employee_entry(acs.empid, acs.entry)) {
                // Checking saving in database is successful
                if(myDbHelper.add_access(acs)) {

                    // Reached only after set_employee_entry accepts the id and add_access stores
                    // the record. The success screen is told IN for entry 1 and OUT for entry 0,
                    // and gets no type for any other value.
                    Intent intent = new Intent(QRScanningActivity.this, SuccessActivity.class);
                    intent.putExtra(EXTRA_EMPLOYEE_NAME, employeeName);
                    if(acs.entry == 1) {
                        intent.putExtra(EXTRA_CHECK_IN_CHECKOUT_TYPE, EXTRA_CHECK_IN);
                    } else if(acs.entry == 0) {
                        intent.putExtra(EXTRA_CHECK_IN_CHECKOUT_TYPE, EXTRA_CHECK_OUT);
                    }
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Error in saving Log in Database, please mark attendance again", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this,"User not found!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
