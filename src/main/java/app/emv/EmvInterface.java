package app.emv;

import android.os.IInterface;

/**
 * The EMV event handler the kernel calls back during a transaction (EMVEventHandler.Stub).
 */
public interface EmvInterface extends IInterface {
}
