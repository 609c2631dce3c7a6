package B9;

import java.util.logging.Logger;

public abstract class z_2 {


    /**
     * The shared logger for warnings such as failed socket closes.
     */
    public static final Logger a = Logger.getLogger("okio.Okio");
}
