package ipc;

import android.os.IInterface;

public interface ProgressCallback extends IInterface {

    void onError();

    void onSuccess();
}
