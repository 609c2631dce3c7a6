package printing.plugin;

import android.os.Environment;

import app.payment.DialogChannel;
import payment.data.PaymentResult;
import files.ResultChecks;

import io.reactivex.functions.Consumer;

/**
 * Consumer that handles the outcome of a print operation.
 * <p>
 *     It is bound to a {@link PrintingObserver}, whose upstream holds the {@link DialogChannel}
 *     used to report errors, and to a payload holding a file name or path.
 * </p>
 */
public final class ResultConsumer implements Consumer  {

    public final int kind;

    public final String payload;
    public final PrintingObserver owner;

    public ResultConsumer (PrintingObserver owner, String payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }


    /**
     * Processes the value emitted by the source.
     * <p>
     *     For kind 0 the value is a {@link PaymentResult}; a result code of 0 passes the payload,
     *     if present, as a file under the external storage's Download folder to
     *     {@link ResultChecks#handleFile(String)}.
     *     For any other kind the value is a {@link Boolean}; {@code true} passes the payload as is.
     * </p>
     * <p>
     *     Otherwise an error is reported through the observer's {@link DialogChannel}.
     * </p>
     *
     * @param t The result of the printing operation.
     */
    @Override
    public final void accept (Object t) {


        // kind fixes the type that accept receives, and a value of another type fails the cast
        // with ClassCastException.
        switch (this.kind) {
            case 0 :{

                PaymentResult paymentResult = (PaymentResult) t;
                PrintingObserver observer = this.owner;

                DialogChannel reportingChannel;

                // Only code 0 counts as success. Any other code reports the result's message.
                if (paymentResult.code == 0) {

                    // A null or empty payload skips file handling but still counts as success, and
                    // no error is sent.
                    if (this.payload != null && !this.payload.isEmpty()) {
                        ResultChecks.handleFile(
                                Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + "/Download/" + this.payload
                        );
                    }
                } else {
                    // upstream must hold a DialogChannel, as the PlugPag constructor of
                    // PrintingObserver sets it.
                    reportingChannel = (DialogChannel) observer.upstream;
                    reportingChannel.sendAuthProgress("Erro ao realizar impress\u00e3o");
                    reportingChannel.sendError("Erro impress\u00e3o: " + paymentResult.message);
                }
                break;

            }

            default : {

                // A null value throws NullPointerException when it is unboxed.
                Boolean printResponse = (Boolean) t;
                PrintingObserver observer = this.owner;

                DialogChannel reportingChannel;
                if (printResponse.booleanValue()) {
                    // Unlike kind 0, the payload gets no Download prefix and no null or empty
                    // check.
                    ResultChecks.handleFile(this.payload);
                } else {
                    reportingChannel = (DialogChannel) observer.upstream;
                    reportingChannel.sendAuthProgress("Erro ao realizar impress\u00e3o");
                    reportingChannel.sendError("Erro impress\u00e3o");
                }

            }

        }

    }


}
