/*
 * Concrete KeyMapper that only adds its own logger; all mapping logic is inherited.
 */
package app.keymapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class KeyMapperDefault extends KeyMapper {

    public static final Logger logger3 = LoggerFactory.getLogger("KeyMapper");
}
