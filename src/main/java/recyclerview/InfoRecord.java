package recyclerview;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

/**
 * recyclerview's ViewInfoStore.InfoRecord (package-private in the library), under the name the
 * program uses: what is kept of one view holder across a layout. a holds the flags (1 disappeared,
 * 2 appeared, 4 pre-layout info saved, 8 post-layout info saved), b the pre-layout info and c the
 * post-layout info. Records are reused through the pool d.
 */
public final class InfoRecord {
    public static final Pools.SimplePool<InfoRecord> d = new Pools.SimplePool<>(20);

    public int a;
    public RecyclerView.ItemAnimator.ItemHolderInfo b;
    public RecyclerView.ItemAnimator.ItemHolderInfo c;

    private InfoRecord() {
    }

    /** A record from the pool, or a new one when the pool is empty. */
    public static InfoRecord a() {
        InfoRecord record = d.acquire();
        return record == null ? new InfoRecord() : record;
    }
}
