/*
 * Exposes the IDspUser's engine events as internal events, all built once in the constructor
 * through a single EventFactory bound to that user. Every accessor returns the same instance on
 * each call, so a listener added through one call can be removed through a later one. Callbacks
 * added here run on pool threads with a refresh transaction open, as EventFactory arranges.
 */
package com.ti.debug.engine.scripting.events.internal;

import com.ti.debug.engine.IDspUser;

public class EventHandler {

    private final IEvent<SimpleEventCallback> onConnectedEvent;
    private final IEvent<BooleanEventCallback> onDisconnectingEvent;
    private final IEvent<NumberEventCallback> onHaltEvent;
    private final IEvent<SimpleEventCallback> onRunningEvent;
    private final IEvent<FileLoadedEventCallback> onPriorityFileLoaded;
    private final IEvent<FileLoadedEventCallback> onFileLoaded;
    private final IEvent<SimpleEventCallback> onRefresh;
    private final IEvent<NumberEventCallback> onReset;
    private final IEvent<NumberEventCallback> onRestart;

    public EventHandler(IDspUser user) {
        // With one factory, every event's callbacks open refresh transactions on this same user.
        final EventFactory factory = new EventFactory(user);
        onConnectedEvent = factory.createSimpleEvent(user.onConnected());
        onDisconnectingEvent = factory.createBooleanEvent(user.onDisconnecting());
        // The halt event carries a value object, so it uses the halt-specific factory method that
        // turns that object into a number.
        onHaltEvent = factory.createHaltEvent(user.onHalt());
        onRunningEvent = factory.createSimpleEvent(user.onRunning());
        onPriorityFileLoaded = factory.createPriorityFileLoadedEvent(user.onPriorityFileLoaded());
        onFileLoaded = factory.createFileLoadedEvent(user.onFileLoaded());
        // Which createSimpleEvent overload runs depends on the declared return type of
        // onRefreshWithReason.
        onRefresh = factory.createSimpleEvent(user.onRefreshWithReason());
        onReset = factory.createNumberEvent(user.onReset());
        onRestart = factory.createNumberEvent(user.onRestart());
   }

   public IEvent<SimpleEventCallback> onConnected() {
       return onConnectedEvent;
   }

   public IEvent<BooleanEventCallback> onDisconnecting() {
       return onDisconnectingEvent;
   }

   public IEvent<NumberEventCallback> onHalt() {
       return onHaltEvent;
   }

   public IEvent<SimpleEventCallback> onRunning() {
       return onRunningEvent;
   }

   public IEvent<FileLoadedEventCallback> onPriorityProgramLoaded() {
       return onPriorityFileLoaded;
   }

   public IEvent<FileLoadedEventCallback> onProgramLoaded() {
       return onFileLoaded;
   }

   public IEvent<SimpleEventCallback> onRefresh() {
       return onRefresh;
   }

   public IEvent<NumberEventCallback> onReset() {
       return onReset;
   }

   public IEvent<NumberEventCallback> onRestart() {
       return onRestart;
   }
}
