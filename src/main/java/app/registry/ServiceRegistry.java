/*
 * Wraps a service provider delegate and holds static JVM type descriptors, four of which are
 * joined into a constructor descriptor.
 */
package app.registry;

import events.Callback;
import events.Event;

import services.ServiceProvider;

import handlers.Handler;
import handlers.Listener;

import java.util.concurrent.atomic.AtomicLong;

public class ServiceRegistry extends BaseRegistry {

    /**
     * Being static, this one counter is shared by every instance; its atomic increments give
     * distinct values across threads.
     */
    public static final AtomicLong idSequence = new AtomicLong();

    public final ServiceProvider delegate;

    public ServiceRegistry(ServiceProvider delegate) {
        this.delegate = delegate;
    }

    /**
     * Static fields initialize in textual order, so this instance is built before the descriptor
     * strings below are set, and the constructor must not read them.
     */
    public static final ServiceRegistry DEFAULT = new ServiceRegistry(ServiceProvider.getDefault());

    public static final String eventClassName = bytecode.TypeDescriptors.descriptorOf(Event.class);
    public static final String callbackClassName = bytecode.TypeDescriptors.descriptorOf(Callback.class);
    public static final String handlerClassName = bytecode.TypeDescriptors.descriptorOf(Handler.class);
    public static final String listenerClassName = bytecode.TypeDescriptors.descriptorOf(Listener.class);
    /**
     * Uses an internal name rather than a descriptor, and is not part of the constructor
     * descriptor below.
     */
    public static final String factoryClassName = bytecode.TypeDescriptors.internalNameOf(BaseRegistry.Factory.class);
    // Constructor descriptor: (String, Class, Event, Callback, Handler, Listener) returning void
    public static final String constructorDescriptor =
            "(Ljava/lang/String;Ljava/lang/Class;" +
                    eventClassName + callbackClassName + handlerClassName + listenerClassName +
            ")V";
}
