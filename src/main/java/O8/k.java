package O8;

public interface k extends d_2 {

    /**
     * Holds j_2's single instance, and reading it initializes j_2.
     */
    j_2 b = j_2.a;

}
