// Stand-in for CameraX's Futures (camera-core is not served), under the name the program uses.
package H;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

public final class f_2 {
    private f_2() {
    }

    /** A future already done with the value. */
    public static <V> ListenableFuture<V> c(V value) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            completer.set(value);
            return "immediateFuture";
        });
    }
}
