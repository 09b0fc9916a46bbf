/*
 * Checks how the admin settings screen turns its checkboxes and timer field into saved preferences
 * when submitted.
 */
package technology.dubaileading.contactless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdminSettingActivityTest extends AppTest {
    /**
     * Ticks the photo and QR boxes, unticks the camera box, types the timer and presses submit, so
     * each test varies only the timer.
     */
    private AdminSettingActivity settings(String timer) {
        AdminSettingActivity settings = start(AdminSettingActivity.class);
        ((CheckBox) settings.findViewById(R.id.takepic)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.qrchk)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.camchk)).setChecked(false);
        ((EditText) settings.findViewById(R.id.timer)).setText(timer);
        settings.findViewById(R.id.subbtn).performClick();
        return settings;
    }

    @Test
    public void savesWhatIsTickedAndTakesAnEmptyTimerAs15() {
        AdminSettingActivity settings = settings("");
        // takepic is saved as CAMPIC and qrchk as ISQR. Reading BLINK with default true proves it
        // was written false, and the unticked camera box picks the back camera.
        assertTrue(prefs.getBoolean("CAMPIC", false));
        assertTrue(prefs.getBoolean("ISQR", false));
        assertFalse(prefs.getBoolean("BLINK", true));
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, prefs.getInt("CAMERA", -1));
        assertEquals(15, prefs.getInt("TIMER", 0));
        assertEquals("Settings Updated successsfuly", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void refusesATimerUnder15() {
        AdminSettingActivity settings = settings("14");
        assertEquals("Timer value must be greater than 15.", ShadowToast.getTextOfLatestToast());
        // A rejected timer is not written at all, and the screen stays open for another try.
        assertFalse(prefs.contains("TIMER"));
        assertFalse(settings.isFinishing());
    }
}
