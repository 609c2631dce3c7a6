// Stand-in for CameraX's DynamicRange (camera-core is not served), under the name the program uses:
// an encoding and a bit depth.
package D;

public final class A_2 {
    public final int encoding;
    public final int bitDepth;

    public A_2(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }
}
