/*
 * Holds one numeric action code paired with its message text, set either through the two-argument
 * constructor or through the setters.
 */
package stone.utils;

public class ActionCodes {
    private int actionCode;
    private String message;

    /**
     * Leaves actionCode at 0 and message null until the setters are called.
     */
    public ActionCodes(){}

    public ActionCodes(int actionCode, String message) {
        this.actionCode = actionCode;
        this.message = message;
    }

    public int getActionCode() {
        return actionCode;
    }

    public String getMessage() {
        return message;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ActionCodes{" +
                "actionCode=" + actionCode +
                ", message='" + message + '\'' +
                '}';
    }
}
