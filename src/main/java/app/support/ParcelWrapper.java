/*
 * Gives one view over two kinds of parcel result: type 0 reads a zzyb, and any other type reads a
 * zzu, for format, raw value and value type. toDetails builds a BarcodeDetails from a zzxq's zzg
 * string and returns null for null input.
 */
package app.support;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.mlkit_vision_barcode.zzu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;

public final class ParcelWrapper {
    public final int type;
    public final AbstractSafeParcelable parcel;

    public ParcelWrapper(AbstractSafeParcelable abstractSafeParcelable, int i) {
        this.type = i;
        this.parcel = abstractSafeParcelable;
    }

    public static BarcodeDetails toDetails(zzxq source) {
        if (source == null) {
            return null;
        }
        source.zzf();
        source.zzd();
        source.zza();
        source.zzb();
        source.zzc();
        source.zze();
        source.zzh();
        String str = source.zzg();
        return new BarcodeDetails(str, 1);
    }

    public final int getFormat() {
        // The parcel is cast on every read, so a type that does not match the stored parcel's
        // class throws ClassCastException.
        switch (this.type) {
            case 0:
                return ((zzyb) this.parcel).zza();
            default:
                return ((zzu) this.parcel).zza;
        }
    }

    public final String getRawValue() {
        switch (this.type) {
            case 0:
                return ((zzyb) this.parcel).zzm();
            default:
                return ((zzu) this.parcel).zzb;
        }
    }

    public final int getValueType() {
        switch (this.type) {
            case 0:
                return ((zzyb) this.parcel).zzb();
            default:
                return ((zzu) this.parcel).zzd;
        }
    }
}
