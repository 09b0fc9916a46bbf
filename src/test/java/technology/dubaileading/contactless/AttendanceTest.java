/*
 * Drives whole attendance paths under Robolectric, from the home buttons through the QR, photo,
 * PIN and iris screens to the success screen, and checks the access rows written. Each test starts
 * from one employee, E001 with QR text EMP-E001 and PIN 1234, and project 2. Screens are chained
 * by hand: the intent an activity started is fed to start for the next one, and activity results
 * are passed back with receiveResult.
 */
package technology.dubaileading.contactless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import technology.dubaileading.contactless.ui.SuccessActivity;
import technology.dubaileading.contactless.utils.AttendHelper;

public class AttendanceTest extends AppTest {
    @Before
    public void employeeAndProject() {
        db().save_employee("E001", "Aisha Khan", "EMP-E001", "1234");
        // Stored as a string, the form ReaderActivity parses; access rows are then expected to
        // carry project 2.
        prefs.edit().putString("PROJECTID", "2").commit();
    }

    private Intent click(Activity activity, int button, Class<?> expected) {
        activity.findViewById(button).performClick();
        return next(activity, expected);
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        // With ISIRIS set, the PIN button must pass IRISPIN true.
        prefs.edit().putBoolean("ISIRIS", true).commit();
        HomeActivity home = start(HomeActivity.class);
        assertEquals("check_in", click(home, R.id.checkin, QRScanningActivity.class).getStringExtra("check_in_checkout_type"));
        assertEquals("check_out", click(home, R.id.checkout, QRScanningActivity.class).getStringExtra("check_in_checkout_type"));
        assertTrue(click(home, R.id.pin, PinActivity.class).getBooleanExtra("IRISPIN", false));
        click(home, R.id.project, ProjectListActivity.class);
        click(home, R.id.admin, AdminMenuActivity.class);
    }

    /** Opens the QR screen from Home and shows the code to the back camera as one NV21 preview frame. */
    private QRScanningActivity scan(int button, String code) throws Exception {
        // The permission and a registered back camera at index 0 let the scanner open a camera
        // under Robolectric.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        QRScanningActivity qr = start(QRScanningActivity.class, click(start(HomeActivity.class), button, QRScanningActivity.class));
        // The scanner keeps its camera private, so reflection fetches it to learn the preview size
        // and to send a frame.
        Field scanner = QRScanningActivity.class.getDeclaredField("codeScanner");
        scanner.setAccessible(true);
        Field opened = scanner.getType().getDeclaredField("camera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(scanner.get(qr));
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code fills the whole preview, one matrix cell per pixel.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 is a full luma plane plus chroma at half its size, so a 640×480 preview needs
        // 307,200 + 153,600 = 460,800 bytes; 128 makes the chroma neutral.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luma plane is drawn: dark modules become 0 and light ones 255.
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Runs what the decoder posted back to the main thread before the test looks at the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        return qr;
    }

    /** Runs FaceDetectActivity as the QR screen asked, with the camera app's picture, or none, and hands back its result. */
    private void takePhoto(QRScanningActivity qr, Bitmap picture) {
        ShadowActivity.IntentForResult face = shadowOf(qr).getNextStartedActivityForResult();
        assertEquals(FaceDetectActivity.class.getName(), face.intent.getComponent().getClassName());
        FaceDetectActivity camera = start(FaceDetectActivity.class, face.intent);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A null picture stands for a cancelled capture; otherwise the bitmap goes in the data
        // extra, as a camera app returns it.
        shadowOf(camera).receiveResult(capture, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                picture == null ? null : new Intent().putExtra("data", picture));
        assertTrue(camera.isFinishing());
        // Hands FaceDetectActivity's result code and Base64 extra back to the QR screen as its
        // onActivityResult.
        shadowOf(qr).receiveResult(face.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @Test
    public void qrCodeAndPhotoRecordCheckInAndCheckOut() throws Exception {
        // Each pair is a home button and the entry it must record: check-in 1, then check-out 0,
        // in that order.
        int[][] buttons = {{R.id.checkin, 1}, {R.id.checkout, 0}};
        for (int[] button : buttons) {
            QRScanningActivity qr = scan(button[0], "EMP-E001");
            takePhoto(qr, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            Intent success = next(qr, SuccessActivity.class);
            assertEquals("Aisha Khan", success.getStringExtra("employee_name"));
            assertEquals(button[1] == 1 ? "check_in" : "check_out", success.getStringExtra("check_in_checkout_type"));
        }
        try (Cursor rows = db().getReadableDatabase().rawQuery("SELECT empid, entry, mode, project_id, photo FROM access ORDER BY id", null)) {
            for (int[] button : buttons) {
                assertTrue(rows.moveToNext());
                assertEquals("E001", rows.getString(0));
                assertEquals(button[1], rows.getInt(1));
                assertEquals(AttendHelper.QR, rows.getInt(2));
                assertEquals(2, rows.getInt(3));
                // The photo column holds Base64 JPEG, which starts with the FF D8 start-of-image
                // marker.
                byte[] jpeg = Base64.decode(rows.getString(4), Base64.DEFAULT);
                assertEquals((byte) 0xFF, jpeg[0]);
                assertEquals((byte) 0xD8, jpeg[1]);
            }
        }
    }

    @Test
    public void unknownCodeOrNoPhotoRecordsNothing() throws Exception {
        // An unknown code with a good photo, then a known code with no photo, must each show a
        // toast and write no row.
        takePhoto(scan(R.id.checkin, "NOT-AN-EMPLOYEE"), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertEquals("User not found!", ShadowToast.getTextOfLatestToast());
        takePhoto(scan(R.id.checkin, "EMP-E001"), null);
        assertEquals("Error in eye detection of person, please try again and blink", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("access"));
    }

    private Intent typePin(Intent pinIntent, String pin) {
        PinActivity pinScreen = start(PinActivity.class, pinIntent);
        EditText field = pinScreen.findViewById(R.id.pass_code_view);
        // Digits go in one at a time, as if typed; after the fourth, the screen must already be
        // finishing.
        for (char digit : pin.toCharArray()) {
            field.append(String.valueOf(digit));
        }
        assertTrue(pinScreen.isFinishing());
        return shadowOf(pinScreen).getNextStartedActivity();
    }

    @Test
    public void typedPinRecordsTheOppositeOfTheLastDirection() {
        // Two full passes from Home: with no earlier access the first checks in, and the second
        // flips it to out.
        for (String expected : new String[]{"check_in", "check_out"}) {
            Intent reader = typePin(click(start(HomeActivity.class), R.id.pin, PinActivity.class), "1234");
            assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
            Intent success = next(start(ReaderActivity.class, reader), SuccessActivity.class);
            assertEquals("Aisha Khan", success.getStringExtra("employee_name"));
            assertEquals(expected, success.getStringExtra("check_in_checkout_type"));
        }
        try (Cursor rows = db().getReadableDatabase().rawQuery("SELECT entry, mode, project_id FROM access ORDER BY id", null)) {
            assertTrue(rows.moveToNext());
            assertEquals(1, rows.getInt(0));
            assertEquals(AttendHelper.PIN, rows.getInt(1));
            assertEquals(2, rows.getInt(2));
            assertTrue(rows.moveToNext());
            assertEquals(0, rows.getInt(0));
        }
    }

    @Test
    public void unknownPinRecordsNothing() {
        // The PIN screen's intent is given to ReaderActivity, where 0000 matches no employee.
        ReaderActivity reader = start(ReaderActivity.class, typePin(new Intent(app, PinActivity.class), "0000"));
        assertEquals("Invalid PIN", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reader).getNextStartedActivity());
        assertEquals(0, count("access"));
    }

    @Test
    public void irisModeIsConfiguredOnceThenVerifiesBeforeRecording() {
        // ISFIRST makes the admin menu run its one-time setup, which must clear the flag; ISIRIS
        // sends the PIN on to the iris screen.
        prefs.edit().putBoolean("ISFIRST", true).putBoolean("ISIRIS", true).commit();
        start(AdminMenuActivity.class);
        assertFalse(prefs.getBoolean("ISFIRST", true));
        Intent iris = typePin(click(start(HomeActivity.class), R.id.pin, PinActivity.class), "1234");
        assertEquals("E001", iris.getStringExtra("USERID"));
        // Verification must succeed and forward the same intent, so PIN and MODE reach
        // ReaderActivity unchanged.
        Intent reader = next(start(IrisCaptureVerifyActivity.class, iris), ReaderActivity.class);
        assertEquals("1234", reader.getStringExtra("PIN"));
        assertEquals(AttendHelper.PIN, reader.getIntExtra("MODE", 0));
    }

    @Test
    public void successScreenShowsTheAccessAndClosesAfterTwoSeconds() throws Exception {
        SuccessActivity success = start(SuccessActivity.class, new Intent(app, SuccessActivity.class)
                .putExtra("employee_name", "Aisha Khan").putExtra("check_in_checkout_type", "check_out"));
        assertTrue(((TextView) success.findViewById(R.id.details_text_view)).getText().toString().startsWith("Name: Aisha Khan\nTime: "));
        assertEquals("OUT", ((TextView) success.findViewById(R.id.indicator_text_view)).getText().toString());
        // After 1.5 s the screen is still open; waitFor then polls every 20 ms, for up to 10 s,
        // until it finishes.
        Thread.sleep(1500);
        assertFalse(success.isFinishing());
        waitFor(success::isFinishing);
    }

    @Test
    public void anyOrientationScannerStarts() throws Exception {
        AnyOrientationCaptureActivity capture = start(AnyOrientationCaptureActivity.class);
        assertFalse(capture.isFinishing());
        // The orientation is read from the manifest entry, full sensor, not from the running
        // activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                app.getPackageManager().getActivityInfo(capture.getComponentName(), 0).screenOrientation);
    }
}
