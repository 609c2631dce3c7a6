/*
 * Binder-backed interface with eight int getters; through IInterface, implementations also return
 * their IBinder from asBinder.
 */
package app.aidl;

import android.os.IInterface;

public interface RemoteStatus extends IInterface{
    public int getIndex ();
    public int getRate ();
    public int getLevel ();
    public int getMode ();
    public int getSize ();
    public int getCount ();
    public int getStatus ();
    public int getFlags ();
}
