package stone.providers.commands.prt;

/**
 * Stage of a pinpad print job, as PRT sends it: open the job, feed paper, print a text line,
 * an uploaded image or a QR code, then close it.
 */
public enum PrintAction {
    Begin,
    Step,
    Print,
    PrintImage,
    PrintQrCode,
    End
}
