// Stand-in for androidx.camera.core.SurfaceRequest (CameraX is not served by the registries here):
// a request for a surface of a resolution; it keeps the surface it is given and, once the camera
// is done with it, tells the provider so through its result listener.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    private final Size resolution;
    private Surface surface;
    private Executor executor;
    private Consumer<Result> listener;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Result> resultListener) {
        this.surface = surface;
        this.executor = executor;
        this.listener = resultListener;
    }

    /** The provider declines the request; true when no surface was provided before. */
    public boolean willNotProvideSurface() {
        return surface == null;
    }

    public Surface getProvidedSurface() {
        return surface;
    }

    /** The camera no longer uses the surface: the provider may release it. */
    public void willNotUseSurface() {
        if (listener != null) {
            final Consumer<Result> l = listener;
            final Result result = new Result(Result.RESULT_SURFACE_USED_SUCCESSFULLY, surface);
            listener = null;
            executor.execute(() -> l.accept(result));
        }
    }

    /** The request was cancelled before the camera used a surface. */
    public static final class RequestCancelledException extends RuntimeException {
        public RequestCancelledException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class Result {
        public static final int RESULT_SURFACE_USED_SUCCESSFULLY = 0;
        public static final int RESULT_REQUEST_CANCELLED = 1;
        private final int resultCode;
        private final Surface surface;

        Result(int resultCode, Surface surface) {
            this.resultCode = resultCode;
            this.surface = surface;
        }

        public static Result of(int resultCode, Surface surface) {
            return new Result(resultCode, surface);
        }

        public int getResultCode() {
            return resultCode;
        }

        public Surface getSurface() {
            return surface;
        }
    }
}
