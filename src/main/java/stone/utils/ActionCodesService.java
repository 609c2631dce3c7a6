package stone.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the known authorizer action codes.
 */
public class ActionCodesService {

    /**
     * The known action codes equal to the given response reason (at most one, as the codes are
     * unique); empty when the reason is unknown.
     */
    public static List<ActionCodes> filterActionCodeFromResponseReason(final int responseReason) {
        final List<ActionCodes> matches = new ArrayList<>();
        for (ActionCodes actionCode : ActionCodesSingleton.getInstance().getActionCodesList()) {
            if (actionCode.getActionCode() == responseReason) {
                matches.add(actionCode);
            }
        }
        return matches;
    }
}
