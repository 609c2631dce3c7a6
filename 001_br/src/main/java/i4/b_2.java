package i4;

/** Where events go: the backend's name (a) and the priority (c) they are sent with. */
public final class b_2 {
    public final String a;
    public final Priority c;

    public b_2(String a, Priority c) {
        this.a = a;
        this.c = c;
    }
}
