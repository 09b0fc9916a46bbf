/* Stand-in for the code-scanner library's DecodeCallback: told of each decoded code, on the main thread. */
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(@NonNull Result result);
}
