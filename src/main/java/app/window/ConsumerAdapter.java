/*
 * Forwards each WindowLayoutInfo it receives to one of two targets chosen by kind. Kind 0 sends it
 * to a PinpadSession's onWindowLayoutChanged, and any other kind sends it to a FlutterView's
 * display-feature listener.
 */
package app.window;

import androidx.core.util.Consumer;
import app.pinpad.PinpadCallback;
import app.pinpad.PinpadSession;

import io.flutter.embedding.android.FlutterView;

public final class ConsumerAdapter implements Consumer {
  public final Object target;
  public final int kind;

  public ConsumerAdapter(final Object target, final int kind) {
      this.kind = kind;
      this.target = target;
  }

  @Override
  public final void accept(Object value) {
      // target must match kind, or the cast throws ClassCastException.
      switch (this.kind) {
          case 0:
            ((PinpadSession) (PinpadCallback) this.target).onWindowLayoutChanged((WindowLayoutInfo) value);
            break;
          default:
              ((FlutterView) this.target).setWindowInfoListenerDisplayFeatures((WindowLayoutInfo) value);
            break;
      }
   }
}
