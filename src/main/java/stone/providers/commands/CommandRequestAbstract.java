/*
 * Builds a pinpad request as a string. The add methods append values, padded to fixed widths,
 * either to command or, between startCommandBlock and a stop call, to a separate block. Each stop
 * method appends a three-digit length and then the block to command. startCommandBlock must come
 * before either stop method, since both read the block's length.
 */
package stone.providers.commands;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandRequestAbstract {

    protected String command = "", commandId;
    private boolean writingCommandBlock = false;
    private String commandBlock = null;
    protected List<String> dataList = new ArrayList<>();

    protected String  PP_SERNUM = "8001h",
                      PP_PARTNBR = "8002h",
                      PP_MODEL = "8003h",
                      PP_MNNAME = "8004h";

    public CommandRequestAbstract() {

    }

    public abstract String getCommand();

    private String stringOfChars(char c, int repeat){
        StringBuilder r = new StringBuilder();
        for (int i = 0; i < repeat; i++){
            r.append(c);
        }
        return r.toString();
    }

    public void addBooleanAtCommand(boolean condition) {
        if (condition) {
            this.addStringAtCommand("1");
        } else {
            this.addStringAtCommand("0");
        }
    }

    /**
     * Pads on the left with zeros: value 42 with size 4 gives "0042". Longer values are kept
     * whole, not cut.
     */
    public void addIntAtCommand(int value, int size) {
        this.addStringAtCommand(this.paddingLeft(size, '0', Integer.toString(value)));
    }

    public void addLongAtCommand(long value, int size) {
        this.addStringAtCommand(this.paddingLeft(size, '0', Long.toString(value)));
    }

    public void addStringAtCommand(String value) {
        if(this.writingCommandBlock) {
            this.commandBlock += value;
        } else this.command += value;
    }

    public void addStringAtCommandWithPaddingLeft(String value, char cWords, int size) {
        this.addStringAtCommand(paddingLeft(size, cWords, value));
    }

    public void addStringAtCommandWithPaddingRight(String value, char cWords, int size) {
        this.addStringAtCommand(this.paddingRight(size, cWords, value));
    }

    public String getCommandId() {
        return commandId;
    }

    /**
     * A null str gives n fill characters; a str of length n or more is returned unchanged.
     */
    public String paddingLeft(int n, char cWords, String str) {
        if (str == null) {
            return stringOfChars(cWords, n);
        }
        int strLen = str.length();
        return strLen >= n ? str : stringOfChars(cWords, (n - strLen)) + str;
    }

    public String paddingRight(int n, char cWords, String str) {
        if (str == null) {
            return stringOfChars(cWords, n);
        }
        int strLen = str.length();
        return strLen >= n ? str : str + stringOfChars(cWords, (n - strLen));
    }

    public void startCommandBlock() {
        this.writingCommandBlock = true;
        this.commandBlock = "";
    }

    /**
     * The flag is cleared before the length is added so the length lands in command, not in the
     * block: block "ABCDE" appends "005ABCDE".
     */
    public void stopCommandBlock() {
        this.writingCommandBlock = false;
        this.addIntAtCommand(this.commandBlock.length(), 3);
        this.command += this.commandBlock;
        this.commandBlock = null;
    }

    /**
     * The length also counts its own three digits: block "ABCDE" appends "008ABCDE".
     */
    public void stopCommandBlockWithOffset() {
        this.writingCommandBlock = false;
        this.addIntAtCommand(this.commandBlock.length() + 3, 3);
        this.command += this.commandBlock;
        this.commandBlock = null;
    }
}
