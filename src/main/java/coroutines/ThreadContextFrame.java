package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

/**
 * A coroutine stack frame that saved a thread context and can put it back (ContextKt.updateUndispatchedCompletion).
 */
public interface ThreadContextFrame extends CoroutineStackFrame {
   void restoreThreadContext(CoroutineContext context, Object oldValue);
}
