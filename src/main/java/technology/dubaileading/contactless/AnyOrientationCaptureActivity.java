/*
 * Reuses the barcode scanner's capture screen, adding no behavior.
 */
package technology.dubaileading.contactless;

import com.journeyapps.barcodescanner.CaptureActivity;

public class AnyOrientationCaptureActivity extends CaptureActivity {
}
