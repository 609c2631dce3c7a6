package tasks;

import android.os.RemoteException;

import app.card.AposPinpadProvider;
import app.card.CardController;
import app.data.EvenCodeValue;
import app.data.IntegerValue;
import app.data.TextTag;
import app.emv.EmvServiceProxy;
import app.pinpad.CommandResult;
import app.pinpad.ResultListener;
import app.util.ContextProvider;
import binary.layout.CompositeField;
import binary.layout.SizedLazyField;
import tlv.TlvFactory;

/**
 * The "03" job of the generic command: reads from the EMV kernel the value of each tag the command
 * lists and replies with one GEN result holding them as tag-length-value hex, in the order asked.
 * A tag the kernel has no value for is left out.
 */
public final class GenericRunnable implements Runnable {
    public final AposPinpadProvider context;
    public final EvenCodeValue tags;
    public final ResultListener sink;

    public GenericRunnable(AposPinpadProvider context, EvenCodeValue tags, ResultListener sink) {
        this.context = context;
        this.tags = tags;
        this.sink = sink;
    }

    @Override
    public void run() {
        byte[] list = tags.getValueBytes();
        StringBuilder out = new StringBuilder();
        try {
            EmvServiceProxy emv = (EmvServiceProxy) context.transaction.chipKernel.service;
            int i = 0;
            while (list != null && i < list.length) {
                // a tag is one byte, or more when its low five bits are all set and, after that,
                // while the top bit of each byte is set
                int start = i;
                if ((list[i++] & 0x1F) == 0x1F) {
                    while (i < list.length && (list[i++] & 0x80) != 0) {
                    }
                }
                byte[] tagBytes = new byte[i - start];
                System.arraycopy(list, start, tagBytes, 0, tagBytes.length);
                String tag = ContextProvider.toHex(tagBytes);
                String value = emv.readTrack(tag);
                if (value != null && !value.isEmpty()) {
                    int length = value.length() / 2;
                    out.append(tag).append(TlvFactory.lengthHex(length)).append(value);
                }
            }
        } catch (RemoteException e) {
            CardController.LOG.error("genericCmd (reading tags): ", e);
            sink.onResult(new CommandResult("GEN", 16));
            return;
        }
        IntegerValue length = IntegerValue.of(3);
        SizedLazyField data = new SizedLazyField(length, false);
        length.writeString(Integer.valueOf(out.length()).toString());
        ((TextTag) data.resolve().getData()).writeString(out.toString());
        sink.onResult(new CommandResult("GEN", new CompositeField(data).toString(), 0));
    }
}
