/*
 * Stand-in for the CodeScanner of the code-scanner library (com.budiyev.android.codescanner),
 * which no registry here serves, with only the members the app calls. It opens the camera through
 * android.hardware.Camera, decodes the preview frames (NV21) with zxing and reports the first code
 * found, on the main thread; camera errors go to the error callback.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CodeScanner {
    public static final int CAMERA_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private final CodeScannerView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int facing = CAMERA_BACK;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private Camera camera;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
    }

    public void setCamera(int facing) {
        this.facing = facing;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    public void startPreview() {
        try {
            if (camera == null) {
                camera = Camera.open(cameraId());
            }
            camera.setPreviewDisplay(view.getHolder());
            camera.setPreviewCallback((data, cam) -> decode(data));
            camera.startPreview();
        } catch (Exception e) {
            releaseResources();
            if (errorCallback != null) {
                errorCallback.onError(e);
            }
        }
    }

    public void releaseResources() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private int cameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    private void decode(byte[] data) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            // One code a preview: the app goes on to take a photo, and starts the preview again on resume.
            camera.setPreviewCallback(null);
            mainHandler.post(() -> decodeCallback.onDecoded(result));
        } catch (NotFoundException e) {
            // No code in this frame: wait for the next one.
        }
    }
}
