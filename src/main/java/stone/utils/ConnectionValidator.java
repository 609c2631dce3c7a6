/*
 * Checks connectivity in two stages: the constructor records which of the Wi-Fi, mobile and
 * Ethernet networks are connected at that moment, and testConnection then requires that record to
 * be non-empty before running an external ping. The record is taken only once, so a network that
 * comes up or drops after construction is not reflected until a new instance is made.
 * testConnection either returns true or throws ConnectionNotFoundException; it never returns
 * false.
 */
package stone.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import stone.exception.ConnectionNotFoundException;

public class ConnectionValidator {

    private Context context;
    /**
     * Filled once by the constructor with at most three entries, one per network type found
     * connected.
     */
    List<NetworkInfo> networkInfoList;

    public ConnectionValidator(Context context){
        this.context = context;
        networkInfoList = new ArrayList<>();
        // Must run after the list above is created, since it adds to that list.
        getAvailableConnections();
    }

    /**
     * The result is ping's exit status: true only when it exits 0 (a reply came). The output is
     * read to end-of-stream so the ping can finish, and the text itself is not inspected.
     */
    private boolean doPing(){
        Runtime runtime;
        Process ipProcess = null;
        try {
            runtime = Runtime.getRuntime();
            // The command can be replaced through the stone.ping.command system property;
            // Runtime.exec with a single string splits it on whitespace into program and
            // arguments.
            ipProcess = runtime.exec(System.getProperty("stone.ping.command", "/system/bin/ping -c 1 google.com"));
            InputStream input = ipProcess.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(input);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();

            int read = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((read = bufferedReader.read(buffer)) > 0) {
                output.append(buffer, 0, read);
            }

            bufferedReader.close();
            return ipProcess.waitFor() == 0;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }catch (Throwable t){
            return false;
        }finally {
            // destroy also closes the process's input, output and error streams.
            if (ipProcess != null) {
                ipProcess.destroy();
            }
        }
    }

    private void getAvailableConnections(){
        ConnectivityManager connectivity = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

         NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ( wifi != null && wifi.isConnected() )
            networkInfoList.add(wifi);

        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ( mobile != null && mobile.isConnected() )
           networkInfoList.add(mobile);

        NetworkInfo eth = connectivity.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if ( eth != null && eth.isConnected() )
            networkInfoList.add(eth);

        LogUtils.logdInternal("getAvailableConnections", "Available stone.connections: " +  networkInfoList.toString());

    }

    private Context getContext() {
        return context;
    }

    public boolean testConnection() throws ConnectionNotFoundException {
        // When no network was connected at construction, the ping is skipped entirely.
        if(networkInfoList.isEmpty()) throw new ConnectionNotFoundException();
        boolean result = doPing();
        if(!result) throw new ConnectionNotFoundException();
        return result;
    }
}
