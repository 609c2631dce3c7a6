package stone.providers;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import br.com.calnolio.payment.domain.utils.Utils;

import stone.application.enums.ErrorsEnum;
import stone.controllers.CommandController;
import stone.providers.commands.CommandResponseAbstract;
import stone.providers.commands.lfc.LfcRequestCommand;
import stone.providers.commands.lfc.LfcResponseCommand;
import stone.providers.commands.lfe.LfeRequestCommand;
import stone.providers.commands.lfi.LfiRequestCommand;
import stone.providers.commands.lfr.LfrRequestCommand;
import stone.providers.commands.prt.PrintAction;
import stone.providers.commands.prt.PrtRequestCommand;
import stone.utils.PinpadObject;
import stone.utils.PrintObject;

/**
 * Base of the providers that print on the pinpad's printer (PRT): a print session is begin, the
 * logo image, the lines of listToPrint, paper steps and end. The logo is a file the pinpad keeps;
 * when it is missing it is loaded (LFI, LFR, LFE) from the SDK's logo resource. A command the
 * pinpad refuses or leaves unanswered adds its error to errorsList and throws.
 */
public class PrintProvider extends BaseProvider {

    /** The logo's file name on the pinpad. */
    public static final String LOGO_FILE_NAME = "LogoStone";
    /** The logo image bundled with the SDK (a Java resource). */
    static final String LOGO_RESOURCE = "stone_logo.bmp";
    /** File bytes per LFR: their hexadecimal text and its 3-digit length fill a 999-character block. */
    private static final int LFR_BYTES = 498;

    protected List<PrintObject> listToPrint;
    protected String stoneLogo = LOGO_FILE_NAME;
    protected PinpadObject pinpadObject;
    private CommandController commandController;

    public PrintProvider(Context context, List<PrintObject> listToPrint, PinpadObject pinpadObject) {
        super(context);
        this.listToPrint = listToPrint;
        this.pinpadObject = pinpadObject;
    }

    private CommandController commands() {
        if (commandController == null) {
            commandController = new CommandController(pinpadObject);
        }
        return commandController;
    }

    /** The pinpad must be connected (its streams open). */
    public void runValidations() throws Exception {
        if (pinpadObject == null || pinpadObject.getInputStream() == null || pinpadObject.getOutPutStream() == null) {
            errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND);
            throw new Exception("Your pinpad is null, check your connection with him");
        }
    }

    /** Only the models found to print when the pinpad connected (D210, iWL250) print. */
    public void checkPinpadModel() throws Exception {
        if (!pinpadObject.isPrintSupport()) {
            errorsList.add(ErrorsEnum.NO_PRINT_SUPPORT);
            throw new Exception("The pinpad " + pinpadObject.getSimpleName() + " does not print");
        }
    }

    public boolean checkIfStoneLogoExists(String logoFileName) throws Exception {
        CommandResponseAbstract response = commands().sendCommand(new LfcRequestCommand(logoFileName), null);
        check(response);
        return ((LfcResponseCommand) response).isFileExists();
    }

    public void uploadAndSendLogo() throws Exception {
        byte[] logo = readLogo();
        check(commands().sendCommand(new LfiRequestCommand(stoneLogo, logo.length), null));
        for (int offset = 0; offset < logo.length; offset += LFR_BYTES) {
            StringBuilder hex = new StringBuilder();
            for (int i = offset; i < Math.min(logo.length, offset + LFR_BYTES); i++) {
                hex.append(String.format("%02X", logo[i] & 0xFF));
            }
            check(commands().sendCommand(new LfrRequestCommand(hex.toString()), null));
        }
        check(commands().sendCommand(new LfeRequestCommand(), null));
    }

    private byte[] readLogo() throws Exception {
        InputStream in = Utils.getResourceAsStream(PrintProvider.class, LOGO_RESOURCE);
        if (in == null) {
            errorsList.add(ErrorsEnum.PRINTER_INVALID_DATA_ERROR);
            throw new Exception("The logo " + LOGO_RESOURCE + " is missing");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public void beginOfPrint() throws Exception {
        prt(PrintAction.Begin, new PrintObject("", PrintObject.SMALL, PrintObject.LEFT), 0);
    }

    public void printStoneLogo() throws Exception {
        prt(PrintAction.PrintImage, new PrintObject(stoneLogo, PrintObject.SMALL, PrintObject.CENTER), 0);
    }

    /**
     * Splits every line longer than its size allows (BIG 24, MEDIUM 32, SMALL 48 characters) into
     * lines of the same size and alignment, at spaces where it can.
     */
    public void formatListIfNecessary() {
        List<PrintObject> formatted = new ArrayList<>();
        for (PrintObject printObject : listToPrint) {
            String message = printObject.getMessage() == null ? "" : printObject.getMessage();
            int width = printObject.getSize() == PrintObject.BIG ? 24 : printObject.getSize() == PrintObject.MEDIUM ? 32 : 48;
            while (message.length() > width) {
                int cut = message.lastIndexOf(' ', width);
                if (cut <= 0) {
                    cut = width;
                }
                formatted.add(new PrintObject(message.substring(0, cut), printObject.getSize(), printObject.getAlign()));
                message = message.substring(cut).trim();
            }
            formatted.add(new PrintObject(message, printObject.getSize(), printObject.getAlign()));
        }
        listToPrint = formatted;
    }

    public void printList() throws Exception {
        for (PrintObject printObject : listToPrint) {
            prt(PrintAction.Print, printObject, 0);
        }
    }

    /** Feeds the paper one step. */
    public void printStep() throws Exception {
        prt(PrintAction.Step, new PrintObject("", PrintObject.SMALL, PrintObject.LEFT), 1);
    }

    public void endPrint() throws Exception {
        prt(PrintAction.End, new PrintObject("", PrintObject.SMALL, PrintObject.LEFT), 0);
    }

    /** The date the given number of days after date (the expected receipt date of a sale). */
    public Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    private void prt(PrintAction action, PrintObject printObject, int steps) throws Exception {
        check(commands().sendCommand(new PrtRequestCommand(action, printObject, pinpadObject, steps, 0), null));
    }

    private void check(CommandResponseAbstract response) throws Exception {
        if (response == null) {
            errorsList.add(ErrorsEnum.ERROR_RESPONSE_COMMAND);
            throw new Exception("The pinpad did not answer");
        }
        if (!response.sucessInRequest()) {
            errorsList.add(ErrorsEnum.PRINTER_GENERIC_ERROR);
            throw new Exception("The pinpad answered " + response.getStatus());
        }
    }
}
