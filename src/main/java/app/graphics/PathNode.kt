package app.graphics

/**
 * One command of SVG path data: its letter (M, L, C, z, ...) and its numbers.
 */
class PathNode(@JvmField var type: Char, @JvmField var params: FloatArray) {

    /** A copy of [node] that shares none of its arrays. */
    constructor(node: PathNode) : this(node.type, node.params.copyOf())
}
