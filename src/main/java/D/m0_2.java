package D;

public final class m0_2 {
    private m0_2() {
    }

    /** The two texts joined. */
    public static String C(String first, String second) {
        return first + second;
    }
}
