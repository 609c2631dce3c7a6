package lifecycle;

import androidx.lifecycle.v_2;

/**
 * Implementations hand out the registry that holds their saved state.
 */
public interface SavedStateOwner extends v_2 {

    /**
     * Provides access to saved state
     *
     * @return object that can provide access to saved state
     */
    SavedStateRegistry getSavedStateRegistry();
}
