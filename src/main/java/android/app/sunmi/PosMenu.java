/*
 * Builds a string listing which settings menu entries to show and sends it through a Parcel as one
 * string. CREATOR rebuilds the builder from that string.
 */
package android.app.sunmi;

import android.os.Parcel;
import android.os.Parcelable;

public class PosMenu implements Parcelable {
    public static final Parcelable.Creator<PosMenu> CREATOR = new Parcelable.Creator<PosMenu>() {
        @Override
        public PosMenu createFromParcel(Parcel source) {
            PosMenu posMenu = new PosMenu();
            posMenu.initFromParcel(source);
            return posMenu;
        }

        @Override
        public PosMenu[] newArray(int size) {
            return new PosMenu[size];
        }
    };
    private StringBuilder mStringBuilder;

    public enum SETTING_MENU {
        WIFI,
        BLUETOOTH,
        ETHERNET,
        SIM_CARDS,
        DATA_USAGE,
        DISPLAY,
        NOTIFICATIONS,
        SOUND,
        APPS,
        STORAGE,
        BATTERY,
        MEMORY,
        CUSTOM_KEY,
        INNER_PRINTER,
        LOCATION,
        SECURITY,
        LANGUAGES_INPUT,
        BACKUP_RESET,
        DATE_TIME,
        ACCESSIBILITY,
        PRINTING,
        LAB,
        ABOUT_DEVICE
    }

    private void initFromParcel(Parcel in) {
        this.mStringBuilder = new StringBuilder(in.readString());
    }

    public String getSettingMenu() {
        return this.mStringBuilder.toString();
    }

    /**
     * Must run before setSettingMenu or getSettingMenu on an instance made with the no-argument
     * constructor, because mStringBuilder starts null.
     */
    public void initSettingMenu() {
        this.mStringBuilder = new StringBuilder();
    }

    public void setSettingMenu(SETTING_MENU settingMenu, boolean isShow) {
        // Each call appends the enum ordinal, a colon, the flag and a semicolon. Showing WIFI and
        // then hiding SOUND gives "0:true;7:false;". Reordering the enum therefore changes the
        // encoded values, and repeating an entry appends a duplicate pair.
        this.mStringBuilder.append(settingMenu.ordinal()).append(":").append(isShow).append(";");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getSettingMenu());
    }
}
