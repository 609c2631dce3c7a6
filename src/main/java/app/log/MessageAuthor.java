/*
 * Two message authors, each carrying the lowercase string held in its value field.
 */
package app.log;

public enum MessageAuthor {

    SYSTEM("system"),
    USER("user");

    public final String value;

    MessageAuthor(String value) {
        this.value = value;
    }

}
