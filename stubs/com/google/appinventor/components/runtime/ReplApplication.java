/*
 * Stand-in for the component runtime's ReplApplication: reportError logs a failure.
 */
package com.google.appinventor.components.runtime;

import android.util.Log;

public class ReplApplication {
    public static void reportError(Throwable error) {
        Log.e("ReplApplication", "runtime error", error);
    }
}
