package q4;

import i4.Priority;

/** The number a priority is stored under. */
public final class a_2 {
    private a_2() {
    }

    public static int a(Priority priority) {
        switch (priority) {
            case VERY_LOW:
                return 1;
            case HIGHEST:
                return 2;
            default:
                return 0;
        }
    }
}
