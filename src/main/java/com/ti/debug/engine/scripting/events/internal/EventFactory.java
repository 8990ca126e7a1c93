/*
 * Assembles the internal events used by EventHandler; each create method pairs an engine event
 * with a CallbackAdapter and a registration mediator inside an Event. Every adapter builds the
 * same three-layer chain around a caller's callback: an engine listener, then a
 * CallbackExecutorDecorator bound to the shared IDspUser, then a typed Callback that invokes the
 * caller. When the engine fires, data passes inward through these layers and the caller runs on a
 * pool thread.
 */
package com.ti.debug.engine.scripting.events.internal;

import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.IFileLoadedEventData;
import com.ti.debug.engine.events.data.IPriorityFileLoadedEventData;
import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.IBooleanEventListener;
import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.INumberEventListener;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.impl.IFilterStrategy;
import com.ti.debug.engine.impl.ObjectToSimpleEventAdapter;

class EventFactory {

    /**
     * Non-static inner class, so it can reach the factory's dspUser when building the decorator.
     */
    private class BooleanCallbackAdapter extends CallbackAdapter<BooleanEventCallback, IBooleanEventListener> {
        @Override
        IBooleanEventListener adapt(BooleanEventCallback callback) {
            // Firing path: the engine calls AdapterToIBooleanEventCallback with a boolean, which
            // is boxed and handed to the decorator for queuing; on the pool thread,
            // BooleanEventCallbackAdapter unboxes it and calls the caller's callback.
            return new AdapterToIBooleanEventCallback(
                    new CallbackExecutorDecorator<Boolean>(
                            dspUser,
                            new BooleanEventCallbackAdapter(callback)
                    )
            );
        }
    }

    /**
     * Generic over the data type, so one adapter serves both plain and priority file-load events;
     * the caller's callback sees only the error code and the symbols-only flag.
     */
    private class FileLoadedCallbackAdapter<DataType extends IFileLoadedEventData> extends CallbackAdapter<FileLoadedEventCallback, IObjectEventListener<DataType>> {
        @Override
        IObjectEventListener<DataType> adapt(FileLoadedEventCallback callback) {
            return new AdapterToIFileLoadedEventCallback<DataType>(
                    new CallbackExecutorDecorator<DataType>(
                            dspUser,
                            new FileLoadedEventCallbackAdapter<DataType>(callback) ));
        }
    }

    /**
     * Halt events carry an IDspValue; the outer adapter converts it to a number, so halt listeners
     * use the same NumberEventCallback type as number events.
     */
    private class HaltCallbackAdapter extends CallbackAdapter<NumberEventCallback, IObjectEventListener<IEventData<IDspValue>>> {
        @Override
        IObjectEventListener<IEventData<IDspValue>> adapt(NumberEventCallback callback) {
            return new AdapterToIHaltEventCallback(
                    new CallbackExecutorDecorator<Long>(
                            dspUser,
                            new NumberEventCallbackAdapter(callback) ));
        }
    }

    /**
     * Same chain as the boolean adapter: a long is boxed to Long on the firing thread and unboxed
     * on the pool thread.
     */
    private class NumberCallbackAdapter extends CallbackAdapter<NumberEventCallback, INumberEventListener> {
        @Override
        INumberEventListener adapt(NumberEventCallback callback) {
            return new AdapterToINumberEventCallback(
                    new CallbackExecutorDecorator<Long>(
                            dspUser,
                            new NumberEventCallbackAdapter(callback)
                    )
            );
        }
    }

    /**
     * The engine listener supplies null as data, so the decorator's priority-data check never
     * matches on this path.
     */
    private class SimpleCallbackAdapter extends CallbackAdapter<SimpleEventCallback, ISimpleEventListener> {
        @Override
        ISimpleEventListener adapt(SimpleEventCallback callback) {
            return new AdapterToISimpleEventCallback(
                    new CallbackExecutorDecorator<Object>(
                            dspUser,
                            new SimpleEventCallbackAdapter(callback)
                    )
            );
        }
    }

    /**
     * Shared by every chain this factory builds; each decorator opens its refresh transaction on
     * this user.
     */
    private final IDspUser dspUser;

    EventFactory(IDspUser dspUser) {
        this.dspUser = dspUser;
    }

    /**
     * Each call builds a new Event with its own listener map, so add and remove must go through
     * the same returned instance to pair up.
     */
    IEvent<BooleanEventCallback> createBooleanEvent(IBooleanEvent underlyingEvent) {
        return new Event<BooleanEventCallback, IBooleanEventListener, IBooleanEvent>(
                underlyingEvent,
                new BooleanCallbackAdapter(),
                new BooleanEventRegistrationMediator()
        );
    }

    IEvent<FileLoadedEventCallback> createFileLoadedEvent(IObjectEvent<IFileLoadedEventData> underlyingEvent) {
        return new Event<FileLoadedEventCallback, IObjectEventListener<IFileLoadedEventData>, IObjectEvent<IFileLoadedEventData>> (
                underlyingEvent,
                new FileLoadedCallbackAdapter<IFileLoadedEventData>(),
                new ObjectEventRegistrationMediator<IFileLoadedEventData>()
        );
    }

    /**
     * Same as createFileLoadedEvent but typed for IPriorityFileLoadedEventData; if that data is
     * IPriorityEventData, CallbackExecutorDecorator disposes it after the callback.
     */
    IEvent<FileLoadedEventCallback> createPriorityFileLoadedEvent(IObjectEvent<IPriorityFileLoadedEventData> underlyingEvent) {
        return new Event<FileLoadedEventCallback, IObjectEventListener<IPriorityFileLoadedEventData>, IObjectEvent<IPriorityFileLoadedEventData>> (
                underlyingEvent,
                new FileLoadedCallbackAdapter<IPriorityFileLoadedEventData>(),
                new ObjectEventRegistrationMediator<IPriorityFileLoadedEventData>()
        );
    }

    /**
     * Uses the object-event mediator because the engine halt event is an IObjectEvent, while
     * callers register number callbacks.
     */
    IEvent<NumberEventCallback> createHaltEvent(IObjectEvent<IEventData<IDspValue>> underlyingEvent) {
        return new Event<NumberEventCallback, IObjectEventListener<IEventData<IDspValue>>, IObjectEvent<IEventData<IDspValue>>>(
                underlyingEvent,
                new HaltCallbackAdapter(),
                new ObjectEventRegistrationMediator<IEventData<IDspValue>>()
        );
    }

    /**
     * Engine number events register through NumberEventRegistrationMediator and deliver a long
     * directly.
     */
    IEvent<NumberEventCallback> createNumberEvent(INumberEvent underlyingEvent) {
        return new Event<NumberEventCallback, INumberEventListener, INumberEvent>(
                underlyingEvent,
                new NumberCallbackAdapter(),
                new NumberEventRegistrationMediator()
        );
    }

    /**
     * Chosen when the argument's declared type is the engine ISimpleEvent; an IObjectEvent
     * argument selects the overload below.
     */
    IEvent<SimpleEventCallback> createSimpleEvent(ISimpleEvent underlyingEvent) {
        return new Event<SimpleEventCallback, ISimpleEventListener, ISimpleEvent>(
                underlyingEvent,
                new SimpleCallbackAdapter(),
                new SimpleEventRegistrationMediator()
        );
    }

    // Wraps an object event so it can be used as a simple event.
    IEvent<SimpleEventCallback> createSimpleEvent(IObjectEvent underlyingEvent) {
        // ObjectToSimpleEventAdapter presents the object event as an engine ISimpleEvent, so the
        // standard simple adapter and mediator can be reused.
        return new Event<SimpleEventCallback, ISimpleEventListener, ISimpleEvent>(
                new ObjectToSimpleEventAdapter<>(
                        underlyingEvent,
                        new IFilterStrategy() {
                            // No filtering is applied.
                            @Override
                            public boolean filter(Object data) {
                                return false;
                            }
                        }
                ),
                new SimpleCallbackAdapter(),
                new SimpleEventRegistrationMediator()
        );
    }


}
