package coroutines;

import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

/**
 * Marks a frame above which ContextKt.findStackFrame stops looking for a ThreadContextFrame.
 */
public interface NoStackFrame extends CoroutineStackFrame {
}
