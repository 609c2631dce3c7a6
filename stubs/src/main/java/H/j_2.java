// Stand-in for CameraX's ListFuture (camera-core is not served), under the name the program uses:
// the completer it reports the gathered list to, set once.
package H;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import java.util.List;

public class j_2<V> {
    public CallbackToFutureAdapter.Completer<List<V>> f;
}
