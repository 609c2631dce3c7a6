/*
 * Builds ML Kit and barcode-scanner objects for a Firebase component container, one type per value
 * of kind, which is fixed at construction. Each create call reads kind and builds the matching
 * object, pulling its inputs from the container in one of three ways: get for an instance,
 * getProvider for a lookup done later, and setOf for all registered entries of a type. The kinds
 * feed each other: 1's pool backs 3, 4's cleaner backs 5, 7's registration wraps a provider of 6's
 * zzg, 2 gathers registrations, and 9 and 3 feed the default.
 */
package app.component;

import app.support.BarcodeScannerCreator;
import app.support.BarcodeScannerFactory;

import com.google.mlkit.common.sdkinternal.ExecutorSelector;

import com.google.mlkit.common.internal.model.zzg;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.common.model.RemoteModelManager.RemoteModelManagerRegistration;
import com.google.mlkit.common.model.CustomRemoteModel;
import com.google.mlkit.common.sdkinternal.Cleaner;
import com.google.mlkit.common.sdkinternal.CloseGuard;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.MlKitThreadPool;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;

import android.content.Context;

import com.google.android.gms.internal.mlkit_common.zzss;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Provider;

public final class ComponentDispatcher implements ComponentFactory {
    /**
     * Chooses the branch in create: 0 to 9 each have their own case, and every other value,
     * negatives included, falls to the default scanner-factory case.
     */
    public final int kind;

    public ComponentDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create(ComponentContainer c) {
        switch (kind) {
            case 0:
                return new ModelFileHelper(c.get(MlKitContext.class));
            case 1:
                return new MlKitThreadPool();
            case 2:
                return new RemoteModelManager(c.setOf(RemoteModelManagerRegistration.class));
            case 3:
                // The selector gets a provider rather than the pool itself, so the thread pool is
                // looked up only when the selector asks for it.
                return new ExecutorSelector(c.getProvider(MlKitThreadPool.class));
            case 4:
                // Every call with this kind starts a new cleaner thread ("MlKitCleaner", a daemon
                // draining the reference queue) for the cleaner it returns.
                return Cleaner.create();
            case 5:
                return new CloseGuard.Factory(c.get(Cleaner.class));
            case 6:
                MlKitContext handle = c.get(MlKitContext.class);
                zzss.zzb("common");
                return new zzg(handle);
            case 7:
                // A provider is passed so that building the registration does not force the zzg
                // from kind 6 to be built at this point.
                Provider provRef = c.getProvider(zzg.class);
                return new RemoteModelManagerRegistration(CustomRemoteModel.class, provRef);
            case 8:
                return new SharedPrefManager(c.get(Context.class));
            case 9:
                return new BarcodeScannerCreator(c.get(MlKitContext.class));
            default:
                // Requires the creator, the selector and the container handle to be registered in
                // the container.
                BarcodeScannerCreator scannerCreator = c.get(BarcodeScannerCreator.class);
                ExecutorSelector executorSelector =
                        c.get(ExecutorSelector.class);
                MlKitContext dep3 = c.get(MlKitContext.class);
                return new BarcodeScannerFactory(scannerCreator, executorSelector, dep3);
        }
    }
}
