// Stand-in for the native library libPPCompp2-v1.60.so: under Robolectric this shadow gives
// br.com.talrezo.sunmi.ppcomp.hemv.HEMVCbk's native methods their library answers (CAPKs from the
// loaded tables; PIN steps and results accepted). Registered in src/test/resources/robolectric.properties.
package libppcompp2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "br.com.talrezo.sunmi.ppcomp.hemv.HEMVCbk", isInAndroidSdk = false)
public class ShadowHEMVCbk {
    @Implementation
    protected byte[] getCAPK(byte[] rid, int keyIndex) {
        return PPCompp2.LIB.capk(PPCompp2.hex(rid), keyIndex);
    }

    @Implementation
    protected byte[] getTermData(int tag) {
        return null;
    }

    @Implementation
    protected int getOnlinePIN() {
        return 0;
    }

    @Implementation
    protected int getOfflinePIN(int remainTimes) {
        return 0;
    }

    @Implementation
    protected int infResult(int status) {
        return 0;
    }
}
