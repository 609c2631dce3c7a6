package app.component;

import tasks.Sequence;

import app.worker.TaskRunner;
import app.support.BarcodeScannerCreator;
import app.support.BarcodeScannerFactory;

import app.registry.ComponentRegistrar;
import app.registry.ComponentDefinition;

import app.common.ComponentProvider;
import app.common.ComponentContainerHandle;
import app.common.ComponentFactoryHelper;
import app.common.ComponentLookup;
import app.common.ReferenceCleanerComponent;
import app.common.ReferenceCleanup;
import app.common.ReferenceTracker;

import app.service.ComponentService;
import app.tracking.ComponentTracker;

import android.content.Context;

import com.google.android.gms.internal.mlkit_common.zzss;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Provider;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * A single factory class that serves many components. Each kind value builds one type, and any
 * kind outside 0 to 9 builds a BarcodeScannerFactory.
 */
public final class ComponentDispatcher implements ComponentFactory {
    public final int kind;

    public ComponentDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create(ComponentContainer c) {
        Object dep;
        switch (kind) {
            case 0:
                dep = c.get(ComponentContainerHandle.class);
                return new ComponentService();
            case 1:
                return new ComponentFactoryHelper();
            case 2:
                // Passes every registered ComponentRegistrar from the container as one set.
                Set<ComponentRegistrar> setth = c.setOf(ComponentRegistrar.class);
                return new ComponentDefinition(setth);
            case 3:
                // Hands over a provider instead of an instance, so the helper is resolved only
                // when the provider is asked.
                Provider<ComponentFactoryHelper> provRef2 = c.getProvider(ComponentFactoryHelper.class);
                return new ReferenceCleanerComponent(provRef2);
            case 4:
                // Every call with this kind starts a new cleaner thread for the tracker it
                // returns.
                ReferenceTracker tracker = new ReferenceTracker();
                Sequence sequence = new Sequence(1);
                ReferenceQueue queue = tracker.referenceQueue;
                Set references = tracker.references;
                // The cleanup entry goes into references before the thread starts, so the thread
                // sees it from its first pass.
                references.add(new ReferenceCleanup(tracker, queue, references, sequence));
                // Daemon thread that drains the reference queue.
                TaskRunner runner = new TaskRunner(10, queue, references);
                Thread thread = new Thread(runner, "MlKitCleaner");
                // Daemon status keeps this thread from blocking process exit.
                thread.setDaemon(true);
                thread.start();
                return tracker;
            case 5:
                dep = c.get(ReferenceTracker.class);
                return new ComponentProvider(0);
            case 6:
                ComponentContainerHandle handle = c.get(ComponentContainerHandle.class);
                zzss.zzb("common");
                return new ComponentTracker(0);
            case 7:
                // Hands over a provider, so the tracker is resolved only when the provider is
                // asked.
                Provider<ComponentTracker> provRef = c.getProvider(ComponentTracker.class);
                return new ComponentRegistrar(provRef);
            case 8:
                dep = ComponentLookup.lock;
                Context context = c.get(Context.class);
                return new ComponentLookup(context);
            case 9:
                ComponentContainerHandle ctx2 = c.get(ComponentContainerHandle.class);
                return new BarcodeScannerCreator(ctx2);
            default:
                // Requires the creator, the cleaner and the container handle to be registered in
                // the container.
                BarcodeScannerCreator scannerCreator = c.get(BarcodeScannerCreator.class);
                ReferenceCleanerComponent referenceCleaner =
                        c.get(ReferenceCleanerComponent.class);
                ComponentContainerHandle dep3 = c.get(ComponentContainerHandle.class);
                return new BarcodeScannerFactory(scannerCreator, referenceCleaner, dep3);
        }
    }
}
