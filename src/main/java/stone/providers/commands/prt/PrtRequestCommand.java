/*
 * Builds the request string for the PRT command, which drives printing on a pinpad. The
 * constructor copies size, alignment and message from the print object, turning a null message
 * into an empty string. getCommand then writes the command id, opens a block, appends the fields
 * the current print action needs and closes the block. Image and QR code fields use a different
 * layout when the pinpad manufacturer is INGENICO.
 */
package stone.providers.commands.prt;

import java.text.Normalizer;
import java.util.EmptyStackException;

import stone.providers.commands.CommandRequestAbstract;
import stone.utils.PinpadObject;
import stone.utils.PrintObject;

public class PrtRequestCommand extends CommandRequestAbstract {

    private PrintAction printAction;
    private String       message;
    private int          size;
    private int          alignment;
    private int          horizontal;
    private int          steps;
    private PrintObject  printObject;
    private PinpadObject pinpadObject;

    public PrtRequestCommand(PrintAction printAction, PrintObject printObject, PinpadObject pinpadObject, int steps, int left) {
        this.commandId = "PRT";

        this.pinpadObject = pinpadObject;
        this.printAction = printAction;
        this.steps = steps;
        this.horizontal = left;
        this.printObject = printObject;

        if (printObject != null) {
            this.size = this.printObject.getSize();
            this.alignment = this.printObject.getAlign();
            this.message = this.printObject.getMessage() == null ? "" : this.printObject.getMessage();
        }
    }

    /**
     * Returns the horizontal offset used for non-Ingenico images; a zero offset falls back to 15
     * when the message is ReprintStone and 50 otherwise, so this never returns 0 for a zero input.
     */
    private int getHorizontal() {

        int aux = this.horizontal;

        if (aux == 0) {
            if (this.message.equals("ReprintStone"))
                aux = 15;
            else
                aux = 50;
        }

        return aux;
    }

    /**
     * Decomposes accented characters with NFD and then strips everything outside ASCII, so "Olá"
     * becomes "Ola"; characters with no ASCII base are dropped entirely.
     */
    public static String normalizeString(String str) {
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();

        // With no print object there is no message, size or alignment, so whatever the action,
        // only the id and an empty block are sent.
        if (printObject == null) {
            stopCommandBlock();
            return command;
        }

        switch (this.printAction) {
            case Begin:
                break;
            case Step:
                // Step carries only the step count, in a field four wide.
                addIntAtCommand(this.steps, 4);
                break;
            case PrintImage:
                if (pinpadObject.getManufacter().equals("INGENICO")) {
                    //adicionando tipo
                    addIntAtCommand(1, 1);
                    //adicionando tamanho
                    addIntAtCommand(message.length(), 3);
                    //adicionando o base64
                    addStringAtCommand(normalizeString(message));
                } else {
                    // Other manufacturers get the horizontal offset first where Ingenico gets a
                    // type field.
                    addIntAtCommand(this.getHorizontal(), 4);
                    addIntAtCommand(this.message.length(), 3);
                    addStringAtCommand(normalizeString(this.message));
                }
                break;
            case Print:
                addIntAtCommand(this.size, 1);
                addIntAtCommand(this.alignment, 1);
                // The length is counted on the message before normalization; for "Olá" it is 3,
                // matching the three characters of "Ola".
                addIntAtCommand(this.message.length(), 3);
                addStringAtCommand(normalizeString(this.message));
                break;
            case End:
                break;
            case PrintQrCode:
                if (pinpadObject.getManufacter().equals("INGENICO")) {
                    addIntAtCommand(3, 1); //version
                    addIntAtCommand(1, 1); //Correction Level
                    addIntAtCommand(3, 1); //Pixel width
                } else {
                    addIntAtCommand(4, 2);
                    addIntAtCommand(2, 1);
                    addIntAtCommand(55, 4);
                }
                addIntAtCommand(message.length(), 3);
                // Unlike text and images, QR code content is appended as is, without ASCII
                // normalization.
                addStringAtCommand(message);
                break;
            default:
                throw new EmptyStackException();
        }

        stopCommandBlock();
        return command;
    }

    /**
     * Changing the action changes which fields the next getCommand call writes.
     */
    public void setPrintAction(PrintAction printAction) {
        this.printAction = printAction;
    }

    @Override
    public String toString() {
        return "PrtRequestCommand{" +
                "printAction=" + printAction +
                ", message='" + message + '\'' +
                ", size=" + size +
                ", alignment=" + alignment +
                ", horizontal=" + horizontal +
                ", steps=" + steps +
                '}';
    }
}
