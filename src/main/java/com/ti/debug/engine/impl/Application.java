/*
 * Wraps a native debugger component created through the XPCOM runtime, and exposes its boards,
 * error and progress events, configuration lifecycle, locking and websocket server to Java
 * callers. Configuration is asynchronous: configure() records a callback and starts the native
 * configure. The configured or failed event then runs postConfigure on a new thread, which creates
 * a debug session per task and reports the outcome to that callback. Deconfiguration follows the
 * same pattern: deConfigure stores a callback and asks the native side to deconfigure. The
 * deconfigured event then terminates the sessions, clears state and delivers the callback.
 * Blocking variants (initialize, deConfigure()) wait on these callbacks with monitor wait/notify.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IActionGroup;
import com.ti.debug.engine.IActivityProviderServer;
import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspBoard;
import com.ti.debug.engine.IDspBoards;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.IGenericComponent;
import com.ti.debug.engine.IProfDataServer;
import com.ti.debug.engine.IProgressTask;
import com.ti.debug.engine.ISynchronousGroup;
import com.ti.debug.engine.ITransaction;
import com.ti.debug.engine.dialogs.IBaseDialog;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.impl.ManagedStringEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.MessageDialogEventTranslator;
import com.ti.debug.engine.xpcom.event.impl.ProgressTasksTranslator;
import com.ti.logger.IDSLogger;
import com.ti.logger.impl.DSLogger;
import com.ti.utility.filesystem.DirectoryService;
import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.interfaces.dsIDebugger;
import com.ti.xpcom.interfaces.dsIErrorOutput;
import com.ti.xpcom.interfaces.dsIMessageDialogs;
import com.ti.xpcom.interfaces.dsIProgressTasks;
import com.ti.xpcom.interfaces.dsIWebsocket;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * High level application that manages all other debug objects.<br/>
 * This class should be a singleton. But, contrary to
 * convention, the client dictates when the object is
 * disposed, not the object itself.
 *
 */
public class Application extends AComparableDisposable<dsIDebugger> implements IApplication
{
    protected static Application instance;      // Only can have on instance for now
    protected boolean bUsingXPCOMRuntime;
    protected dsIProgressTasks wrappedProgressTasks;
    protected dsIMessageDialogs wrappedMessageDialogs;
    protected ManagedObjectEvent<IEventData<IProgressTask>> managedOnTaskStart;
    protected ManagedStringEvent managedOnError;
    protected ManagedStringEvent managedOnFatal;
    protected ManagedStringEvent managedOnWarning;
    protected ManagedStringEvent managedOnInfo;
    protected ManagedObjectEvent<IBaseDialog> managedOnMessageDialog;
    private ManagedSimpleEvent managedOnConfigureFailed;
    private ManagedSimpleEvent managedOnConfigured;
    private ManagedSimpleEvent managedOnDeConfigured;
    /**
     * Set to the shared logger when configuration starts and reset to null by the deconfigured
     * listener.
     */
    private IDSLogger loggerInstance = null;

    /**
     * Returns null instead of propagating when the logger cannot be obtained through XPCOM, so
     * callers must tolerate a null logger.
     */
    private IDSLogger getLogger()
    {
        try{
            return DSLogger.getLogger();
        } catch (XPCOMException e) {
            return null;
        }
    }

    protected Logger traceLog;
    private static final String NS_XDEBUGSERVERCONTRACTID = "@ti.com/DebugServer;1";
    /**
     * Holds the boards wrapper built from the native device list, so repeated getDspBoards calls
     * share one DspBoards until deconfiguration invalidates it.
     */
    private final FunctionResultCache<IDspBoards> boardsCache;

    /**
     * Construct the Application using default settings
     */
    public Application() {
        // The native debugger becomes wrappedObject; the progress, dialog and error interfaces
        // below are all obtained from this same object by queryInterface.
        super((dsIDebugger)
                com.ti.debug.engine.xpcom.Runtime.getInstance().createComponent(
                NS_XDEBUGSERVERCONTRACTID, dsIDebugger.DSIDEBUGGER_IID));

        bUsingXPCOMRuntime = true;

        // Initialize the progress task wrapper
        wrappedProgressTasks = (dsIProgressTasks)(wrappedObject.queryInterface(dsIProgressTasks.DSIPROGRESSTASKS_IID));
        // The translator converts raw native progress notifications into IEventData<IProgressTask>
        // payloads for Java listeners.
        managedOnTaskStart = new ManagedObjectEvent<IEventData<IProgressTask>>(wrappedProgressTasks.onTaskStart(),
                new ProgressTasksTranslator());

        // Initialize the message dialog wrapper
        wrappedMessageDialogs = (dsIMessageDialogs)wrappedObject.queryInterface(
            dsIMessageDialogs.DSIMESSAGEDIALOGS_IID);
        // Native dialog events are translated into IBaseDialog objects before reaching listeners
        // of onMessageDialog.
        managedOnMessageDialog = new ManagedObjectEvent<IBaseDialog>(wrappedMessageDialogs.onMessageDialog(),
                new MessageDialogEventTranslator());

        // Initialize the error output wrapper
        wrappedErrorOutput = (dsIErrorOutput)wrappedObject.queryInterface(
            dsIErrorOutput.DSIERROROUTPUT_IID);
        // Each severity level gets its own string event, so listeners can subscribe only to fatal,
        // error, warning or info output.
        managedOnFatal = new ManagedStringEvent(wrappedErrorOutput.onFatal());
        managedOnError = new ManagedStringEvent(wrappedErrorOutput.onError());
        managedOnWarning = new ManagedStringEvent(wrappedErrorOutput.onWarning());
        managedOnInfo = new ManagedStringEvent(wrappedErrorOutput.onInfo());

        managedOnConfigureFailed = new ManagedSimpleEvent(wrappedObject.onConfigureFailed());
        managedOnConfigured = new ManagedSimpleEvent(wrappedObject.onConfigured());
        managedOnDeConfigured = new ManagedSimpleEvent(wrappedObject.onDeConfigured());
        // The instance initializer registers the deconfigured event as the invalidation point, so
        // after a deconfigure the next fetch builds a fresh DspBoards from getDevices().
        boardsCache = new FunctionResultCache<IDspBoards>() { {InvalidateOn(managedOnDeConfigured);}
            protected IDspBoards fetchUncachedValue() {return new DspBoards(wrappedObject.getDevices()); } };
        // One listener serves both success and failure; postConfigure tells them apart by asking
        // the native object whether it initialized.
        managedOnConfigured.addISimpleEventListener(onConfigureListener);
        managedOnConfigureFailed.addISimpleEventListener(onConfigureListener);
        managedOnDeConfigured.addISimpleEventListener(onDeConfigureListener);
    }

    /**
     * Retrieves reference to the currently installed DSP boards
     *
     * @return  The boards; the result is cached until the debugger is deconfigured.
     */
    public IDspBoards getDspBoards() {
        return boardsCache.fetch();
    }

    /**
     * Profile data server access is not supported.
     * @throws UnsupportedOperationException always
     */
    public IProfDataServer getProfileDataServer() {
        throw new UnsupportedOperationException();
    }

    /**
     * Activity provider server access is not supported.
     * @throws UnsupportedOperationException always
     */
    public IActivityProviderServer getActivityProviderServer() {
        throw new UnsupportedOperationException();
    }




    /**
     * Performs all operations necessary to become ready for processing
     *
     * @param systemSetupXmlPath  The setup file containing all information needed to
     *                            access the boards.
     * @throws InitializationException Thrown if initialization does not work.
     */
    public void initialize(String systemSetupXmlPath)
            throws InitializationException {

        // Lets the synchronous initialize block until the asynchronous configure reports, carrying
        // either null for success or the failure exception.
        class WaitForConfigure implements IObjectEventListener<InitializationException>
        {
            private InitializationException exception = null;
            private boolean gotEvent = false;
            final private Object lock = new Object();
            public void onEvent(InitializationException data) {
                synchronized(lock)
                {
                    this.exception = data;
                    this.gotEvent = true;

                    lock.notify();
                }
            }
            private void go() throws InitializationException
            {
                synchronized(lock)
                {
                    // Looping on the flag handles an event that arrived before the wait began, as
                    // well as spurious wakeups. An interrupt is swallowed, so the caller keeps
                    // waiting until the event arrives.
                    while (!gotEvent)
                    {
                        try{
                            lock.wait();
                        } catch (InterruptedException e) {
                            ;   // Ignore this
                        }
                    }

                    if (null != exception)
                    {
                        throw exception;
                    }
                }
            }
        }

        WaitForConfigure waitForConfigure = new WaitForConfigure();
        // If configure fails or finds the same file already configured, it calls the listener
        // before returning, so go() sees gotEvent already true and does not block.
        configure(systemSetupXmlPath, waitForConfigure, true);
        waitForConfigure.go();
    }

    /**
     * Wraps an exception into the format of a cancelable object.<br/>
     * The exception is also passed to the callback if one is supplied
     */
    private ICancelable returnWithError(IObjectEventListener<InitializationException> callback,
            InitializationException exception)
    {

        // The callback runs on the caller's thread before this method returns; a null exception
        // here means the request counts as success.
        if (null != callback)
        {
            callback.onEvent(exception);
        }

        // Early results have nothing in flight, so the returned cancel object always reports that
        // nothing was canceled.
        return new ICancelable(){
            public boolean cancel() {
                return false;
            }
        };
    }

    /**
     * Post-configuration work runs on a new thread, so creating sessions does not happen inside
     * the native event notification.
     */
    private ISimpleEventListener onConfigureListener = new ISimpleEventListener() {
        public void onEvent() {
            final Thread thread = new Thread(new Runnable()
            {
                private void fireCallback(InitializationException e)
                {
                    IObjectEventListener<InitializationException> callback;
                    // The stored callback is taken and cleared under this listener's monitor, so
                    // each callback is delivered once; a later event finds null and notifies
                    // nobody.
                    synchronized(onConfigureListener)
                    {
                        callback = configureCallback;
                        configureCallback = null;
                    }

                    if (null != callback) {
                        callback.onEvent(e);
                    }
                }

                public void run() {
                    try {
                        // Reads the flag recorded by the configure call that started this cycle.
                        postConfigure(initializeGenericComponents);
                        fireCallback(null);
                    } catch (InitializationException e)
                    {
                        fireCallback(e);
                    }
                }
            }, "Post configure operations");

            thread.start();


        }
    };

    private boolean initializeGenericComponents = true;

    /**
     * Non-null while a configure is waiting for its result; configure rejects a second request
     * while it is set.
     */
    private IObjectEventListener<InitializationException> configureCallback;

    /**
     * Begins configuration.
     *
     * @param systemSetupXmlPath Xml file containing platform specific configuration information
     * @param callback Callback java object to notify when configuration completes.
     *                 It receives null on success, or the exception describing the failure.
     * @return Object used to cancel configuration. Canceling configuration only works
     *         if the debugger is not configured yet.
     */
    public ICancelable configure(String systemSetupXmlPath,
            IObjectEventListener<InitializationException> callback)
    {
        // The public form always creates debug sessions and leaves ctools enabled.
        return configure(systemSetupXmlPath, callback, true);
    }

    protected ICancelable configure(String systemSetupXmlPath,
            IObjectEventListener<InitializationException> callback, boolean _initializeGenericComponents)
    {
        return configure(systemSetupXmlPath, callback, _initializeGenericComponents, false);
    }

    protected ICancelable configure(String systemSetupXmlPath,
            IObjectEventListener<InitializationException> callback,
            boolean _initializeGenericComponents, boolean disableCtools)
    {
        // A configured debugger cannot switch files. File.equals compares path strings without
        // resolving them, so "a/x.ccxml" and "./a/x.ccxml" count as different and the second is
        // rejected.
        if (isConfigured())
        {
            // Already configured.  Cannot reconfigure to something different without
            // restarting
            if (currentConfiguration.equals(new File(systemSetupXmlPath)))
            {
                return returnWithError(callback, null);  // Already configured to this file.  Nothing to do
            }

            String message = "The target configuration " + systemSetupXmlPath +
                " is not compatible with the current target configuration " + currentConfiguration;

            return returnWithError(callback, new InitializationException(message,false));
        }

        loggerInstance = getLogger();

        // Checking for a pending callback and recording the new request happen together under this
        // object's monitor, so two concurrent configure calls cannot both proceed.
        synchronized(this)
        {
            if (null != configureCallback) {
                return returnWithError(callback,
                        new InitializationException("The debugger is already being configured", false));
            }
            initializeGenericComponents = _initializeGenericComponents;
            currentConfiguration = new File(systemSetupXmlPath);
            this.configureCallback = callback;
        }

        // Only starts native configuration; the outcome arrives later through the configured or
        // configure-failed event.
        wrappedObject.configure(systemSetupXmlPath, disableCtools);
        // Cancel is possible only before postConfigure has set isConfigured. It runs the blocking
        // deConfigure, so cancel() returns only after the deconfigured event arrives.
        return new ICancelable() {
            public boolean cancel() {
                if (!isConfigured())
                {
                    deConfigure();
                    return true;
                }
                return false;
            }
        };

    }


    /**
     * Becomes true only after postConfigure succeeds, and is reset by the deconfigured listener;
     * getConfiguration depends on it.
     */
    private boolean isConfigured = false;

    /**
     * Finish configuration by initializing other object like remote connection
     * to DSP cores which can be more time consuming than the internal configuration.
     * @param initializeGenericComponents  If true, creates a debug session for every task.
     * @throws InitializationException Thrown if initialization does not work.
     */
    private void postConfigure(boolean initializeGenericComponents)
            throws InitializationException {

        // The native initialized flag is what distinguishes a configured event from a
        // configure-failed event, since both reach this method.
        if (wrappedObject.getInitialized())
        {
            try {
                if (initializeGenericComponents)
                {
                    initializeGenericComponents();
                }
                isConfigured = true;
            } catch (Exception e) {
                // A failure while creating sessions rolls back the native configuration and blocks
                // until it completes before rethrowing. Only the message survives in the new
                // exception.
                deConfigure();
                throw new InitializationException(e.getMessage(), false);
            }
        } else {
            throw getInitializationException();
        }
    }

    /**
     * Rerieves the initialization exception from the internal C++ object
     * @return  The exception to throw.
     */
    private InitializationException getInitializationException()
    {
        // A one-element array acts as an out-parameter through which the native call reports
        // whether the user has already seen the error.
        boolean[] hasUserSeenError = new boolean[1];
        String message = wrappedObject.getInitError(hasUserSeenError);
        return new InitializationException(message, hasUserSeenError[0]);
    }

    /**
     * Factory for action groups(used to batch many commands over the wire)
     * @note Must release memory allocated to this object eventually
     */
    public ISynchronousGroup createSynchronousGroup() {
        // The cast relies on the object built by createActionGroup implementing ISynchronousGroup
        // as well.
        return (ISynchronousGroup)createActionGroup();
    }

    /**
     * Factory for action groups(used to batch many commands over the wire)
     * @note Must release memory allocated to this object eventually
     */
    public IActionGroup createActionGroup() {

        // The group receives the cached boards, so it shares the same board wrappers as
        // getDspBoards.
        return new ActionGroup(wrappedObject.createActionGroup(),
                this.getDspBoards());
    }

    /**
     * These event accessors return the wrappers built in the constructor, so every caller shares
     * the same event objects.
     */
    public IStringEvent onError() {
        return managedOnError;
    }

    public IStringEvent onFatal() {
        return managedOnFatal;
    }

    public IStringEvent onInfo() {
        return managedOnInfo;
    }

    public IStringEvent onWarning() {
        return managedOnWarning;
    }

    public IObjectEvent<IEventData<IProgressTask>> onTaskStart() {
        return managedOnTaskStart;
    }

    /**
     * Keys are the task's full path name followed directly by the session class's toString(). Task
     * "/b/c0" gives "/b/c0class com.ti.debug.engine.scripting.DebugSession".
     */
    private final Map<String, IGenericComponent> genericComponents =
        new HashMap<String, IGenericComponent>();

    /**
     * Sessions are created for both the debug and the non-debug tasks of every board.
     */
    private void initializeGenericComponents() throws ClassNotFoundException, NoSuchMethodException,
        InstantiationException, IllegalAccessException, InvocationTargetException
    {
        IDspBoards boards = this.getDspBoards();
        final int boardCount = boards.getCount();
        for (int curBoard = 0 ; curBoard < boardCount ; ++curBoard)
        {
            IDspBoard board = boards.getItem(curBoard);
            IDspTasks tasks = board.getDspTasks();
            addComponents(tasks);
            tasks = board.getNonDebugTasks();
            addComponents(tasks);
        }
    }

    private void addComponents(IDspTasks tasks) throws ClassNotFoundException, NoSuchMethodException,
        InstantiationException, IllegalAccessException, InvocationTargetException
    {
        final int taskCount = tasks.getCount();
        for (int curTask = 0 ; curTask < taskCount ; ++curTask)
        {
            IDspTask task = tasks.getItem(curTask);
            IGenericComponent debugSession = createDebugSession(task);
            genericComponents.put(task.getFullPathName() + debugSession.getClass().toString(), debugSession);
        }
    }

    /**
     * The session class is loaded by name through reflection. Any loading, lookup or constructor
     * failure surfaces as a checked exception, which postConfigure turns into an
     * InitializationException.
     */
    private IGenericComponent createDebugSession(IDspTask task) throws ClassNotFoundException, NoSuchMethodException,
        InstantiationException, IllegalAccessException, InvocationTargetException
    {
        Class<?> sessionDefinition = Class.forName("com.ti.debug.engine.scripting.DebugSession");
        Class<?>[] constructorSignature = new Class<?>[]{IApplication.class, IDspTask.class};
        Constructor<?> sessionConstructor = sessionDefinition.getConstructor(constructorSignature);
        Object[] constructorArgs = {this, task};
        return (IGenericComponent)sessionConstructor.newInstance(constructorArgs);
    }

    /**
     * The two arguments are concatenated with no separator, so componentName must match the class
     * toString() form used when storing.
     */
    public IGenericComponent getComponent(String taskName, String componentName) {
        return genericComponents.get(taskName + componentName);
    }


    private final SimpleEvent onDisposeEvent = new SimpleEvent();
    private dsIErrorOutput wrappedErrorOutput;

    public ISimpleEvent onDispose() {
        return onDisposeEvent;
    }
    public IObjectEvent<IBaseDialog> onMessageDialog() {
        return managedOnMessageDialog;
    }


    /**
     * Method called at the start of any transaction
     * @return object that is used to mark the end of the transaction
     */
    public ITransaction beginDebuggerAccess() {
        // Unlike lock(), this makes no call into the native debugger and returns a new transaction
        // object each time.
        return new EmptyTransaction();
    }

    /**
     * Runs when native deconfiguration finishes. It resets the configured flag and logger,
     * terminates every session and empties the map, then hands off to the waiting deConfigure
     * callback.
     */
    private ISimpleEventListener onDeConfigureListener = new ISimpleEventListener() {
        public void onEvent() {
            isConfigured = false;
            loggerInstance = null;

            for (IGenericComponent component : genericComponents.values()) {
                try{
                    // A failing session trips an assertion when assertions are enabled; otherwise
                    // the stack trace is printed and the loop continues with the rest.
                    component.terminate();
                } catch (Exception e) {
                    assert false;
                    e.printStackTrace();
                }
            }

            genericComponents.clear();
            ISimpleEventListener callback = null;
            // The callback is taken and cleared under the same monitor deConfigure uses, so a new
            // deConfigure can start once this one has been delivered.
            synchronized(onDeConfigureListener)
            {
                callback = deConfigureCallback;
                deConfigureCallback = null;
            }
            if (null != callback) {
                callback.onEvent();
            }
        }
    };

    private ISimpleEventListener deConfigureCallback;

    /**
     * Allows one pending deconfigure at a time. The callback is stored before shutdown, so the
     * deconfigured event always finds it.
     */
    public ICancelable deConfigure(ISimpleEventListener callback) {
        synchronized(onDeConfigureListener)
        {
            if (null != deConfigureCallback)
            {
                throw new RuntimeException("deconfigure already active");
            }
            deConfigureCallback = callback;
        }
        shutdown();
        return new ICancelable() {
            public boolean cancel() {
                return false; /// no cancel support yet
            }
        };
    }

    /**
     * Blocking form used by cancel and by postConfigure's failure path; it waits for the
     * deconfigured event to fire the waiter.
     */
    protected void deConfigure()
    {
        class WaitForSimpleEvent implements ISimpleEventListener
        {
            volatile private boolean gotEvent = false;

            public synchronized void onEvent() {
                gotEvent = true;
                this.notify();
            }
            public synchronized void waitForEvent()
            {
                // The flag covers an event that fired before the caller reached this point, which
                // avoids waiting for a notify that was already sent.
                if (!gotEvent)
                {
                    try{
                        this.wait();
                    } catch (InterruptedException e) {
                        ;   // Ignore
                    }
                }
            }
        }
        WaitForSimpleEvent waiter = new WaitForSimpleEvent();
        deConfigure(waiter);
        waiter.waitForEvent();
    }

    private void shutdown() {
        wrappedObject.deConfigure();
    }


    public boolean isConfigured() {
        return isConfigured;
    }

    private File currentConfiguration;

    /**
     * Returns null until postConfigure has succeeded, even while a configuration is in progress.
     */
    public String getConfiguration() {
        if (isConfigured())
        {
            return currentConfiguration.getPath();
        }
        return null;
    }

    /**
     * Placeholders are replaced before launch: the board data file first, then the base directory.
     * The process inherits this environment and runs in the executable's directory when that can
     * be found.
     */
    public Process testConnection(String ccxmlFile, int connectionNumber, String commandLine)
            throws IOException {

        commandLine = replaceBoardDataFile(ccxmlFile,
                connectionNumber, commandLine);
        commandLine = replaceCcsBase(commandLine);

        return Runtime.getRuntime().exec(commandLine,
                null, // environment
                workingDirectory(commandLine));
    }

    private File workingDirectory(String commandLine)
    {
        // The directory comes from the first whitespace-separated token; "/opt/ccs/bin/tool -x"
        // gives "/opt/ccs/bin".
        File wd =
            new File( new StringTokenizer(commandLine).nextToken()).getParentFile();

        // Returning null makes Runtime.exec use the current process's working directory.
        if (null != wd && wd.isDirectory()) {
            return wd;
        } else {
            return null;
        }
    }

    private String replaceCcsBase(String commandLine)
    {
        // Every literal occurrence of the placeholder is replaced with the base directory path.
        return commandLine.replace("%ccs_base%",
                DirectoryService.instance().getBaseDir());
    }

    private String replaceBoardDataFile(String ccxmlFile,
        int connectionNumber, String commandLine) throws IOException {

        String sBoardDataFile = null;
        // The board data file is generated only when the command asks for it. Its path is inserted
        // in double quotes so spaces in it stay one argument.
        if (commandLine.contains("%boarddatafile%"))
        {
            String[] errorMessage = new String[1];
            sBoardDataFile = wrappedObject.generateBoardDataFile(
                    ccxmlFile, connectionNumber, errorMessage);

            // The native call reports failure through the one-element out array, and it becomes an
            // IOException for the caller.
            if (null != errorMessage[0])
            {
                throw new IOException(errorMessage[0]);
            }
            commandLine = commandLine.replace("%boarddatafile%", "\"" + sBoardDataFile + "\"");
        }
        return commandLine;
    }

    static Application getInstance() {
        return instance;
    }

    ISimpleEvent onDeconfigured() {
        return managedOnDeConfigured;
    }

    /**
     * Locks access to the debugger.
     *
     * @return An object that must be disposed of in order to release
     *         the lock.  This lock must be released in the order that
     *         it was locked.
     */
    public ITransaction lock() {
        // If the transaction is garbage collected while its count is still nonzero, the finalizer
        // calls end() so the native lock is not left held.
        return new Transaction(wrappedObject.lock())  {
            protected void finalize() throws Throwable {
                // Make sure the unlocked version was called, since
                // we are disposing an un-disposed object
                if (0 != count)
                {
                    wrappedObject.end();
                }
            }
        };
    }

    /**
     * Static, so the websocket port is shared across all Application instances once started.
     */
    static Integer port;

    /**
     * The server starts only on the first call; later calls return the cached port.
     */
    public synchronized int startWebsocketInterface()
    {
        if (null == port)
        {
            port = startWebsocketInterfaceImpl();
        }
        return port;
    }

    private int startWebsocketInterfaceImpl()
    {
        String[] errorMessage = new String[1];
        // The native call signals failure through the out array rather than its return value.
        final dsIWebsocket wb = wrappedObject.startWebsocketInterface(true, errorMessage);
        if (null != errorMessage[0])
        {
            throw new XPCOMException(errorMessage[0]);
        }

        // The server loop blocks, so it runs on a daemon thread that does not keep the JVM alive.
        // An error it returns is thrown on that thread, not to the caller.
        Thread websocketThread = new Thread(new Runnable() {
            public void run() {
                String errorMessage = wb.run();
                if (null != errorMessage) {
                    throw new XPCOMException(errorMessage);
                }
            }
        });
        websocketThread.setName("websocket thread");
        websocketThread.setDaemon(true);
        websocketThread.start();

        // The port is read right after the thread starts; it does not wait for the server loop to
        // finish.
        return wb.getPort();
    }


}
