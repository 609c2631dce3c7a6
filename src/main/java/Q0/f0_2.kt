package Q0

/**
 * recyclerview's StaggeredGridLayoutManager full-span item record (package-private in the
 * library), under the name the program uses: a is the adapter position it stands at.
 */
class f0_2 {
    @JvmField var a: Int = 0
}
