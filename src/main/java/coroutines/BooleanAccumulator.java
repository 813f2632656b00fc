/*
 * A two-argument function for CoroutineContext.fold that ignores each element and hands back the
 * accumulated value unchanged, so any fold with it yields its seed.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BooleanAccumulator extends Lambda implements Function2 {
   public static final BooleanAccumulator INSTANCE = new BooleanAccumulator();

   public BooleanAccumulator() {
      super(2);
   }

   public final Boolean accumulate(boolean result, CoroutineContext.Element element) {
      return result;
   }

   @Override
   public Object invoke(Object result, Object element) {
      return accumulate((Boolean)result, (CoroutineContext.Element)element);
   }
}
