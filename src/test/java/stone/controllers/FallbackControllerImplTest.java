package stone.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import stone.controllers.FallbackController.FallbackResponse;
import stone.controllers.FallbackController.FallbackStep;

public class FallbackControllerImplTest {

    private final FallbackController controller = FallbackControllerImpl.getInstance();

    @After
    public void tearDown() {
        controller.stopFallbackFlow();
    }

    @Test
    public void thirdFailedChipReadSwitchesToStripe() {
        assertEquals(FallbackResponse.ON_FALLBACK_CONTROLLER_RUN, controller.handleFallbackFlowAndReturnResponse(true));
        assertEquals(FallbackResponse.RETRY_TRANSACTION, controller.handleFallbackFlowAndReturnResponse(true));
        assertFalse(controller.isCurrentlyInFallback());

        assertEquals(FallbackResponse.ON_FALLBACK_START, controller.handleFallbackFlowAndReturnResponse(true));
        assertTrue(controller.isCurrentlyInFallback());
        assertEquals(FallbackResponse.RETRY_TRANSACTION, controller.handleFallbackFlowAndReturnResponse(false));
    }

    @Test
    public void stripeReadOutsideTheFallbackIsNotCounted() {
        assertEquals(FallbackResponse.UNKNOWN, controller.handleFallbackFlowAndReturnResponse(false));
        assertFalse(controller.fallbackStartingOrStarted());
        assertEquals(FallbackStep.ICC_STEP, controller.getFallbackStep());
    }

    @Test
    public void stoppingTheFlowStartsOverAtTheChipStep() {
        controller.handleFallbackFlowAndReturnResponse(true);
        controller.handleFallbackFlowAndReturnResponse(true);
        controller.handleFallbackFlowAndReturnResponse(true);
        controller.stopFallbackFlow();

        assertEquals(FallbackStep.ICC_STEP, controller.getFallbackStep());
        assertEquals(FallbackResponse.ON_FALLBACK_CONTROLLER_RUN, controller.handleFallbackFlowAndReturnResponse(true));
    }
}
