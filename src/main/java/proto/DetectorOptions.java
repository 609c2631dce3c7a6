/*
 * Message class that creates one default instance when the class loads, passes it to zzV and keeps
 * it in defaultInstance. zzg answers by methodToInvoke: 1 gives byte 1, 3 gives the zzS result
 * built from the default instance with six field entries, 4 gives a new instance, 5 gives a
 * MessageBuilder over the default, and 6 gives the default itself. Code 2 and any other code give
 * null. A fresh instance starts with field zzg at 1, zzh at 0.75 and zzi true.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhk;

public final class DetectorOptions extends zzeh implements zzfn {
    private static final DetectorOptions defaultInstance;
    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private zzhk zzf;
    private zzdf zze = zzdf.zzb;
    private int zzg = 1;
    private float zzh = 0.75f;
    private boolean zzi = true;

    @Override
    public final Object zzg(int methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zzS(defaultInstance, "", new Object[]{"", "", "", "", "", ""});
            case 3:
                return new DetectorOptions();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
        }
    }

    static {
        DetectorOptions detectorOptions;
        zzV(DetectorOptions.class, detectorOptions = new DetectorOptions());
        defaultInstance = detectorOptions;
    }
}
