/*
 * Implements the platform network API for Sunmi terminals as a lazily created singleton that
 * configures APNs, sets a global proxy, switches mobile data and reports per-app traffic. Before
 * any service call, the configuring methods ensure the pay service is connected through
 * SunmiKernel. They then call the networkManager or basicOptV2 held by HardwareServices.INSTANCE,
 * turning a RemoteException into false. Traffic reports flow from getAppDataUsageList through
 * getTrafficOfEachApp_HAL, which maps installed-package uids to names and sums NetworkStatsManager
 * summary buckets per package, first for mobile and then for Wi-Fi. The Context taken from the
 * parameters map at construction is shared by all these paths.
 */
package br.com.calnolio.selvetix.hal.sunmi.network;

import util.StringUtils2;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.text.TextUtils;

import br.com.talrezo.sunmi.ppcomp.SunmiKernel;
import br.com.calnolio.selvetix.hal.api.network.ApnInfo;
import br.com.calnolio.selvetix.hal.api.network.AppDataUsage;
import br.com.calnolio.selvetix.hal.api.network.AppNetworkStats;
import br.com.calnolio.selvetix.hal.api.network.Network;

import com.sunmi.pay.hardware.aidlv2.system.BasicOptV2;
import com.sunmi.tmsmaster.aidl.networkmanager.APNConfigInfo;

import hardware.HardwareServices;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe que encapsula as funcionalidades de gerenciamento de rede do SunMi.
 *
 */
public class SunMiNetwork extends Network {

    private static final Logger logger = LoggerFactory.getLogger(SunMiNetwork.class);
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile SunMiNetwork INSTANCE;
    private Context mContext;

    private SunMiNetwork(Map<String, ?> parameters) {
        super(parameters);

        // Taken from the "KEY_CONTEXT" entry; if absent it stays null and every later use, such as
        // getAppInfos, fails with a NullPointerException.
        mContext = (Context) parameters.get("KEY_CONTEXT");

        SunmiKernel kernel = SunmiKernel.getInstance();
        if (!StringUtils2.isConnected(kernel, mContext))
            kernel.connectPayService(false);
    }

    /**
     * Builds a uid-to-package-name map of installed packages; when several packages share a uid,
     * the one put last wins, so its name receives all traffic for that uid.
     */
    private Map<Integer, String> getAppInfos() {
        HashMap<Integer, String> mapApli = new HashMap<>();
        List<PackageInfo> packs = mContext.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {

            PackageInfo p = packs.get(i);
            mapApli.put(p.applicationInfo.uid, p.packageName);

        }
        return mapApli;
    }

    /**
     * Double-checked locking: the parameters are used only by the first successful call, and later
     * calls return the existing instance and ignore their argument.
     */
    public static SunMiNetwork getInstance(Map<String, ?> parameters) {
        if (INSTANCE == null) {
            synchronized (SunMiNetwork.class) {
                if (INSTANCE == null)
                    INSTANCE = new SunMiNetwork(parameters);
            }
        }
        return INSTANCE;
    }

    /**
     * Sums received plus transmitted bytes per package over all summary buckets in the time range,
     * e.g. two buckets for one uid with 100+50 and 200+0 bytes give 350; any exception yields an
     * empty map rather than partial totals.
     */
    private Map<String, Long> getInternalTrafficOfEachApp(final int networkType, final long startTime, final long endTime, Map<Integer, String> appInfos) {
        HashMap<String, Long> usageInfos;
        NetworkStatsManager manager = (NetworkStatsManager) mContext.getSystemService(Context.NETWORK_STATS_SERVICE);
        // The try-with-resources closes the NetworkStats cursor; the null subscriber id is passed
        // straight to querySummary.
        try (NetworkStats networkStats = manager.querySummary(
                networkType, null, startTime, endTime)) {
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            usageInfos = new HashMap<>();
            while (networkStats.hasNextBucket()) {
                networkStats.getNextBucket(bucket);
                // Calculate traffic flow.
                String pkgName = appInfos.get(bucket.getUid());
                // Buckets whose uid has no installed package in appInfos give a null name and are
                // skipped, so their traffic is not reported.
                if (!TextUtils.isEmpty(pkgName)) {
                    if (usageInfos.containsKey(pkgName)) {
                        usageInfos.put(pkgName, usageInfos.get(pkgName) + bucket.getRxBytes() + bucket.getTxBytes());
                    } else {
                        usageInfos.put(pkgName, bucket.getRxBytes() + bucket.getTxBytes());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyMap();
        }
        return usageInfos;
    }

    private Map<String, Long> getTrafficOfEachApp_HAL(final int networkType, final long startTime, final long endTime) {
        // Only Wi-Fi and mobile types are queried; any other type returns an empty map without
        // touching the package manager.
        if (networkType == ConnectivityManager.TYPE_WIFI || networkType == ConnectivityManager.TYPE_MOBILE) {
            Map<Integer, String> appInfos = getAppInfos();
            return getInternalTrafficOfEachApp(networkType, startTime, endTime, appInfos);
        } else {
            return Collections.emptyMap();
        }
    }

    @Override
    public boolean configureApn(ApnInfo apnInfo) {
        boolean retorno;
        // A null or empty APN is rejected before any connection to the pay service is attempted.
        if(apnInfo.getApn() == null || apnInfo.getApn().equals("")) {
            logger.debug("configureApn=[false]");
            return false;
        }

        SunmiKernel kernel = SunmiKernel.getInstance();
        if (!StringUtils2.isConnected(kernel, mContext))
            kernel.connectPayService(true);


        APNConfigInfo sunmiApn = new APNConfigInfo();

        sunmiApn.setApn(apnInfo.getApn());
        sunmiApn.setName(apnInfo.getCarrierName());
        sunmiApn.setUser(apnInfo.getUser());
        sunmiApn.setPassword(apnInfo.getPassword());

        try {
            // Lookup key is carrier name and APN joined by a comma, e.g. carrier "X" with APN "y"
            // gives "X,y"; it decides between updating an existing entry and adding a new one.
            String nome = apnInfo.getCarrierName()+","+apnInfo.getApn();
            HardwareServices services = HardwareServices.INSTANCE;
            Boolean configurado = services.networkManager.checkAPN(nome);
            logger.debug("configureApn-checkAPN({})=[{}]", nome, configurado);
            if(configurado) {
                retorno = services.networkManager.updateAPN(sunmiApn);
                logger.debug("configureApn-updateAPN()=[{}]", retorno);
            } else {
                retorno = services.networkManager.addAPN(sunmiApn);
                logger.debug("configureApn-addAPN()=[{}]", retorno);
            }

            // The add/update result is only logged; the value returned to the caller comes from
            // setAPN alone.
            retorno = services.networkManager.setAPN(0);
            logger.debug("configureApn-setAPN()=[{}]", retorno);
            return retorno;

        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public List<AppNetworkStats> getAppsNetworkStats() {
        return null;
    }

    @Override
    public boolean configureGlobalProxy(InetSocketAddress proxyAddress) {
        boolean retorno;

        SunmiKernel kernel = SunmiKernel.getInstance();
        if (!StringUtils2.isConnected(kernel, mContext))
            kernel.connectPayService(true);

        // If the basic options service is unavailable, or the call throws, the method falls
        // through to return false.
        BasicOptV2 basicOptV2 = HardwareServices.INSTANCE.basicOptV2;
        if(basicOptV2 != null) {
            try {
                logger.debug("setSelfExamTime");
                retorno = basicOptV2.setGlobalProxy(proxyAddress.getHostString() + ":" + proxyAddress.getPort()) == 0;
                return retorno;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        retorno = false;

        return retorno;
    }

    @Override
    public boolean enableMobileNetwork(boolean enable) {
        int slot = -1;

        SunmiKernel kernel = SunmiKernel.getInstance();
        if (!StringUtils2.isConnected(kernel, mContext))
            kernel.connectPayService(true);


        try {
            HardwareServices services = HardwareServices.INSTANCE;
            slot = services.networkManager.getCurrentNetworkSlot();

            // A slot number above 2 returns false without calling enableMobileNetwork; smaller
            // values are passed through unchanged.
            if(slot>2){
                return false;
            }

            services.networkManager.enableMobileNetwork(slot, enable);
            return true;

        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Merges mobile and Wi-Fi totals per lowercased package name: mobile entries are added first
     * with zero Wi-Fi bytes, then each Wi-Fi entry either replaces the matching mobile entry or is
     * appended.
     */
    @Override
    public List<AppDataUsage> getAppDataUsageList() {
        // A start time of 0 with the current time as end covers all recorded usage.
        long t1 = 0L; // 0 = desde o começo da utilização

        List<AppDataUsage> appList = new ArrayList<>();
        Map<String, Long> mobileData = getTrafficOfEachApp_HAL(ConnectivityManager.TYPE_MOBILE, t1, System.currentTimeMillis());
        for (Map.Entry<String, Long> e : mobileData.entrySet()) {
            String packageName = e.getKey();
            packageName = packageName.toLowerCase(Locale.ROOT);
            long mData = Long.parseLong(e.getValue().toString());
            AppDataUsage appData = new AppDataUsage(packageName, 0, mData, mData);
            appList.add(appData);
        }

        // Only the entries built from mobile data are searched below, so Wi-Fi entries appended
        // later are never compared against each other.
        int mobileAppListSize = appList.size();

        Map<String, Long> wifiData = getTrafficOfEachApp_HAL(ConnectivityManager.TYPE_WIFI, t1, System.currentTimeMillis());
        for (Map.Entry<String, Long> e : wifiData.entrySet()) {
            String packageName = e.getKey();
            packageName = packageName.toLowerCase(Locale.ROOT);
            long wData = Long.parseLong(e.getValue().toString());
            long mData = 0;

            AppDataUsage appData;
            int idx = 0;
            for(idx = 0; idx < mobileAppListSize; idx++) {
                AppDataUsage appFromList = appList.get(idx);
                appFromList.getPackageName();
                if(appFromList.getPackageName().equals(packageName)) {
                    mData = appFromList.getMobileBytes();
                    break;
                }
            }

            // Example: 300 mobile bytes and 200 Wi-Fi bytes for one package give an entry with
            // Wi-Fi 200, mobile 300 and total 500.
            appData = new AppDataUsage(packageName, wData, mData, wData+mData);

            // If the search loop finished without a match, idx equals mobileAppListSize, so the
            // entry is appended with mobile bytes 0.
            if(idx < mobileAppListSize) {
                appList.set(idx, appData);
            } else {
                appList.add(appData);
            }
        }
        mobileAppListSize = appList.size();
        return appList;
    }
}
