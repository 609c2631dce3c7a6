/*
 * Wraps a raw HashSet of items: create always returns an instance with an empty set, and clone
 * builds a new instance with its own HashSet holding the same element references.
 */
package app.collect;

import app.encode.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class ItemSet {

	public HashSet items;

	public static ItemSet create() {
		Item[] itemsIn = {};
		ItemSet object = new ItemSet();
		object.items = new HashSet();
		List listItem = Arrays.asList(itemsIn);
		object.items.addAll(listItem);
		return object;
	}

	@Override
	public final Object clone() {
		// Going through create gives the copy a separate HashSet, so adding to or removing from
		// one set leaves the other unchanged.
		ItemSet object = ItemSet.create();
		List listItems = Collections.unmodifiableList(new ArrayList(this.items));
		object.items.addAll(listItems);
		return object;
	}
}
