package support;

import android.os.Bundle;
import android.os.RemoteException;

import app.device.aidl.UDeviceServiceProxy;
import com.brirara.apiservice.aidl.paramfile.UParamFile;
import device.bridge.DeviceHelper;
import device.bridge.RemoteSupplier;

/**
 * Fetches one of the device service's interfaces that are asked for by name, for
 * DeviceHelper.getOrCreate. Kind 16 is a parameter file: the service's PARAM_FILE binder for the
 * named file.
 */
public final class IndexedSupplier implements RemoteSupplier {
    public final int kind;
    public final DeviceHelper helper;
    public final String name;

    public IndexedSupplier(int kind, DeviceHelper helper, String name) {
        this.kind = kind;
        this.helper = helper;
        this.name = name;
    }

    @Override
    public Object supply() throws RemoteException {
        if (kind != 16) {
            throw new IllegalArgumentException("kind " + kind);
        }
        Bundle bundle = new Bundle();
        bundle.putString("service", "PARAM_FILE");
        bundle.putString("file", name);
        return UParamFile.Stub.asInterface(((UDeviceServiceProxy) helper.service).getServiceWithConfig(bundle));
    }
}
