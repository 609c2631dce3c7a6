package app.camera.request;

import androidx.camera.core.ImageProxy;

import java.util.ArrayDeque;

/**
 * Zero-shutter-lag control: keeps the latest camera images in a ring buffer.
 */
public final class ZeroShutterLagController {

    public final ImageBuffer imageBuffer = new ImageBuffer(3);

    public static final class ImageBuffer {
        private final int capacity;
        private final ArrayDeque<ImageProxy> images = new ArrayDeque<>();

        public ImageBuffer(int capacity) {
            this.capacity = capacity;
        }

        /**
         * Queues an image; when the buffer is full the oldest image is closed and dropped.
         */
        public synchronized void enqueue(ImageProxy image) {
            if (images.size() >= capacity) {
                images.removeFirst().close();
            }
            images.addLast(image);
        }
    }
}
