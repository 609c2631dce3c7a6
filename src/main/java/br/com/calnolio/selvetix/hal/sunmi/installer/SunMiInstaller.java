/*
 * Installs APKs, system update packages, resource packs and system CA certificates through the
 * Sunmi terminal services in HardwareServices.services, and returns int status codes. One lazily
 * created instance keeps the Context given under "KEY_CONTEXT" and a table that turns raw results
 * into caller codes. install picks a path by suffix: .RES/.RESOURCE files go to
 * updateResourcePack, and any other file runs an APKInstaller on a one-thread executor while the
 * caller blocks on its Future. Each remote path first connects the pay service when it is not
 * already connected.
 */
package br.com.calnolio.selvetix.hal.sunmi.installer;

import util.StringUtils2;

import android.content.Context;
import android.os.RemoteException;
import android.util.SparseIntArray;

import br.com.talrezo.sunmi.ppcomp.SunmiKernel;
import br.com.calnolio.selvetix.hal.api.installer.Installer;

import com.sunmi.tmsmaster.aidl.certificatemanager.ICertificateManager;
import com.sunmi.tmsmaster.aidl.softwaremanager.OnInstallAppListener;
import com.sunmi.tmsmaster.aidl.softwaremanager.OnUninstallAppListener;
import com.sunmi.tmsmaster.aidl.systemmanager.listener.OnSystemUpdateListener;

import hardware.HardwareServices;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SunMiInstaller extends Installer {

    private static final Logger logger = LoggerFactory.getLogger(SunMiInstaller.class);
    /**
     * Volatile so that the unlocked null check in getInstance sees a fully built instance once
     * another thread has published it.
     */
    private static volatile SunMiInstaller INSTANCE = null;
    protected int iErrorCode;
    /**
     * Turns raw installer results into the codes install returns; install looks up keys that are
     * missing here with -110 as the default.
     */
    private final SparseIntArray mErrorMap = new SparseIntArray();
    private Context mContext;

    /**
     * The options must hold a Context under "KEY_CONTEXT"; a value of another type makes the cast
     * throw ClassCastException.
     */
    private SunMiInstaller(Map<String, ?> installerOptions) {
        super(installerOptions);
        mContext = (Context) installerOptions.get("KEY_CONTEXT");
        if (!StringUtils2.isServiceConnected(SunmiKernel.getInstance(), mContext)) {
            SunmiKernel.getInstance().connectPayService(false);
        }
        buildErrorMap();
    }

    /**
     * SparseIntArray.append accepts keys in any order and keeps them sorted. For example, raw -202
     * becomes -111, -104 maps to itself, and an unlisted key such as -105 comes out of install as
     * -110.
     */
    private void buildErrorMap() {
        mErrorMap.append(0, 0);
        mErrorMap.append(-202, -111);
        mErrorMap.append(-101, -2);
        mErrorMap.append(-103, -4);
        mErrorMap.append(-107, -25);
        mErrorMap.append(-100, -110);
        mErrorMap.append(-102, -111);
        mErrorMap.append(-104, -104);
        mErrorMap.append(-200, -1);
        mErrorMap.append(-201, -1);
        mErrorMap.append(-111, -1);
    }

    /**
     * Double-checked locking, so only the first call builds the instance; options passed on any
     * later call are ignored.
     */
    public static SunMiInstaller getInstance(Map<String, ?> installerOptions) {
        if (INSTANCE == null) {
            synchronized (SunMiInstaller.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SunMiInstaller(installerOptions);
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Renames the file to the name StringUtils2.addSuffix builds with ".zip" and hands that name
     * to the resource pack manager. Any stale file with that name is deleted first. After the
     * rename the original path is gone, so a second call with the same path returns -100. The
     * result is always 0 or -100.
     */
    private int updateResourcePack(String resourcePath) {
        if (!StringUtils2.isServiceConnected(SunmiKernel.getInstance(), mContext)) {
            SunmiKernel.getInstance().connectPayService(true);
        }
        String zipFileName = StringUtils2.addSuffix(resourcePath, ".zip");
        File f = new File(resourcePath);
        File f1 = new File(zipFileName);
        if (!f.exists()) {
            return -100;
        } else {
            if (f1.exists()) {
                f1.delete();
            }
            f.renameTo(f1);
            try {
                // Any nonzero result from the service is reduced to -100, and the exact code is
                // lost.
                int retorno = HardwareServices.services.resourcePackManager.updateResPack(zipFileName);
                if (retorno != 0) {
                    return -100;
                } else {
                    return 0;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                return -100;
            }
        }
    }

    @Override
    public int install(String param) {
        Future future;
        // An empty path returns -100 without mapping, while a null path throws
        // NullPointerException. The suffix test ignores case using the default locale, so
        // "pack.res" takes the resource path and "app.apk" takes the APKInstaller path.
        if (param.isEmpty()) {
            return -100;
        } else if (!(param.toUpperCase(Locale.getDefault()).endsWith(".RES")
                || param.toUpperCase(Locale.getDefault()).endsWith(".RESOURCE"))) {
            // A new single-thread executor is made on each call; shutdown right after submit lets
            // the task run to the end and then lets the thread exit.
            ExecutorService executor = Executors.newFixedThreadPool(1);
            APKInstaller apkInstaller = new APKInstaller(param, true);
            future = executor.submit(apkInstaller);
            executor.shutdown();
            try {
                // future.get() has no timeout, so this waits until a listener callback ends the
                // poll loop. The Integer goes through toString/valueOf and then through mErrorMap,
                // so an install error of -101 becomes -2 and an unlisted code becomes -110.
                return mErrorMap.get(
                        Integer.valueOf(future.get().toString()), -110);
            } catch (InterruptedException | ExecutionException e) {
                return -110;
            }
        } else {
            // Resource pack results map 0 to 0 and -100 to -110.
            return mErrorMap.get(updateResourcePack(param), -110);
        }
    }

    @Override
    public int installCustomResource(String assetId) {
        // Unlike install, any failure here becomes -1 and is not passed through mErrorMap.
        if (updateResourcePack(assetId) != 0) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public int installSystemCertificationAuthority(String param, String nomeCertificado) {
        logger.debug("installSystemCertificationAuthority");
        // Builds the full path from directory and name, e.g. "/sdcard/certs" and "abc" give
        // "/sdcard/certs/abc.0".
        nomeCertificado = param + "/" + nomeCertificado + ".0";
        logger.debug("installSystemCertificationAuthority ({})", nomeCertificado);
        FileReader efxml;
        try {
            // Opening and then closing the reader only checks that the file can be opened; an
            // IOException ends the call with -110 before any service is contacted.
            efxml = new FileReader(nomeCertificado);
            efxml.close();
        } catch (IOException e) {
            e.printStackTrace();
            logger.debug("installSystemCertificationAuthority (file not found)(exception)");
            return -110;
        }
        if (!StringUtils2.isServiceConnected(SunmiKernel.getInstance(), mContext)) {
            SunmiKernel.getInstance().connectPayService(true);
        }
        final ICertificateManager mICertificateManager = HardwareServices.services.certificateManager;
        // A null manager, a false status and a RemoteException all fall through to the same -110
        // result.
        if (mICertificateManager != null ) {
            try {
                logger.debug("installSystemCA IN ({})", nomeCertificado);
                boolean certificadoStatus = mICertificateManager.installSystemCA(nomeCertificado);
                logger.debug("installSystemCA OUT ({})", certificadoStatus);
                if (certificadoStatus) return 0;//OK
            } catch (RemoteException e) {
                e.printStackTrace();
                logger.debug("installSystemCA (exception install)");
            }
        } else {
            logger.debug("installSystemCertificationAuthority (null)");
        }
        return -110;
    }

    @Override
    public int removeSystemCertificationAuthority(String param, String nomeCertificado) {
        logger.debug("removeSystemCertificationAuthority ({},{})", param, nomeCertificado);
        // Only the name with ".0" added is passed to the service; param is logged but takes no
        // part in the path, unlike in installSystemCertificationAuthority.
        nomeCertificado = nomeCertificado + ".0";
        logger.debug("removeSystemCertificationAuthority ({})", nomeCertificado);
        if (!StringUtils2.isServiceConnected(SunmiKernel.getInstance(), mContext)) {
            SunmiKernel.getInstance().connectPayService(true);
        }
        final ICertificateManager mICertificateManager = HardwareServices.services.certificateManager;
        if (mICertificateManager != null ) {
            try {
                logger.debug("uninstallSystemCAbyPath IN ({})", nomeCertificado);
                final boolean certificadoStatus = mICertificateManager.uninstallSystemCAbyPath(nomeCertificado);
                logger.debug("uninstallSystemCAbyPath OUT = ({})", certificadoStatus);
                if (certificadoStatus) return 0;//OK
            } catch (RemoteException e) {
                e.printStackTrace();
                logger.debug("uninstallSystemCAbyPath (exception install)");
            }
        } else {
            logger.debug("removeSystemCertificationAuthority (null)");
        }
        return -110;
    }

    @Override
    public int uninstallApk(String pacote) {
        // An empty package name returns -5. The uninstall result is returned raw and is not
        // translated through mErrorMap as install results are.
        if (pacote.isEmpty()) {
            return -5;
        } else {
            ExecutorService executor = Executors.newFixedThreadPool(1);
            APKInstaller apkInstaller = new APKInstaller(pacote, false);
            Future future = executor.submit(apkInstaller);
            executor.shutdown();

            try {
                return Integer.valueOf(future.get().toString());
            } catch (InterruptedException | ExecutionException e) {
                return -110;
            }
        }
    }

    /**
     * Turns the service's asynchronous listener callbacks into one blocking result for a Future.
     * As an inner class it uses the outer instance's mContext.
     */
    public class APKInstaller implements Callable<Integer> {

        private String mApk;
        /**
         * Stays 0 when a callback only sets mFinished, so success is reported as 0.
         */
        private int mErrorCode = 0;
        private Boolean mInstall;
        /**
         * Volatile so the polling thread sees the write from the callback thread. Because each
         * callback writes mErrorCode before mFinished, the volatile write also makes mErrorCode
         * visible to the reader.
         */
        private volatile Boolean mFinished = false;

        public APKInstaller(String apk, Boolean install) {
            mApk = apk;
            mInstall = install;
        }

        @Override
        public Integer call() throws RemoteException, InterruptedException {
            SunmiKernel.getInstance().setContext(mContext);
            if(!SunmiKernel.getInstance().isSMPConnected()){
                SunmiKernel.getInstance().connectPayService(true);
            }
            if (mInstall) {
                // Files ending in .OTA, .UNS or .ZIP, in any case, go to the system update service
                // instead of the app installer. Its -100 and -101 codes reach install's callers as
                // -110 and -2.
                if (mApk.toUpperCase(Locale.getDefault()).endsWith(".OTA")
                        || mApk.toUpperCase(Locale.getDefault()).endsWith(".UNS")
                        || mApk.toUpperCase(Locale.getDefault()).endsWith(".ZIP")) {
                    HardwareServices.services.systemManager.updateSystem(mApk, new OnSystemUpdateListener.Stub() {
                        @Override
                        public void updateSystemFail(String s) throws RemoteException {
                            mErrorCode = -100;
                            mFinished = true;
                        }

                        @Override
                        public void verifyPackageFail(String s) throws RemoteException {
                            mErrorCode = -101;
                            mFinished = true;
                        }

                        @Override
                        public void progress(int i) throws RemoteException {}
                    });
                } else {
                        // Error and fail callbacks keep the service's code, which install later
                        // passes through mErrorMap; success and finished leave mErrorCode at 0.
                        HardwareServices.services.appManager.installApp(mApk, new OnInstallAppListener.Stub() {
                            public void onInstallError(int i) throws RemoteException {
                                mErrorCode = i;
                                mFinished = true;
                            }

                            public void onInstallFail(String s, int i) throws RemoteException {
                                mErrorCode = i;
                                mFinished = true;
                            }

                            public void onInstallFinished() throws RemoteException {
                                mFinished = true;
                            }

                            public void onInstallSuccess(String s) throws RemoteException {
                                mFinished = true;
                            }
                        });
                }
            } else {
                logger.debug("Vai desinstalar");
                // Uninstall follows the same pattern: error codes are kept and success leaves 0,
                // and uninstallApk returns them unmapped.
                HardwareServices.services.appManager.uninstallApp(mApk, new OnUninstallAppListener.Stub() {
                    public void onUnInstallError(int i) throws RemoteException {
                        mErrorCode = i;
                        mFinished = true;
                    }

                    public void onUnInstallFail(String s, int i) throws RemoteException {
                        mErrorCode = i;
                        mFinished = true;
                    }

                    public void onUnInstallFinished() throws RemoteException {
                        mFinished = true;
                    }

                    public void onUnInstallSuccess(String s) throws RemoteException {
                        mFinished = true;
                    }
                });
            }

            // Poll until one of the listener callbacks reports completion
            while (!mFinished) {
                // Checks every 100 ms with no limit, so the task and the caller's future.get()
                // last until some callback sets mFinished.
                Thread.sleep(100);
            }

            return mErrorCode;
        }
    }
}
