/*
 * Implements RemoteService with every getter returning zero; asBinder hands back whatever IBinder
 * is stored in the public binder field, which stays null until assigned.
 */
package remote;

import android.os.IBinder;

public final class ServiceProxy implements RemoteService {
    public IBinder binder;

    @Override
    public int getFirstValue() {
        return 0;
    }

    @Override
    public int getSecondValue() {
        return 0;
    }

    @Override
    public int getThirdValue() {
        return 0;
    }

    @Override
    public int getFourthValue() {
        return 0;
    }

    @Override
    public int getFifthValue() {
        return 0;
    }

    @Override
    public int getSixthValue() {
        return 0;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
