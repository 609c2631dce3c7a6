/*
 * Binder callback with onError and onSuccess; ProgressCallbackProxy sends both across the remote
 * binder.
 */
package ipc;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

import android.os.IInterface;

public interface ProgressCallback extends IInterface {

    void onError();

    void onSuccess();

}
