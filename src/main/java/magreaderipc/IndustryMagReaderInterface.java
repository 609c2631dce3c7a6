/*
 * Declares the eight remote calls of the UIndustryMagReader service; none takes parameters here
 * because UIndustryMagReaderProxy writes each call's argument values itself, and only
 * exchangeBytes returns a value, the int read from the reply.
 */
package magreaderipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UIndustryMagReader" interface, as UIndustryMagReader.Stub serves them.
 */
public interface IndustryMagReaderInterface extends android.os.IInterface {
    void submitFirstInt() throws RemoteException;
    void submitSecondInt() throws RemoteException;
    void submitThirdInt() throws RemoteException;
    void attachSwipeListener() throws RemoteException;
    void submitNoArgs() throws RemoteException;
    void submitFourthInt() throws RemoteException;
    void submitFifthInt() throws RemoteException;
    int exchangeBytes() throws RemoteException;
}
