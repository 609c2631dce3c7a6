/*
 * Builds a map from KeyInformation to KeyLocation out of configuration strings read either from
 * Properties or from a remote parameter file. Both loaders replace the map and update the three
 * working-key modes when their entries are present. They then pass each master-key and DUKPT entry
 * to processKey with a fixed encryption type and mode. processKey parses each semicolon-separated
 * entry and, depending on the device mode from getMode, either fills kapId and region or forces
 * them to zero.
 */
package app.keymapper;

import android.os.RemoteException;

import paramfile.ParamFileProxy;

import device.bridge.DeviceHelper;
import device.service.DeviceServiceProxy;

import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class KeyMapper {

    public static final Logger logger = LoggerFactory.getLogger("KeyMapperCommon");

    public HashMap keyMap;
    public String sourceName;
    public int secureMode;
    public int pinMode;
    public int blockMode;
    /**
     * Device mode cache for getMode: -1 means not fetched yet, and any other value is returned
     * without querying the device.
     */
    public int cachedMode;
    /**
     * Both defaults are unboxed in processKey for every non-empty entry, so they must be non-null
     * before any entry is parsed, or a NullPointerException is thrown.
     */
    public Integer defaultKapId;
    public Integer defaultKeyId;
    public String iniPath;

    public final int getMode() {
        Logger logger = KeyMapper.logger;
        try {
            if (cachedMode != -1) {
                logger.trace("KeyMapper.getMode(): returning cached {}", this.cachedMode);
            } else {
                cachedMode = ((DeviceServiceProxy) DeviceHelper.instance.getDeviceManager()).getDeviceInfo().mode;
                logger.trace("KeyMapper.getMode() = {}", this.cachedMode);
            }

        } catch (Exception e) {
            // A failure is cached as 1, so later calls return 1 without retrying the device.
            logger.error("KeyMapper.getMode(): " + e.getMessage() + "; returning 1 (NORMAL_STATE)", e);
            this.cachedMode = 1; // NORMAL_STATE
        }
        return this.cachedMode;
    }


    public final void processIni(Properties properties) {


        String iniPath = this.iniPath;


        logger.trace("KeyMapper.processIni({})", iniPath);


        // A fresh map is created, while secureMode, pinMode and blockMode keep their previous
        // values when their property is missing or empty.
        this.keyMap = new HashMap();
        this.sourceName = iniPath;
        String sectionWk = "WK_3DES_SECURE";


        String value = properties.getProperty(sectionWk);
        // Integer.parseInt throws NumberFormatException on a non-numeric value, and that exception
        // propagates out of processIni.
        if (value != null && !value.isEmpty()) this.secureMode = Integer.parseInt(value);

        sectionWk = "WK_3DES_PIN";


        value = properties.getProperty(sectionWk);
        if (value != null && !value.isEmpty()) this.pinMode = Integer.parseInt(value);

        sectionWk = "WK_3DES_BLOCK";


        value = properties.getProperty(sectionWk);
        if (value != null && !value.isEmpty()) this.blockMode = Integer.parseInt(value);


        sectionWk = "MK_3DES_PIN";


        value = properties.getProperty(sectionWk);
        if (value != null && !value.isEmpty()) {
            // Encryption type 0 is used for the PIN entries and 1 for the BLOCK entries; mode 1 is
            // used for MK and 3 for DUKPT.
            this.processKey(value, 0, 1);
        }


        sectionWk = "MK_3DES_BLOCK";


        value = properties.getProperty(sectionWk);
        if (value != null && !value.isEmpty()) {
            this.processKey(value, 1, 1);
        }


        sectionWk = "DUKPT_3DES_PIN";


        value = properties.getProperty(sectionWk);
        if (value != null && !value.isEmpty()) {
            this.processKey(value, 0, 3);
        }


        sectionWk = "DUKPT_3DES_BLOCK";


        value = properties.getProperty(sectionWk);
        if (value != null && !value.isEmpty()) {
            this.processKey(value, 1, 3);
        }

    }

    public final void processParam(ParamFileProxy paramFile) throws RemoteException {

        ParamFileProxy paramFileProxy = paramFile;
        logger.trace("KeyMapper.processParam");


        // Same sequence as processIni, but values come from the remote parameter file; a
        // RemoteException from getParam leaves the new map holding only the entries processed so
        // far.
        this.keyMap = new HashMap();
        this.sourceName = "Parâmetro";
        String sectionWk = "WK_3DES_SECURE";


        String value = paramFileProxy.getParam(sectionWk);
        if (value != null && !value.isEmpty()) this.secureMode = Integer.parseInt(value);

        sectionWk = "WK_3DES_PIN";


        value = paramFileProxy.getParam(sectionWk);
        if (value != null && !value.isEmpty()) this.pinMode = Integer.parseInt(value);

        sectionWk = "WK_3DES_BLOCK";


        value = paramFileProxy.getParam(sectionWk);
        if (value != null && !value.isEmpty()) this.blockMode = Integer.parseInt(value);


        sectionWk = "MK_3DES_PIN";

        value = paramFileProxy.getParam(sectionWk);
        if (value != null && !value.isEmpty()) {
            this.processKey(value, 0, 1);
        }


        sectionWk = "MK_3DES_BLOCK";

        value = paramFileProxy.getParam(sectionWk);
        if (value != null && !value.isEmpty()) {
            this.processKey(value, 1, 1);
        }

        sectionWk = "DUKPT_3DES_PIN";


        value = paramFileProxy.getParam(sectionWk);
        if (value != null && !value.isEmpty()) {
            this.processKey(value, 0, 3);
        }


        sectionWk = "DUKPT_3DES_BLOCK";


        value = paramFileProxy.getParam(sectionWk);
        if (value != null && !value.isEmpty()) {
            this.processKey(value, 1, 3);
        }

    }

    public final void processKey(String keyConfig, int encryptionType, int mode) {

        String[] entries;
        String entry;
        Pattern entrySeparator = Pattern.compile("\\;");

        // Slot numbers are positions in this split, so empty entries are skipped but still use up
        // an index: "5;;7" yields slots 0 and 2.
        entries = entrySeparator.split(keyConfig);


        for (int index = 0; index < entries.length; ++index) {
            entry = entries[index].trim();
            if (!entry.isEmpty()) {
                KeyInformation keyInformation = new KeyInformation(index, encryptionType, mode);
                KeyLocation keyLocation = new KeyLocation();
                int defaultKapId = this.defaultKapId;
                int defaultKeyId = this.defaultKeyId;

                Pattern fieldSeparator = Pattern.compile("\\:");

                // Each entry has the form keyId[:kapId[:region]]; for example, "12:3:1" gives
                // keyId 12, kapId 3 and region 1 when the device mode is not 3.
                String[] kIndex = fieldSeparator.split(entry);
                if (kIndex.length > 0) keyLocation.keyId = Integer.parseInt(kIndex[0]);

                // getMode is called for each entry but is served from cachedMode once that field
                // holds a value other than -1.
                if (getMode() != 3) {
                    if (kIndex.length > 1) {
                        keyLocation.kapId = Integer.parseInt(kIndex[1]);
                    } else {
                        // A missing second field takes defaultKeyId, and a missing third field
                        // takes defaultKapId.
                        keyLocation.kapId = defaultKeyId;
                    }

                    if (kIndex.length > 2) {
                        keyLocation.region = Integer.parseInt(kIndex[2]);
                    } else {
                        keyLocation.region = defaultKapId;
                    }
                } else {
                    keyLocation.kapId = 0;
                    keyLocation.region = 0;
                }

                logger.debug("KeyMapper.processKey({}, {}): {} -> {}", encryptionType, mode, keyInformation, keyLocation);
                // An equal KeyInformation from a later call with the same type and mode replaces
                // the earlier location.
                this.keyMap.put(keyInformation, keyLocation);
            }
        }

    }

    @Override
    public final String toString() {
        // Shows the entry count, or <no map> before either loader has run.
        return String.format(Locale.US, "KeyMapper{ %s: %s }", this.sourceName, this.keyMap == null ? "<no map>" : this.keyMap.size());
    }
}
