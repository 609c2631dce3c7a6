/*
 * Holds one shared java.util.logging Logger named "okio.Okio", created at class load.
 */
package app.io;

import java.util.logging.Logger;

public abstract class OkioLogger {


    public static final Logger logger = Logger.getLogger("okio.Okio");
}
