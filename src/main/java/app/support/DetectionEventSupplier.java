/*
 * Holds the outcome of one detection and builds its log event only when the logger calls zza. The
 * event combines latency, error code, the released flag, the options as features, the format and
 * type lists, and the input image's format and byte size, labelled thick or thin.
 */
package app.support;

import java.nio.ByteBuffer;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzra;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzws;

public final class DetectionEventSupplier implements zzwo {
    public final BarcodeDetectorImpl detector;
    public final long latencyMs;
    public final zzrb errorCode;
    public final zzcp formats;
    public final zzcp types;
    public final com.google.mlkit.vision.common.InputImage inputImage;

    public DetectionEventSupplier(BarcodeDetectorImpl barcodeDetectorImpl, long latency, zzrb errorCode, zzcp formats, zzcp types, com.google.mlkit.vision.common.InputImage inputImage2) {
        this.detector = barcodeDetectorImpl;
        this.latencyMs = latency;
        this.errorCode = errorCode;
        this.formats = formats;
        this.types = types;
        this.inputImage = inputImage2;
    }

    @Override
    public final zzwe zza() {
        int byteCount;
        zzqi imageFormat;
        BarcodeDetectorImpl barcodeDetectorImpl = this.detector;
        long latency = this.latencyMs;
        zzrb errorCode = this.errorCode;
        zzcp formats = this.formats;
        zzcp types = this.types;
        com.google.mlkit.vision.common.InputImage inputImage = this.inputImage;
        // getClass acts as a null check on the detector before its fields are used.
        barcodeDetectorImpl.getClass();
        zzrp detectionRecord = new zzrp();
        zzqo detectionInfo = new zzqo();
        detectionInfo.zzc(latency);
        detectionInfo.zzd(errorCode);
        // released is a static read when this runs, not when detection happened. detect clears it
        // right after reporting, so a deferred call can log false for the first detection.
        detectionInfo.zze(BarcodeDetectorImpl.released);
        // detectionInfo's zza and zzb are set to true for every event.
        Boolean bool = Boolean.TRUE;
        detectionInfo.zza(bool);
        detectionInfo.zzb(bool);
        detectionRecord.zzh(detectionInfo.zzf());
        detectionRecord.zzi(BarcodeCommon.createOptions(barcodeDetectorImpl.options));
        detectionRecord.zze(formats.zzf());
        detectionRecord.zzf(types.zzf());
        int format = inputImage.getFormat();
        BarcodeDetectorImpl.defaultConfig.getClass();
        int bufferFormat = inputImage.getFormat();
        // Byte size depends on the buffer format: -1 uses the bitmap's allocation size, 17 and
        // 842094169 use the buffer limit, and 35 uses the first plane's limit times 3/2 (1000
        // bytes gives 1500). Any other format gives 0. checkNotNull throws if the expected bitmap,
        // buffer or planes are absent.
        if (bufferFormat == -1) {
            byteCount = Preconditions.checkNotNull(inputImage.getBitmapInternal()).getAllocationByteCount();
        } else if (bufferFormat == 17 || bufferFormat == 842094169) {
            ByteBuffer byteBuffer = Preconditions.checkNotNull(inputImage.getByteBuffer());
            byteCount = byteBuffer.limit();
        } else {
            byteCount = 0;
            if (bufferFormat == 35) {
                ByteBuffer buffer = Preconditions.checkNotNull(inputImage.getPlanes())[0].getBuffer();
                byteCount = (buffer.limit() * 3) / 2;
            }
        }
        zzqh imageInfo = new zzqh();
        // Formats -1, 16, 17, 35 and 842094169 each get their own value, and anything else falls
        // to zzqi.zza. Format 16 has no size branch above, so it is logged with byteCount 0.
        if (format != -1) {
            if (format == 16) {
                imageFormat = zzqi.zzb;
            } else if (format == 17) {
                imageFormat = zzqi.zzc;
            } else if (format == 35) {
                imageFormat = zzqi.zze;
            } else if (format != 842094169) {
                imageFormat = zzqi.zza;
            } else {
                imageFormat = zzqi.zzd;
            }
        } else {
            imageFormat = zzqi.zzg;
        }
        imageInfo.zza(imageFormat);
        imageInfo.zzb(byteCount);
        detectionRecord.zzg(imageInfo.zzd());
        zzrd event = new zzrd();
        // Thick or thin is taken from thick here, whereas BarcodeScanner uses dynamite
        // availability.
        boolean z = barcodeDetectorImpl.thick;
        event.zze(z ? zzra.zzc : zzra.zzb);
        event.zzg(detectionRecord.zzj());
        // Wrapped with zzws.zzf, whereas BarcodeScanner's creation event uses zzws.zzg with 1.
        return zzws.zzf(event);
    }
}
