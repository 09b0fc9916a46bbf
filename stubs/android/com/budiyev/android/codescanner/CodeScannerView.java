/* Stand-in for the code-scanner library's CodeScannerView: the surface that shows the camera preview. */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CodeScannerView extends SurfaceView {
    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
