package recyclerview

/**
 * recyclerview's StaggeredGridLayoutManager full-span item record (package-private in the
 * library), under the name the program uses: a is the adapter position it stands at.
 */
class FullSpanItem {
    @JvmField var a: Int = 0
}
