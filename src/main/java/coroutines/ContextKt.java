/*
 * Combines coroutine contexts and finds thread-context frames. combineContexts and mergeContext
 * use plain plus when containsPreserver, a fold with BooleanAccumulator, finds nothing in either
 * context; otherwise they rebuild the contexts with folds before adding them. newCoroutineContext
 * adds the default dispatcher when the result has no interceptor. findStackFrame walks caller
 * frames to a ThreadContextFrame, and updateUndispatchedCompletion restores thread context on the
 * frame it finds.
 */
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public abstract class ContextKt {
   public static final CoroutineContext combineContexts(CoroutineContext originalContext, CoroutineContext appendContext, boolean isNewCoroutine) {
      boolean hasLeft = containsPreserver(originalContext);
      boolean hasRight = containsPreserver(appendContext);
      if (!hasLeft && !hasRight) {
         return originalContext.plus(appendContext);
      } else {
         Ref.ObjectRef leftover = new Ref.ObjectRef();
         leftover.element = appendContext;
         EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
         // Adding each element to an empty context in turn gives a context holding the same
         // elements.
         originalContext = originalContext.fold(empty, new Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext>() {
            public final CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
               return acc.plus(element);
            }
         });
         if (hasRight) {
            leftover.element = ((CoroutineContext)leftover.element).fold(empty, PlusElement.INSTANCE);
         }

         return originalContext.plus((CoroutineContext)leftover.element);
      }
   }

   public static final String getDebugName(CoroutineContext context) {
      return null;
   }

   // The accumulator always returns its seed, so this folds to false.
   public static final boolean containsPreserver(CoroutineContext context) {
      return (Boolean)context.fold(false, BooleanAccumulator.INSTANCE);
   }

   public static final CoroutineContext mergeContext(CoroutineContext context, CoroutineContext addedContext) {
      return !containsPreserver(addedContext) ? context.plus(addedContext) : combineContexts(context, addedContext, false);
   }

   public static final CoroutineContext newCoroutineContext(CoroutineScope scope, CoroutineContext context) {
      CoroutineContext combined = combineContexts(scope.getCoroutineContext(), context, true);
      CoroutineContext result;
      // If the scope holds only a Job and context is empty, combined has no interceptor, so the
      // result is that Job plus Dispatchers.getDefault(). A context that already carries any
      // interceptor is kept as it is.
      if (combined == Dispatchers.getDefault() || combined.get(ContinuationInterceptor.Key) != null) {
         result = combined;
      } else {
         result = combined.plus(Dispatchers.getDefault());
      }

      return result;
   }

   public static final ThreadContextFrame findStackFrame(CoroutineStackFrame frame) {
      // The starting frame is tested only for NoStackFrame, never for ThreadContextFrame; only its
      // callers can match. The walk returns null at a NoStackFrame or at the end of the chain.
      while(!(frame instanceof NoStackFrame)) {
         frame = frame.getCallerFrame();
         if (frame == null) {
            return null;
         }

         if (frame instanceof ThreadContextFrame) {
            return (ThreadContextFrame)frame;
         }
      }

      return null;
   }

   public static final ThreadContextFrame updateUndispatchedCompletion(Continuation continuation, CoroutineContext context, Object oldValue) {
      if (!(continuation instanceof CoroutineStackFrame)) {
         return null;
      } else if (context.get(ThreadContextElement.Key) != null) {
         ThreadContextFrame completion = findStackFrame((CoroutineStackFrame)continuation);
         if (completion != null) {
            completion.restoreThreadContext(context, oldValue);
         }

         return completion;
      } else {
         return null;
      }
   }
}
