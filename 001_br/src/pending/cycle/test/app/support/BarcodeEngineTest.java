package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.common.InputImage;

/**
 * Without the bundled barcode module or Google Play services, the scanner gets the Play services
 * engine, and both engines report the module as unavailable instead of detecting.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeEngineTest {
    private static MlKitContext mlKit() {
        Context context = RuntimeEnvironment.getApplication();
        return MlKitContext.initializeIfNeeded(context, Arrays.asList(new com.google.mlkit.common.internal.CommonComponentRegistrar()));
    }

    @Test
    public void detectionFailsAsUnavailableWithoutAModule() throws Exception {
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder().setBarcodeFormats(256).build();
        BarcodeDetectorImpl detector = (BarcodeDetectorImpl) new BarcodeScannerCreator(mlKit()).create(options);
        assertTrue(detector.scanner instanceof ControllerBridge);

        InputImage image = InputImage.fromBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), 0);
        try {
            detector.detect(image);
            fail("detected without a barcode module");
        } catch (MlKitException e) {
            assertEquals(MlKitException.UNAVAILABLE, e.getErrorCode());
        }
        // The failure does not count as a first successful run.
        assertTrue(BarcodeDetectorImpl.released);
    }

    @Test
    public void thickEngineIsNotBundledHereAndWaitsForTheModule() {
        MlKitContext mlKit = mlKit();
        CardRemovalMonitor engine = new CardRemovalMonitor(mlKit.getApplicationContext(), new BarcodeScannerOptions.Builder().build(),
                com.google.android.gms.internal.mlkit_vision_barcode.zzxa.zzb("barcode-scanning"));
        assertFalse(BarcodeCommon.isDynamiteAvailable());
        try {
            engine.loadModel();
            fail("loaded a module that is not there");
        } catch (MlKitException e) {
            assertEquals(MlKitException.UNAVAILABLE, e.getErrorCode());
        }
        assertFalse(engine.bundled);
    }
}
