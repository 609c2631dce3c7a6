// Stand-in for the vendor pay SDK's connection callback, which can't be had.
package paykernel;

public interface PaySdkConnectCallback {
    void onConnectPaySDK();

    void onDisconnectPaySDK();
}
