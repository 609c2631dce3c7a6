package app.payment;

import java.util.HashMap;

import stone.utils.keys.StoneKeyType;

/**
 * The keys handed to StoneStart.init, each under its StoneKeyType. A key left out, or put as null,
 * falls back to the SDK's own.
 */
public final class StoneParams extends HashMap<StoneKeyType, String> {
}
