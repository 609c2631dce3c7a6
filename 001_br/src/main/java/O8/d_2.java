package O8;

public interface d_2 {

    l a = createDefault();

    static l createDefault() {

        // Reading k.b initializes interface k first, and getClass throws NullPointerException if
        // it is null.
        k.b.getClass();
        return j_2.b;

    }
}
