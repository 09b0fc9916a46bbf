/*
 * Opens the camera app once, then turns the small picture it returns into a compressed,
 * single-line text extra for the caller. onCreate starts the capture, and onActivityResult ends
 * the activity whichever way the capture went.
 */
package technology.dubaileading.contactless;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Takes the employee's face photo with the camera app and returns it as a Base64 JPEG in extra
 * IMAGE64 with RESULT_OK, or RESULT_CANCELED when there is no photo.
 */
public class FaceDetectActivity extends Activity {
    private static final int RC_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a recreation the capture request is already pending, and
        // launching again would open a second camera screen.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RC_PHOTO);
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an output file, the camera app returns a thumbnail bitmap in the data extra; a
        // cancel or missing data gives null.
        Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        if (photo != null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            setResult(RESULT_OK, new Intent().putExtra("IMAGE64", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
