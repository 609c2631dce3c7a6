/*
 * Stream handler for an event channel. Listening stores the sink on the activity, sends the
 * current lock-task state once, and registers kioskController for screen on and off broadcasts;
 * cancelling clears the sink and unregisters the receiver.
 */
package kiosk;

import android.content.Intent;
import android.content.IntentFilter;

import br.suitable.web.tablet.MainActivity;

import io.flutter.plugin.common.EventChannel;

public final class ScreenEventHandler implements EventChannel.StreamHandler {
    public final MainActivity activity;

    public ScreenEventHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink events) {
        this.activity.eventSink = events;
        if (events != null) {
            events.success(this.activity.isLockTaskActive());
        }
        // A registration error is caught and dropped, and the sink stored above stays set.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            this.activity.registerReceiver(this.activity.kioskController, filter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public final void onCancel(Object arguments) {
        this.activity.eventSink = null;
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which this catch absorbs.
        try {
            this.activity.unregisterReceiver(this.activity.kioskController);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
