package stone.utils

import android.os.Build

/**
 * Android 6.0 (API 23) or later: the Android key store can hold symmetric (AES) keys.
 */
fun hasMarshmallow(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
