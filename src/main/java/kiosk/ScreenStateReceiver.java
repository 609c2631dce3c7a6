/*
 * Turns screen on and off broadcasts into map events on the activity's current event sink, each
 * typed screen_state_changed and carrying screen_on and manual flags.
 */
package kiosk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.suitable.web.tablet.MainActivity;

import io.flutter.plugin.common.EventChannel;

import kotlin.Pair;

import maps.MapUtils;

public final class ScreenStateReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public ScreenStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the two screen actions send anything, and only while a sink is set, which is between
     * ScreenEventHandler's onListen and onCancel. Every event has manual true. A null intent, a
     * null action or any other action sends nothing.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    // The sink is read once into a local, so the null check and the send use the
                    // same reference even if onCancel clears the field in between.
                    EventChannel.EventSink eventSinkOn = this.activity.eventSink;
                    if (eventSinkOn != null) {
                        eventSinkOn.success(MapUtils.of(
                                new Pair("type", "screen_state_changed"),
                                new Pair("screen_on", Boolean.TRUE),
                                new Pair("manual", Boolean.TRUE)));
                    }
                    return;
                case Intent.ACTION_SCREEN_OFF:
                    EventChannel.EventSink eventSinkOff = this.activity.eventSink;
                    if (eventSinkOff != null) {
                        eventSinkOff.success(MapUtils.of(
                                new Pair("type", "screen_state_changed"),
                                new Pair("screen_on", Boolean.FALSE),
                                new Pair("manual", Boolean.TRUE)));
                    }
                    return;
            }
        }
        if (intent != null) {
            intent.getAction();
        }
    }
}
