package O8;

public final class j_2 {

    /**
     * Both fields are set once, when j_2 is first initialized.
     */
    public static final j_2 a = new j_2();
    public static final l b = new l();

}
