/*
 * Static application-wide holder of file names, date patterns, the current session and a registry
 * of pinpad objects. Pinpads are added with addPinpad and looked up by position, but the list's
 * size depends on the Bluetooth adapter: asking for the size while Bluetooth is off empties the
 * list and closes each socket. isConnectedToPinpad relies on that size check, so it can clear the
 * list as well. All members are static and shared across the process.
 */
package stone.utils;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stone.application.SessionApplication;
import stone.user.UserModel;

@Deprecated
public class GlobalInformations extends Application {

    public static final String FILE_HEADER = "header.txt";
    public static final String FILE_TARGE_PASS = "targe.txt";
    public static final String FILE_ERROR_LOG = "error_log.txt";
    public static final String FILE_MERCHANT = "merchant_info.txt";
    public static final String FILE_LOGO_STONE_BMP = "STONE.BMP";
    public static final String FILE_REPRINT_STONE_BMP = "STNRP.BMP";

    public static final String INGENICO = "INGENICO";
    public static final String STRING_FORMAT_DATE = "yyyy-MM-dd";
    public static final String STRING_FORMAT_TIME = "HH:mm:ss";
    public static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat(STRING_FORMAT_DATE, Locale.getDefault());
    public static final SimpleDateFormat FORMAT_HOUR = new SimpleDateFormat(STRING_FORMAT_TIME, Locale.getDefault());

    public static SessionApplication sessionApplication;

    /**
     * Keeps pinpads in insertion order; addPinpad does not check for duplicates, while
     * checkPinpadAtList looks for one by equals.
     */
    protected static final List<PinpadObject> pinpadObjectList = new ArrayList<>();

    public static BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    public static String URL_STONE_LOGO = "http://www.calnolio.com.br/docs/img/logo-recibo.png";

    public static void addPinpad(PinpadObject pinpadObject) {
        pinpadObjectList.add(pinpadObject);
    }

    public static boolean checkPinpadAtList(PinpadObject pinpadObject){
        for (PinpadObject pinpadEntry : pinpadObjectList){
            if (pinpadEntry.equals(pinpadObject)) {
                return true; //Pinpad is already present
            }
        }
        return false;
    }

    public static PinpadObject getPinpadFromListAt(int position){
        // Throws IndexOutOfBoundsException when position is outside the list.
        return pinpadObjectList.get(position);
    }

    public static Integer getPinpadListSize(){
        if(!bluetoothAdapter.isEnabled()) {
            removeAllPinpadsFromList();
            return 0;
        }
        return pinpadObjectList.size();
    }

    public static List<PinpadObject> getPinpadObjectList() {
        return pinpadObjectList;
    }

    public static UserModel getUserModel(int pos) {
        // Returns null when there is no session, its list is null, or its list is empty; a pos
        // past the end of a non-empty list throws IndexOutOfBoundsException.
        if (sessionApplication != null){
            if (sessionApplication.getUserModelList() != null)
                if (sessionApplication.getUserModelList().size() > 0)
                    return sessionApplication.getUserModelList().get(pos);
        }
        return null;
    }

    public static boolean isConnectedToPinpad(){
        if (getPinpadListSize() > 0){
            // With a non-empty list, the answer depends only on whether the first entry is null.
            if (getPinpadFromListAt(0) != null){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    public static void removeAllPinpadsFromList(){
        try{
            // The size is read once before the loop, so it runs once per original entry; the
            // single try around the loop means an exception from one close ends the loop with
            // later entries still listed.
            for (int i = 0, size = pinpadObjectList.size(); i < size; i++) {
                // The list shrinks on each removal, so always take the first entry
                PinpadObject p = pinpadObjectList.remove(0);
                p.getBluetoothSocket().close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes the pinpad itself rather than an index; it closes that pinpad's socket first, then
     * removes list entries equal to it, and a null argument does nothing.
     */
    public static void removePinpadAtIndex(PinpadObject pinpadObject){
        if (pinpadObject != null){
            try {
                pinpadObject.getBluetoothSocket().close();
                for (int i = 0; i < pinpadObjectList.size() ; i ++){
                    if (pinpadObject.equals(pinpadObjectList.get(i))) {
                        pinpadObjectList.remove(i);
                    }
                }
                pinpadObjectList.toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


}
