/*
 * sample returns a fresh reading and may throw; empty supplies a default of the same kind.
 */
package monitor;

public interface Sampler {
  Object sample() throws Exception;

  Object empty();
}
