/*
 * Android IInterface exposing five int getters of a remote service.
 */
package app.remote;

import android.os.IInterface;

public interface RemoteService extends IInterface {

    int getTimeout();

    int getStatus();

    int getMode();

    int getSlot();

    int getCardCount();
}
