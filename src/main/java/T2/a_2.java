package T2;

/** An item of the item array a ChunkedBitSet of kind 1 holds. */
public class a_2 {
}
