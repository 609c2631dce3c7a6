// Stand-in for the device's /system/bin/ping, which the Robolectric host doesn't have: run as
// "java -cp CLASSES ping.DevicePing -c COUNT HOST" (the system property stone.ping.command names
// this command line for stone's ConnectionValidator). It resolves HOST and checks COUNT times
// whether it answers (InetAddress.isReachable), prints ping's summary lines, and exits as ping
// does: 0 when a reply came, 1 when none did, 2 when the host is unknown.
package ping;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public final class DevicePing {
    private static final int TIMEOUT_MS = 1000;

    public static void main(String[] args) {
        int count = 1;
        String host = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-c") && i + 1 < args.length) {
                count = Integer.parseInt(args[++i]);
            } else {
                host = args[i];
            }
        }
        if (host == null) {
            System.err.println("usage: ping [-c count] host");
            System.exit(2);
        }
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            System.err.println("ping: unknown host " + host);
            System.exit(2);
            return;
        }
        System.out.println("PING " + host + " (" + address.getHostAddress() + ")");
        int received = 0;
        for (int seq = 1; seq <= count; seq++) {
            long start = System.nanoTime();
            boolean reply;
            try {
                reply = address.isReachable(TIMEOUT_MS);
            } catch (IOException e) {
                reply = false;
            }
            if (reply) {
                received++;
                System.out.printf("reply from %s: seq=%d time=%.1f ms%n", address.getHostAddress(), seq,
                        (System.nanoTime() - start) / 1e6);
            }
        }
        System.out.println("--- " + host + " ping statistics ---");
        System.out.println(count + " packets transmitted, " + received + " received");
        System.exit(received > 0 ? 0 : 1);
    }
}
