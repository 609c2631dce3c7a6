/*
 * Tells whether the calling thread is running on the Android main looper.
 */
package br.com.calnolio.pay.core;

import android.os.Looper;

class LooperManager {
    public LooperManager() {
    }

    public static boolean isMainLooper() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
