/*
 * A two-argument function for CoroutineContext.fold that adds each element to the accumulated
 * context, so folding from EmptyCoroutineContext rebuilds a context element by element.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PlusElement extends Lambda implements Function2 {
   public static final PlusElement INSTANCE = new PlusElement();

   public PlusElement() {
      super(2);
   }

   public final CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
      return acc.plus(element);
   }

   @Override
   public Object invoke(Object acc, Object element) {
      return invoke((CoroutineContext)acc, (CoroutineContext.Element)element);
   }
}
