/*
 * Sets EthernetProxy's remote to an in-process Stub and checks that applyConfig and checkAddress
 * reach it with their arguments and that their true results come back. The Stub writes each call
 * into one StringBuilder, so the final string checks arguments and order together.
 */
package com.brirara.apiservice.aidl.ethernet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import ethernet.EthernetProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Ethernet service's calls, sent through the program's proxy to its Stub. */
@RunWith(RobolectricTestRunner.class)
public class UEthernetTest {
    @Test
    public void theConfigurationToApplyAndTheAddressToCheckReachTheService() throws Exception {
        StringBuilder calls = new StringBuilder();
        EthernetProxy proxy = new EthernetProxy();
        proxy.remote = new UEthernet.Stub() {
            public boolean isEnabled() { return true; }
            public boolean close() { return true; }
            public Bundle getConfig() { return null; }
            public Bundle getStatus() { return null; }
            public boolean applyConfig(Bundle config) {
                // Only the "ip" entry is read, so the test checks that the bundle's contents
                // arrive rather than the bundle object itself.
                calls.append("apply ").append(config.getString("ip")).append(';');
                return true;
            }
            public int getErrorCode() { return 0; }
            public boolean isReady() { return true; }
            public boolean isLinkUp() { return true; }
            public boolean checkAddress(String address) {
                calls.append("check ").append(address).append(';');
                return true;
            }
        };

        Bundle config = new Bundle();
        config.putString("ip", "192.168.0.10");
        assertTrue(proxy.applyConfig(config));
        assertTrue(proxy.checkAddress("192.168.0.1"));
        // Each call appends one entry ending in ';', so a repeated, missing or reordered call
        // changes the string.
        assertEquals("apply 192.168.0.10;check 192.168.0.1;", calls.toString());
    }
}
