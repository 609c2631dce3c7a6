/*
 * Runs a monitor in one of two roles, fixed by the constructor used and stored in kind: a
 * TaggedHandler-based command role and a Context-based environment role. Every lifecycle override
 * switches on kind. In the command role, startMonitoring registers two handlers, and the DataBlock
 * held in handler is added to the delegate's secondary list on foreground and removed on
 * background. In the environment role, startMonitoring registers the ServiceHub, and each
 * foreground builds and emits a device-info result.
 */
package app.commands;

import tasks.EmojiInitializer;

import app.core.TaggedHandler;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.CopyOnWriteArrayList;

import diagnostics.PackageInfoReader;

import app.session.EventMonitor;
import app.adapter.ObjectWrapper;
import app.adapter.CardResultListener;
import app.device.ServiceHub;
import app.support.TaggedHolder;
import app.environment.StackTraceFormatter;
import diagnostics.DeviceContext;
import diagnostics.DeviceReport;
import app.results.DeviceInfoResult;

public final class PluginCommandBridge extends EventMonitor {
    /**
     * 0 selects the command branches and any other value selects the environment branches. Only
     * the two constructors set it, to 0 or 1.
     */
    public final int kind;
    public final Object delegate;
    public final Object handler;

    public PluginCommandBridge(TaggedHandler delegate) {
        super();
        this.kind = 0;
        new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // One DataBlock is built here and reused, so the remove in onBackground finds the same
        // object that onForeground added.
        this.handler = new DataBlock(this);
        this.delegate = delegate;
    }

    @Override
    public final String getMonitorName() {
        switch (this.kind) {
            case 0:
                return "commands";
            default:
                return "environment";
        }
    }

    @Override
    public final void startMonitoring() {
        switch (this.kind) {
            case 0:
                registerHandler(TypefaceProvider.class, new MultiModeHandler(this, 0));
                registerHandler(TextLayoutUtils.class, new ObjectWrapper(this, 25));
                return;
            default:
                registerHandler(StackTraceFormatter.class, (ServiceHub) this.delegate);
                return;
        }
    }

    @Override
    public final void onForeground() {
        switch (this.kind) {
            case 0:
                {
                    ((CopyOnWriteArrayList) ((TaggedHandler) this.delegate).secondary).add((DataBlock) this.handler);
                    return;
                }
            default:
                {
                    CardResultListener holder = (CardResultListener) this.handler;
                    holder.getClass();
                    DeviceReport info = null;
                    // If building throws, info stays null and a DeviceInfoResult wrapping null is
                    // still emitted, so each foreground in this role emits one result.
                    try {
                        info = ((ServiceHub) holder.target).buildDeviceInfo();
                    } catch (Exception ex) {}
                    emit(new DeviceInfoResult(info));
                    return;
                }
        }
    }

    @Override
    public void onBackground() {
        switch (this.kind) {
            case 0:
                {
                    ((CopyOnWriteArrayList) ((TaggedHandler) this.delegate).secondary).remove((DataBlock) this.handler);
                    return;
                }
            default:
                return;
        }
    }

    public PluginCommandBridge(Context context) {
        super();
        this.kind = 1;
        ServiceHub hub = new ServiceHub(new PackageInfoReader(context), new DeviceContext(context), new TaggedHolder(context, 27), new TaggedHolder(28, false));
        this.delegate = hub;
        CardResultListener holder = new CardResultListener(23, false);
        // onForeground reaches the hub through this target field rather than through delegate.
        holder.target = this.delegate;
        this.handler = holder;
    }
}
