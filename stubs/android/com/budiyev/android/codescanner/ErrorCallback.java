/* Stand-in for the code-scanner library's ErrorCallback: told when the camera fails. */
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

public interface ErrorCallback {
    void onError(@NonNull Exception error);
}
