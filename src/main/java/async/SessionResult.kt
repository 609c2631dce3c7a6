package async

import com.google.common.util.concurrent.ListenableFuture

/**
 * The future result of a camera session step.
 */
interface SessionResult : ListenableFuture<Any?>
