/*
 * Adapts a Sunmi built-in printer to the HAL Printer API as one shared instance that is created
 * lazily. The constructor makes sure the pay-service kernel is connected, opens a SunmiPrinter and
 * fills the table that turns status codes into errors. print runs each job on its own background
 * thread. That thread feeds the buffer entries to SunmiPrinter between initPrinter and
 * finishPrinter and reports through the caller's PrintCallback, translating device codes through
 * mErrorMap with -52 as the fallback. The millimeter counters are read and reset through the
 * card-reader service in HardwareServices, not through the printer binding.
 */
package br.com.calnolio.selvetix.hal.sunmi.printer;

import util.StringUtils2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.SparseIntArray;

import br.com.talrezo.sunmi.ppcomp.SunmiKernel;
import br.com.calnolio.selvetix.hal.api.printer.PrintCallback;
import br.com.calnolio.selvetix.hal.api.printer.Printer;
import br.com.calnolio.selvetix.hal.api.printer.PrinterBuffer;
import br.com.calnolio.selvetix.hal.api.printer.customize.PrinterCustomizedText;

import com.sunmi.peripheral.printer.InnerPrinterException;

import hardware.CardResultListener;
import hardware.HardwareServices;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StonePrinter extends Printer {
    /**
     * Volatile so the unlocked null check in getInstance never sees a partly built instance.
     */
    private static volatile StonePrinter INSTANCE;
    private static final Logger logger = LoggerFactory.getLogger(StonePrinter.class);
    private SunmiPrinter mPrinter;
    /**
     * Thread of the job currently running; print uses it to refuse overlapping jobs.
     */
    private Thread mPrinterThread;
    /**
     * Keys are codes from SunmiPrinter.getStatus or from the service's result callbacks; values
     * are the codes handed to PrintCallback.onError.
     */
    private final SparseIntArray mErrorMap = new SparseIntArray();
    private Context mContext = null;
    private CardResultListener mSunmiCustomApi = null;

    /**
     * Reads the Android Context under "KEY_CONTEXT". If open throws, the exception is only printed
     * and buildErrorMap is skipped, so every later lookup returns its default.
     */
    private StonePrinter(Map<String, ?> initParams) {
        super(initParams);
        mContext = (Context) initParams.get("KEY_CONTEXT");
        if (!StringUtils2.isKernelConnected(SunmiKernel.getInstance(), mContext)) {
            SunmiKernel.getInstance().connectPayService(false);
        }
        try {
            mPrinter = new SunmiPrinter();
            mPrinter.open(mContext);
            buildErrorMap();
        } catch (InnerPrinterException e) {
            e.printStackTrace();
        }
    }

    // Maps Sunmi printer status codes to HAL error codes
    private void buildErrorMap() {
        // Status 0 maps to 0. Any code not appended here resolves to the default passed to get,
        // which is -52 in print.
        mErrorMap.append(0, 0);
        mErrorMap.append(1, -53);
        mErrorMap.append(2, -55);
        mErrorMap.append(4, -53);
        mErrorMap.append(5, -57);
        mErrorMap.append(-2, -56);
    }

    /**
     * Double-checked locking. Only the first call's initParams are used, and later calls ignore
     * their argument.
     */
    public static StonePrinter getInstance(Map<String, ?> initParams) {
        if (INSTANCE == null) {
            synchronized (StonePrinter.class) {
                if (INSTANCE == null)
                    INSTANCE = new StonePrinter(initParams);
            }
        }
        return INSTANCE;
    }

    /**
     * Returns the service's total printed length, -1 if that call throws, and 0 when no
     * card-reader interface is available.
     */
    @Override
    public int getTotalMillimetersPrinted() {
        if (!StringUtils2.isKernelConnected(SunmiKernel.getInstance(), mContext)) {
            SunmiKernel.getInstance().connectPayService(true);
        }
        // The assignment also caches the interface in mSunmiCustomApi.
        if ((mSunmiCustomApi = HardwareServices.INSTANCE.cardReaderInterface) != null) {
            try {
                return mSunmiCustomApi.service.getPrinterTotalLength();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (LinkageError e) {
                e.printStackTrace();
            }
            return -1;
        }
        return 0;
    }

    @Override
    public void print(final PrinterBuffer mPrinterBuffer, final PrintCallback printCallback) {
        // One job at a time. A call made while the previous thread is alive fails at once with -55
        // on the caller's thread.
        if ((mPrinterThread != null) && (mPrinterThread.isAlive())) {
            printCallback.onError(-55);
            return;
        }
        Runnable t = new Runnable() {
            public void run() {
                List<Object> list = mPrinterBuffer.getBuffer();
                try {
                    // Success is reported only from onPrintResult with code 0. That arrives
                    // through the result callback attached by finishPrinter(false).
                    mPrinter.initPrinter(new SunmiPrinter.ICallback() {

                        @Override
                        public void onRunResult(boolean isSuccess) {
                        }

                        @Override
                        public void onReturnString(String result) {
                        }

                        @Override
                        public void onRaiseException(int code, String msg) {
                            printCallback.onError(mErrorMap.get(code, -52));
                        }

                        @Override
                        public void onPrintResult(int code, String msg) {
                            if (code != 0)
                                printCallback.onError(mErrorMap.get(code, -52));
                            else {
                                printCallback.onSuccess();
                            }
                        }

                    });
                    for (Object obj : list) {
                        // Status is checked before every entry, and getStatus already folds
                        // "running" into 0. For example, an out-of-paper status 4 stops the job,
                        // ends the buffer through the error path and reports -53.
                        int status = mPrinter.getStatus();
                        if (status != 0) {
                            mPrinter.finishPrinter(true);
                            printCallback.onError(mErrorMap.get(status, -52));
                            return;
                        }
                        if ((obj instanceof Bitmap)) {
                            mPrinter.printBitmap((Bitmap) obj);
                            continue;
                        }
                        if ((obj instanceof String)) {
                            String text = (String) obj;
                            // A newline is appended so that each String entry prints as its own
                            // line.
                            mPrinter.printText(new StringBuilder().append(text).append("\n").toString());
                            continue;
                        }
                        if ((obj instanceof PrinterCustomizedText)) {
                            PrinterCustomizedText customText = (PrinterCustomizedText) obj;
                            mPrinter.printText(new StringBuilder().append(customText.getText())
                                    .append("\n").toString(),
                                    customText.getAlignment(), customText.getTextSize());
                            continue;
                        }
                        // An entry of unknown type reports -56, but the loop keeps going, so the
                        // same job can still reach finishPrinter and report success later.
                        printCallback.onError(-56);
                    }
                    // Checked again after the last entry so that a fault raised during the final
                    // entry stops the commit.
                    int status = mPrinter.getStatus();
                    if (status != 0) {
                        mPrinter.finishPrinter(true);
                        printCallback.onError(mErrorMap.get(status, -52));
                        return;
                    }
                    // The buffer's step count is passed to lineFeed only when it is positive.
                    if (mPrinterBuffer.getStep() > 0) {
                        mPrinter.lineFeed(mPrinterBuffer.getStep());
                    }
                    mPrinter.finishPrinter(false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    printCallback.onError(-52);
                }
            }
        };
        mPrinterThread = new Thread(t);
        mPrinterThread.start();
    }

    @Override
    public int resetTotalMillimeterPrinted() {
        if (!StringUtils2.isKernelConnected(SunmiKernel.getInstance(), mContext)) {
            SunmiKernel.getInstance().connectPayService(true);
        }
        if ((mSunmiCustomApi = HardwareServices.INSTANCE.cardReaderInterface) != null) {
            try {
                mSunmiCustomApi.service.resetPrinterTotalLength();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (LinkageError e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * With 4 steps per millimeter, the 48 steps returned by getStepsToCut equal 12 mm.
     */
    @Override
    public int getStepsForMillimeter() {
        return 4;
    }

    @Override
    public int getStepsToCut() {
        return 48;
    }

    @Override
    public boolean hasPrinterSupport() {
        return true;
    }


}
