/*
 * Binder interface returning keyboard and navigation-bar state as int codes; only
 * setKeyboardEnabled declares RemoteException.
 */
package keyboard;

import android.os.IInterface;
import android.os.RemoteException;

public interface KeyboardService extends IInterface {
    int isNavigationBarEnabled() ;

    int getKeyboardType() ;
    int getKeyboardMode() ;
    int getKeyboardStatus();
    int getKeyboardLayout() ;

    int setKeyboardEnabled(boolean z) throws RemoteException ;
}
