/*
 * Shared static tables and helpers for the barcode detector classes. formatByCode and typeByCode
 * translate numeric barcode formats and value types into logging enum values. featureByMask turns
 * the option bitmask into a feature set for createOptions. isDynamiteAvailable caches whether the
 * barcode dynamite module is present, so the scanner, creator and factory read the same
 * thick-or-thin answer.
 */
package app.support;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzro;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BarcodeCommon {
    /**
     * Keys are the powers of two from 1 through 4096, plus -1. BarcodeDetectorImpl maps 0 and
     * anything above 4096 to -1, and falls back to the -1 value for any other missing key.
     */
    public static final SparseArray<zzrn> formatByCode;
    public static final SparseArray<zzro> typeByCode;
    /**
     * Uses the same power-of-two keys as formatByCode but has no -1 entry, because createOptions
     * tests each key as a bit of the options mask.
     */
    public static final HashMap<Integer, zzvw> featureByMask;
    public static final AtomicReference<Boolean> dynamiteAvailable = new AtomicReference<>();

    static {
        SparseArray<zzrn> sparseArray = new SparseArray<>();
        formatByCode = sparseArray;
        sparseArray.put(-1, zzrn.zza);
        sparseArray.put(1, zzrn.zzb);
        sparseArray.put(2, zzrn.zzc);
        sparseArray.put(4, zzrn.zzd);
        sparseArray.put(8, zzrn.zze);
        sparseArray.put(16, zzrn.zzf);
        sparseArray.put(32, zzrn.zzg);
        sparseArray.put(64, zzrn.zzh);
        sparseArray.put(128, zzrn.zzi);
        sparseArray.put(256, zzrn.zzj);
        sparseArray.put(512, zzrn.zzk);
        sparseArray.put(1024, zzrn.zzl);
        sparseArray.put(2048, zzrn.zzm);
        sparseArray.put(4096, zzrn.zzn);
        SparseArray<zzro> sparseArray2 = new SparseArray<>();
        typeByCode = sparseArray2;
        sparseArray2.put(0, zzro.zza);
        sparseArray2.put(1, zzro.zzb);
        sparseArray2.put(2, zzro.zzc);
        sparseArray2.put(3, zzro.zzd);
        sparseArray2.put(4, zzro.zze);
        sparseArray2.put(5, zzro.zzf);
        sparseArray2.put(6, zzro.zzg);
        sparseArray2.put(7, zzro.zzh);
        sparseArray2.put(8, zzro.zzi);
        sparseArray2.put(9, zzro.zzj);
        sparseArray2.put(10, zzro.zzk);
        sparseArray2.put(11, zzro.zzl);
        sparseArray2.put(12, zzro.zzm);
        HashMap<Integer, zzvw> hashMap = new HashMap<>();
        featureByMask = hashMap;
        hashMap.put(1, zzvw.zzb);
        hashMap.put(2, zzvw.zzc);
        hashMap.put(4, zzvw.zzd);
        hashMap.put(8, zzvw.zze);
        hashMap.put(16, zzvw.zzf);
        hashMap.put(32, zzvw.zzg);
        hashMap.put(64, zzvw.zzh);
        hashMap.put(128, zzvw.zzi);
        hashMap.put(256, zzvw.zzj);
        hashMap.put(512, zzvw.zzk);
        hashMap.put(1024, zzvw.zzl);
        hashMap.put(2048, zzvw.zzm);
        hashMap.put(4096, zzvw.zzn);
    }

    /**
     * A mask of 0 selects every feature. Otherwise each key whose bit is set in the mask is added,
     * so mask 17 (1 | 16) yields the features for keys 1 and 16. Bits above 4096 match no key and
     * are ignored, and features are added in HashMap iteration order.
     */
    public static zzvz createOptions(com.google.mlkit.vision.barcode.BarcodeScannerOptions barcodeScannerOptions) {
        int i = barcodeScannerOptions.zza();
        zzcp featureList = new zzcp();
        HashMap<Integer, zzvw> hashMap = featureByMask;
        if (i == 0) {
            featureList.zze(hashMap.values());
        } else {
            for (Map.Entry<Integer, zzvw> entry : hashMap.entrySet()) {
                if ((entry.getKey().intValue() & i) != 0) {
                    featureList.zzd(entry.getValue());
                }
            }
        }
        zzvx optionsBuilder = new zzvx();
        optionsBuilder.zzb(featureList.zzf());
        return optionsBuilder.zzc();
    }

    public static void logLoadEvent(zzwp logger, zzrb errorCode) {
        logger.zzf(new TaggedHolder(errorCode, 0), zzrc.zzm);
    }

    /**
     * The first call queries the local version of the barcode dynamite module and stores whether
     * that version is positive. Later calls return the stored answer, so a module installed later
     * in the same process is not seen.
     */
    public static boolean isDynamiteAvailable() {
        AtomicReference<Boolean> atomicReference = dynamiteAvailable;
        if (atomicReference.get() != null) {
            return atomicReference.get().booleanValue();
        }
        Context context = com.google.mlkit.common.sdkinternal.MlKitContext.getInstance().getApplicationContext();
        zzcs moduleFeatures = CardRemovalMonitor.MODULE_FEATURES;
        int localVersion = DynamiteModule.getLocalVersion(context, "com.google.mlkit.dynamite.barcode");
        boolean z = true;
        if (localVersion <= 0) {
            z = false;
        }
        atomicReference.set(Boolean.valueOf(z));
        return z;
    }
}
