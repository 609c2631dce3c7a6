// Stand-in for CameraX's AsyncFunction (camera-core is not served), under the name the program uses.
package H;

import com.google.common.util.concurrent.ListenableFuture;

public interface a_2<I, O> {
    ListenableFuture<O> apply(I input) throws Exception;
}
