package stone.utils;

/**
 * One text line for the pinpad printer, with its font size and alignment as the PRT command
 * codes them.
 */
public class PrintObject {

    public static final int SMALL = 0;
    public static final int MEDIUM = 1;
    public static final int BIG = 2;

    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    private String message;
    private int size;
    private int align;

    public PrintObject(final String message, final int size, final int align) {
        this.message = message;
        this.size = size;
        this.align = align;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public int getSize() {
        return size;
    }

    public int getAlign() {
        return align;
    }
}
