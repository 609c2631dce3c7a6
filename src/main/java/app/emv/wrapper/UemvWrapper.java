/*
 * Reads EMV tag values from the device EMV service and packs a list of tags into one hex string of
 * concatenated TLV encodings. When the service returns an empty string for a tag, a value given
 * earlier to feedTag is used instead. The static initializer sets tagPrimary and tagSecondary once
 * per class load from the firmware version and device model. processTags compares an EmvFullData
 * flag against tagPrimary. Each instance owns its tagCache: feedTag fills it and getTag reads it.
 */
package app.emv.wrapper;

import versioning.VersionComparator;

import device.bridge.DeviceHelper;

import device.service.DeviceServiceProxy;

import app.emv.EmvFullData;
import app.emv.EmvService;
import app.emv.EmvServiceProxy;

import app.util.ContextProvider;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import tlv.TlvFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UemvWrapper {
    public static final Logger logger;
    public static final VersionComparator versionComparator;
    public static int tagPrimary;           // default 0x52
    public static int tagSecondary;         // default 0x51

    public final HashMap tagCache;
    public final EmvService service;

    static {
        logger = LoggerFactory.getLogger("UEMVWrapper");
        if (VersionComparator.instance == null) {
            VersionComparator.instance = new VersionComparator(8);
        }
        versionComparator = VersionComparator.instance;
        int primary = 0x52;
        int secondary = 0x51;

        DeviceHelper helper = DeviceHelper.instance;
        String firmware = helper.getFirmwareVersion();
        String model;
        try {
            model = ((DeviceServiceProxy) helper.getDeviceManager()).getDeviceInfo().model;
        } catch (RemoteException e) {
            e.printStackTrace();
            // With no model the swap check below fails, so the defaults 0x52 and 0x51 stay.
            model = "";
        }
        // older firmware on this model swaps the two values
        if (versionComparator.compare(firmware, "4.6.60") < 0 && model.equals("APOS A8OVS")) {
            primary = 0x51;
            secondary = 0x52;
        }
        tagPrimary = primary;
        tagSecondary = secondary;
    }

    public UemvWrapper() {
        tagCache = new HashMap();
        service = DeviceHelper.instance.getEmvService();
    }

    /**
     * Stores valueTag for str only while the service reads str as empty, and a later feed for the
     * same tag replaces it. A RemoteException is logged and nothing is stored.
     */
    public final void feedTag(String str, String valueTag) {
        try {
            String value = ((EmvServiceProxy) service).readTrack(str);
            if (value.isEmpty()) {
                tagCache.put(str, valueTag);
            }
        } catch (RemoteException ex) {
            logger.error("feedTag: ", ex);
        }
    }

    /**
     * The service value wins. The cached value is returned only when the service gives an empty
     * string and a fallback exists. RemoteException propagates, and processTags turns it into a
     * null result.
     */
    public final String getTag(String str) throws RemoteException {
        String value = ((EmvServiceProxy) service).readTrack(str);
        if (value.isEmpty() && tagCache.containsKey(str)) {
            value = (String) tagCache.get(str);
        }
        return value;
    }

    public final String processTags(LinkedList j6List, EmvFullData emvFullData) {
        int index = 0;
        String result = "";
        // Null or empty input gives an empty string; null is kept for a RemoteException.
        if (j6List == null || j6List.isEmpty()) {
            return result;
        }

        ArrayList tlvList = new ArrayList();
        try {
            Iterator iteratorJ6 = j6List.iterator();
            while (iteratorJ6.hasNext()) {
                String tagName = (String) iteratorJ6.next();
                String value = getTag(tagName);
                if (value != null && value.length() != 0) {
                    // The tag's value is hex text, so its bytes are decoded from it.
                    byte[] bytes = ContextProvider.hexToBytes(value);
                    // Only for tag "95", when flag5 equals tagPrimary and flag1 is 2, the highest
                    // bit of the first value byte is forced on. For example, 0x00 becomes 0x80.
                    if (emvFullData != null && emvFullData.flag5 == tagPrimary
                            && tagName.equals("95") && emvFullData.flag1 == 2) {
                        bytes[0] |= 1 << 7;
                    }

                    TlvFactory tlv = TlvFactory.create(tagName, bytes);
                    int length = tlv.length;
                    if (length <= -1) {
                        // decode the BER length that follows the one- or two-byte tag
                        int lengthIndex = 1;
                        // Low five bits all set (0x1F) mark a two-byte tag, so the length byte
                        // sits at index 2 instead of 1. For example, a tag starting with 0x9F.
                        if ((tlv.value[0] & 31) == 31) {
                            ++lengthIndex;
                        }

                        byte lengthByte = tlv.value[lengthIndex];
                        int lengthBytes;
                        // A length byte below 0x80 is the length itself, so 0x05 means 5.
                        // Otherwise its low seven bits count the bytes that follow, so 0x82 gives
                        // lengthBytes 3.
                        if ((lengthByte & 128) == 0) {
                            lengthBytes = 1;
                        } else {
                            lengthBytes = 1 + (lengthByte & 127);
                        }

                        if (lengthBytes == 1) {
                            length = lengthByte & 255;
                        } else {
                            length = 0;

                            // Big-endian accumulation, so 0x82 0x01 0x00 gives 256. Only this
                            // long-form path writes the length back into tlv.length.
                            for (int k = 1; k < lengthBytes; ++k) {
                                length = length << 8 | tlv.value[lengthIndex + k] & 255;
                            }

                            tlv.length = length;
                        }
                    }

                    // Zero-length entries are dropped. A null encoding throws
                    // IllegalArgumentException, which escapes processTags uncaught.
                    if (length != 0) {
                        if (tlv.value != null) {
                            tlvList.add(tlv);
                        } else {
                            throw new IllegalArgumentException("tlv is not valid!");
                        }
                    }
                }
            }

            if (tlvList.size() == 0 || tlvList.isEmpty()) {
                return result;
            }

            // Each tlv.value starts with its tag, so the hex output lists TLVs in j6List order,
            // minus skipped tags.
            byte[][] src = new byte[tlvList.size()][];
            while (index < tlvList.size()) {
                src[index] = ((TlvFactory) tlvList.get(index)).value;
                ++index;
            }

            byte[] tmp = ContextProvider.concatenate(src);
            result = ContextProvider.toHex(tmp);
        } catch (RemoteException ex) {
            logger.error("processTags: ", ex);
            result = null;
        }

        return result;
    }
}
