package technology.dubaileading.contactless;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.iritech.iddk.android.Iddk2000Apis;
import com.iritech.iddk.android.IddkResult;

/**
 * Verifies the iris of the employee in extra USERID, then hands USERID, PIN and MODE on to
 * ReaderActivity; a failed verification gets a toast.
 */
public class IrisCaptureVerifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IddkResult result = Iddk2000Apis.getInstance(this).captureAndVerify(getIntent().getStringExtra("USERID"));
        if (result.getValue() == IddkResult.IDDK_OK) {
            startActivity(new Intent(getIntent()).setClass(getApplicationContext(), ReaderActivity.class));
        } else {
            Toast.makeText(getApplicationContext(), "Iris not verified, please try again", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
