package coroutines;

import kotlin.coroutines.CoroutineContext;

/**
 * Context element that carries thread state into a coroutine; its Key is what ContextKt looks up.
 */
public interface ThreadContextElement extends CoroutineContext.Element {
   CoroutineContext.Key<ThreadContextElement> Key = new CoroutineContext.Key<ThreadContextElement>() {
   };
}
