// Stand-in for the PHC service app (package br.com.calnolio.selvetix.phc, service action
// br.com.calnolio.selvetix.phc.service.PHCService), which can't be had: it serves the
// PHCBinderContract binder and hands out, per service name, the hosts of the system property
// phc.hosts (comma-separated ip:port, default 127.0.0.1:<loopback.port>). The priority host of a
// service is the first one not dropped; each fallbackHost call gives the next one, null past the
// last; updateHosts with a reason drops the current priority host of every service to the end of
// its list, and with none restores the configured order.
package br.com.calnolio.selvetix.phc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import br.com.calnolio.selvetix.phc.client.contract.PHCBinderContract;
import br.com.calnolio.selvetix.phc.client.contract.PHCBinderContract_Stub;
import br.com.calnolio.selvetix.phc.client.model.EnvironmentEnum;
import br.com.calnolio.selvetix.phc.client.model.RequestReasonEnum;
import br.com.calnolio.selvetix.phc.client.model.ServiceHost;
import br.com.calnolio.selvetix.phc.client.model.TerminalIdentifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PHCService extends Service {
    public static final String ACTION = "br.com.calnolio.selvetix.phc.service.PHCService";

    /** The host repository behind the binder. */
    public static final class Hosts implements PHCBinderContract {
        private final List<String> configured = new ArrayList<>();
        private final Map<String, List<String>> order = new HashMap<>();
        private final Map<String, Integer> nextFallback = new HashMap<>();
        private String dataCenter = "loopback";
        public TerminalIdentifier terminal;

        public Hosts() {
            String hosts = System.getProperty("phc.hosts", "127.0.0.1:" + System.getProperty("loopback.port", "0"));
            for (String host : hosts.split(",")) {
                if (!host.trim().isEmpty()) configured.add(host.trim());
            }
        }

        private List<String> hostsOf(String serviceName) {
            List<String> list = order.get(serviceName);
            if (list == null) {
                list = new ArrayList<>(configured);
                order.put(serviceName, list);
            }
            return list;
        }

        private ServiceHost host(String serviceName, int index) {
            List<String> list = hostsOf(serviceName);
            if (index >= list.size()) return null;
            String[] ipPort = list.get(index).split(":");
            return new ServiceHost(ipPort[0], index + 1, Integer.parseInt(ipPort[1]), dataCenter, serviceName);
        }

        @Override
        public synchronized void configure(TerminalIdentifier terminalIdentifier, EnvironmentEnum environment) {
            terminal = terminalIdentifier;
            dataCenter = environment == null ? "loopback" : environment.getDescription();
        }

        @Override
        public synchronized ServiceHost priorityHost(String serviceName) {
            nextFallback.put(serviceName, 1);
            return host(serviceName, 0);
        }

        @Override
        public synchronized ServiceHost fallbackHost(String serviceName) {
            Integer index = nextFallback.get(serviceName);
            int i = index == null ? 1 : index;
            nextFallback.put(serviceName, i + 1);
            return host(serviceName, i);
        }

        @Override
        public synchronized void updateHosts(RequestReasonEnum reason) {
            if (reason == null) {
                order.clear();
            } else {
                for (List<String> list : order.values()) {
                    if (!list.isEmpty()) list.add(list.remove(0));
                }
            }
            nextFallback.clear();
        }
    }

    public final Hosts hosts = new Hosts();
    private final IBinder binder = new PHCBinderContract_Stub(hosts);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
