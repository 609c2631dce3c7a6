package L2;

import java.util.ArrayList;

/**
 * The arguments gathered for an annotation (c).
 */
public class a_2 {
    public final ArrayList<Object> c = new ArrayList<>();
}
