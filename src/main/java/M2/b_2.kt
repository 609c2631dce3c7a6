package M2

/**
 * The fresh object the merged listener holds as its kind 16; nothing in the files reads its
 * members.
 */
class b_2
