/*
 * Keeps process-wide static state for a payment layer. initialize loads a payment flow adapter and
 * a device dependency provider by class name through resolvers. It then passes the device's
 * payment, settings, network, printer and installer APIs into the adapter and calls init with
 * terminal parameters. The getters hand out lazily built providers only after a successful
 * initialize, and they reuse one instance until finish clears them. initialize must run off the
 * main thread and reports resolver and init failures as negative integer codes. finish releases
 * the adapter so a later initialize can run again.
 */
package br.com.calnolio.pay.core;

import android.content.Context;
import android.os.RemoteException;

import br.com.calnolio.pay.core.helper.TerminalSettingsManagerHelper;
import br.com.calnolio.pay.core.resolver.DeviceDependencyResolver;
import br.com.calnolio.pay.core.resolver.PaymentDependencyResolver;
import br.com.calnolio.payment.domain.PaymentFlowAdapter;
import br.com.calnolio.payment.domain.datamodel.CtlsParametersExpressPay;
import br.com.calnolio.payment.domain.datamodel.CtlsParametersPayPass;
import br.com.calnolio.payment.domain.datamodel.CtlsParametersPaywave;
import br.com.calnolio.payment.domain.datamodel.TerminalInfo;
import br.com.calnolio.payment.domain.exception.MifareNotImplementedPalException;
import br.com.calnolio.payment.domain.exception.PalException;
import br.com.calnolio.payment.domain.interfaces.AndroidDeviceInfo;
import br.com.calnolio.payment.domain.interfaces.device.DeviceDependencyProvider;
import br.com.calnolio.payment.domain.pin.PinLayoutHandler;
import br.com.calnolio.payment.domain.wrapper.AndroidDeviceInfoWrapper;
import br.com.calnolio.selvetix.hal.api.mifare.Mifare;

import java.lang.reflect.InvocationTargetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PAL {
    /**
     * These static fields are shared by every caller; initialize and initializeDependencies fill
     * them and finish clears most of them.
     */
    private static PaymentFlowAdapter paymentFlowAdapter;
    private static TerminalSettingsManagerHelper terminalSettings;
    private static MifareProvider mifareProvider;
    private static DeviceDependencyProvider deviceDependencyProvider;
    private static PaymentProvider paymentProvider;
    private static PrinterProvider printerProvider;
    private static SystemConfigProvider systemConfigProvider;
    private static AndroidDeviceInfo androidDeviceInfo;
    private static Logger logger = LoggerFactory.getLogger("PAL");
    /**
     * Blocks the getters and any second initialize; it turns true only after the adapter's init
     * returns without throwing.
     */
    private static boolean isInitialized = false;

    private PAL() {
    }
    /**
     * If paymentFlowAdapter.finish() throws, nothing is cleared and isInitialized stays true.
     * terminalSettings and androidDeviceInfo are not reset.
     */
    public static void finish() {
        if(isInitialized){
            try {
                // The adapter is finished first, and the providers are cleared only after that
                // succeeds.
                paymentFlowAdapter.finish();
                paymentFlowAdapter = null;
                mifareProvider = null;
                paymentProvider = null;
                printerProvider = null;
                systemConfigProvider = null;
                deviceDependencyProvider = null;
                isInitialized = false;
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the Mifare wrapper on the first call from the device provider. When the device
     * returns no Mifare API, the method throws MifareNotImplementedPalException and caches
     * nothing, so each later call asks the device again.
     */
    public static MifareProvider getMifareProvider() throws PalException {
        if(!isInitialized){
            // Every getter throws this same code pair when initialize has not succeeded.
            throw new PalException(-9, -106);
        }
        if(mifareProvider == null) {
            Mifare mifare = deviceDependencyProvider.getMifare();
            if(mifare == null) {
                throw new MifareNotImplementedPalException();
            }
            mifareProvider = new MifareProvider(mifare);
        }
        return mifareProvider;
    }

    public static PaymentProvider getPaymentProvider() throws PalException {
        if(!isInitialized){
            throw new PalException(-9, -106);
        }
        if(paymentProvider == null) {
            // Uses the settings manager loaded in initializeDependencies together with the shared
            // adapter.
            paymentProvider = new PaymentProvider(paymentFlowAdapter, terminalSettings);
        }
        return paymentProvider;
    }

    public static PrinterProvider getPrinterProvider() throws PalException {
        if(!isInitialized){
            throw new PalException(-9, -106);
        }
        if(printerProvider == null) {
            printerProvider = new PrinterProvider(deviceDependencyProvider.getPrinterApi());
        }
        return printerProvider;
    }

    public static SystemConfigProvider getSystemConfigProvider() throws PalException {
        if(!isInitialized){
            throw new PalException(-9, -106);
        }
        if(systemConfigProvider == null) {
            // The three device APIs are fetched on the first call and then held by the cached
            // provider.
            systemConfigProvider = new SystemConfigProvider(deviceDependencyProvider.getNetworkApi(), deviceDependencyProvider.getInstallerApi(), deviceDependencyProvider.getSettingsApi());
        }

        return systemConfigProvider;
    }

    /**
     * Fixed default terminal parameters for initialize(Context), covering general terminal data
     * and separate contactless builders for three kernels. All values are strings passed to the
     * builders unchanged.
     */
    private static TerminalInfo getTerminalInfo() {
        return TerminalInfo.builder().isMagStripeFallbackEnabled(false).capabilities("E0F8C8")
                .countryCode("0076").exCapabilities("E000F0A001").isForceOnline("1").getDataPin("1").merchantCategoryCode("0986")
                .referCurrCode("0986").referCurrCon("1000").referCurrExp("2").supportPSESelection("1").terminalType("22")
                .transCurrCode("0986").transCurrExp("2").transType("00").merchantId("008A537A32814CC4A18F0C93DC2DEAF1")
                .terminalId("008A537A32814CC4").ctlsParametersPayPass(CtlsParametersPayPass.builder().magStripeApplicationVersion("0001")
                .terminalCapabilities("E068C8").kernelConfiguration("30").readerContactlessTransactionLimit("10000000")
                .magStripeCvmCapabilityCvmRequired("20").magStripeCvmCapabilityNoCvmRequired("0").securityCapability("C8")
                .cardDataInputCapability("00").cvmCapabilityCvmRequired("60").cvmCapabilityNoCvmRequired("08").build())
                .ctlsParametersPaywave(CtlsParametersPaywave.builder().terminalTransactionQualifiers("27A04000").build())
                .ctlsParametersExpressPay(CtlsParametersExpressPay.builder().securityCapability("C8").contactlessReaderCapabilities("C8")
                .enhancedContactlessReaderCapabilities("D8E00000").build()).build();
    }

    /**
     * Uses the built-in TerminalInfo; callers that need their own parameters call
     * initialize(TerminalInfo, Context) directly.
     */
    public static int initialize(Context context) {
        return initialize(getTerminalInfo(), context);
    }

    /**
     * The provider is stored before initialize, which then uses it instead of resolving a device
     * adapter.
     */
    public static int initializeByDevice(Context context, DeviceDependencyProvider deviceDependencyProvider){
        PAL.deviceDependencyProvider = deviceDependencyProvider;
        return PAL.initialize(context);
    }

    /**
     * terminalSettings is loaded before the adapter is wired. A RemoteException from any of these
     * calls goes to initialize's generic catch and yields -99, possibly leaving the adapter partly
     * wired.
     */
    private static void initializeDependencies(Context context) throws RemoteException {
        terminalSettings = PaymentProvider.getTerminalSettingsManager(context);
        paymentFlowAdapter.setPaymentApi(deviceDependencyProvider.getPaymentApi());
        paymentFlowAdapter.setSettingsApi(deviceDependencyProvider.getSettingsApi());
        paymentFlowAdapter.setNetworkApi(deviceDependencyProvider.getNetworkApi());
        paymentFlowAdapter.setPrinterApi(deviceDependencyProvider.getPrinterApi());
        paymentFlowAdapter.setInstallerApi(deviceDependencyProvider.getInstallerApi());
    }

    public static boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Lets callers supply device info before initialize; when none is set, initialize builds a
     * wrapper from the context.
     */
    public static void setAndroidDeviceInfo(AndroidDeviceInfo androidDeviceInfo) {
        PAL.androidDeviceInfo = androidDeviceInfo;
    }

    /**
     * Synchronized on the class, so concurrent initialize calls run one at a time; finish and the
     * getters are not synchronized.
     */
    public static synchronized int initialize(TerminalInfo terminalInfo, Context context){
        logger.trace("initialize(terminalInfo = {}, context = {})", terminalInfo, context);
        // Returns -109 before any state is touched.
        if (LooperManager.isMainLooper()) {
            logger.trace("Error: The thread in use is the main thread!");
            return -109;
        }

        // -107 means already initialized; finish must succeed before this can run again.
        if(isInitialized){
            return -107;
        }

        // Starts at -109, and that value stays the result for instantiation, access and invocation
        // failures because their catch does not set ret.
        int ret = -109;
        if(androidDeviceInfo == null){
            androidDeviceInfo = new AndroidDeviceInfoWrapper(context);
        }
        // These objects are built outside the try, so an exception here leaves initialize as an
        // exception rather than a code.
        PinLayoutHandler pinLayoutHandler = new PinLayoutHandler(context, androidDeviceInfo.getMainHandler());
        logger.debug("Initializing PAL");

        try {
            // The adapter is resolved by fully qualified class name; a missing class or
            // constructor ends in -108.
            paymentFlowAdapter = PaymentDependencyResolver.resolvePaymentFlowAdapter("br.com.calnolio.selvetix.emv.SelveTixWrapper", pinLayoutHandler);
            // The provider is resolved only when none was injected through initializeByDevice.
            if(deviceDependencyProvider == null){
                deviceDependencyProvider = DeviceDependencyResolver.resolveDeviceDependencyProviderAdapter("br.com.calnolio.selvetix.pal.hal.adapter.DeviceProviderAdapter", context);
            }
            initializeDependencies(context);
            paymentFlowAdapter.init(terminalInfo);
            ret = 0;
            // On any failure before this line the getters keep throwing, even though
            // paymentFlowAdapter and perhaps deviceDependencyProvider have already been assigned.
            isInitialized = true;
        } catch (ClassNotFoundException | NoSuchMethodException ex) {
            // A class or constructor that cannot be found returns -108.
            logger.error("Unable to load " + androidDeviceInfo.getModel() + " dependencies." + ex.getMessage(), ex);
            ex.printStackTrace();
            ret = -108;
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException ex) {
            // ret is left at -109 here.
            logger.error("Unable to load " + androidDeviceInfo.getModel(), ex);
        } catch (Exception ex) {
            // Any other failure, including a RemoteException from the wiring or from init, returns
            // -99.
            logger.error(ex.getMessage(), ex);
            ret = -99;
        }

        logger.trace("initialize = {}", ret);
        return ret;
    }
}
