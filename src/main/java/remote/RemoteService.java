/*
 * Binder interface exposing six integer getters on top of the IInterface asBinder contract.
 */
package remote;

import android.os.IInterface;

public interface RemoteService extends IInterface {
    int getFirstValue();

    int getSecondValue();

    int getThirdValue();

    int getFourthValue();

    int getFifthValue();

    int getSixthValue();
}
