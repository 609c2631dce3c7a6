// Stand-in for the native library libPPCompp2-v1.60.so: under Robolectric (the Android host here)
// this shadow gives br.com.talrezo.sunmi.ppcomp.PPCompImplementation's native methods their
// library code (PPCompp2). Robolectric makes the class's System.loadLibrary a no-op, so the
// library counts as loaded. Registered in src/test/resources/robolectric.properties.
package libppcompp2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "br.com.talrezo.sunmi.ppcomp.PPCompImplementation", isInAndroidSdk = false)
public class ShadowPPCompImplementation {
    @Implementation
    protected int ppcompMsgFunc(int msg, byte[] input, byte[] output) {
        return PPCompp2.LIB.ppcompMsgFunc(msg, input, output);
    }

    @Implementation
    protected void initBC() {
        PPCompp2.LIB.initBC();
    }

    @Implementation
    protected int checkSerialization(byte[] input) {
        return PPCompp2.LIB.checkSerialization(input);
    }

    @Implementation
    protected int execSerialization(byte[] output) {
        return PPCompp2.LIB.execSerialization(output);
    }

    @Implementation
    protected int abortSerializedCmd() {
        return PPCompp2.LIB.abortSerializedCmd();
    }

    @Implementation
    protected int abecsGetResponse(int sizeRdData, int isize, int[] outLen, byte[] outBuffer) {
        return PPCompp2.LIB.abecsGetResponse(sizeRdData, isize, outLen, outBuffer);
    }

    @Implementation
    protected int abecsLookResponse(int maxLen, int nid, int[] nret, int[] outType, byte[] outBuffer) {
        return PPCompp2.LIB.abecsLookResponse(maxLen, nid, nret, outType, outBuffer);
    }

    @Implementation
    protected int abecsSetParam(int id, int longString, byte[] inString) {
        return PPCompp2.LIB.abecsSetParam(id, longString, inString);
    }

    @Implementation
    protected static boolean testCancel() {
        return PPCompp2.LIB.testCancel();
    }
}
