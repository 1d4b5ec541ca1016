// Stub: small working replacement for AndroidX lifecycle-runtime-ktx (not served here); lifecycleScope and whenStarted only.
package androidx.lifecycle

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** Scope tied to a lifecycle: runs on Main and is cancelled when the lifecycle is destroyed. */
class LifecycleCoroutineScope internal constructor(private val lifecycle: Lifecycle) : CoroutineScope, LifecycleEventObserver {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}

val Lifecycle.coroutineScope: LifecycleCoroutineScope
    get() {
        (internalScopeRef.get() as LifecycleCoroutineScope?)?.let { return it }
        val scope = LifecycleCoroutineScope(this)
        internalScopeRef.set(scope)
        if (currentState == Lifecycle.State.DESTROYED) scope.coroutineContext.cancel() else addObserver(scope)
        return scope
    }

val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() = lifecycle.coroutineScope

/** Runs [block] on Main once the lifecycle is at least STARTED; cancelled if it is destroyed first or meanwhile. */
suspend fun <T> Lifecycle.whenStarted(block: suspend CoroutineScope.() -> T): T =
    withContext(Dispatchers.Main.immediate) {
        val job = coroutineContext[Job]!!
        val started = CompletableDeferred<Unit>()
        val observer = LifecycleEventObserver { _, _ ->
            if (currentState == Lifecycle.State.DESTROYED) job.cancel()
            else if (currentState.isAtLeast(Lifecycle.State.STARTED)) started.complete(Unit)
        }
        if (currentState == Lifecycle.State.DESTROYED) job.cancel()
        addObserver(observer)
        try {
            started.await()
            // Once started, the block runs on even if the lifecycle drops below STARTED; AndroidX
            // pauses it until started again.
            block()
        } finally {
            removeObserver(observer)
        }
    }

suspend fun <T> LifecycleOwner.whenStarted(block: suspend CoroutineScope.() -> T): T =
    lifecycle.whenStarted(block)
