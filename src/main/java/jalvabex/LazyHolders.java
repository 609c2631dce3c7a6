/*
 * Holds six shared SynchronizedLazy values, one per Metric constant, all created through
 * LazyFactory.lazy when LazyHolders initializes; what each one yields is decided by LazyFactory
 * and Metric.
 */
package jalvabex;

import app.core.types.SynchronizedLazy;
import support.LazyFactory;

public abstract class LazyHolders {

    public static final SynchronizedLazy firstMetric = LazyFactory.lazy(Metric.FIRST);
    public static final SynchronizedLazy secondMetric = LazyFactory.lazy(Metric.SECOND);
    public static final SynchronizedLazy thirdMetric = LazyFactory.lazy(Metric.THIRD);
    public static final SynchronizedLazy fourthMetric = LazyFactory.lazy(Metric.FOURTH);
    public static final SynchronizedLazy fifthMetric = LazyFactory.lazy(Metric.FIFTH);
    public static final SynchronizedLazy sixthMetric = LazyFactory.lazy(Metric.SIXTH);
}
