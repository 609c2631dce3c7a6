/*
 * Field-less message class whose static block creates the default instance, registers it through
 * zzV and stores it. zzg switches on methodToInvoke minus one: code 1 returns byte 1, 3 calls zzS
 * with the default and a null field array, 4 builds a new instance, 5 builds a MessageBuilder over
 * the default, and 6 returns the default. Other codes return null.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class PlaceholderMessage extends zzeh implements zzfn {
    private static final PlaceholderMessage defaultInstance;

    @Override
    public final Object zzg(int methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zzS(defaultInstance, "", null);
            case 3:
                return new PlaceholderMessage();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
        }
    }

    static {
        PlaceholderMessage placeholderMessage;
        zzV(PlaceholderMessage.class, placeholderMessage = new PlaceholderMessage());
        defaultInstance = placeholderMessage;
    }
}
