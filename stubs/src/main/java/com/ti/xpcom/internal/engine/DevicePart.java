// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ti.xpcom.interfaces.dsIMemoryAccessInfo;
import com.ti.xpcom.interfaces.dsIMessageDialog;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsIRefreshControl;
import com.ti.xpcom.interfaces.dsIRefreshableView;
import com.ti.xpcom.interfaces.dsIRefreshEvents;
import com.ti.xpcom.interfaces.dsISimpleEventCallback;
import com.ti.xpcom.interfaces.dsIStdInPrompt;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Flash, target output and input, refresh, the user's access and the dialogs the target raises.
 * <ul>
 * <li>Flash: the target's flash programmer, see {@link FlashManager}.</li>
 * <li>Dialogs: the engine asks the user before programming the flash password (ProgramPassword):
 * a {@link MessageDialog} with the buttons OK and Cancel fires on the debugger's onMessageDialog,
 * and the operation waits until it is answered.</li>
 * <li>Target output: whenever the target halts, if the loaded program has the symbol __CIOBUF_, its
 * byte 0 says what is pending there (1 = text for stdout, 2 = text for stderr, anything else =
 * nothing) and the text follows, up to a 0 byte (at most CIO_TEXT bytes). The text goes to
 * dsITargetIO.onStdOut or onStdErr before the halt reaches the Java side, and byte 0 is set to 0.
 * Byte 0 at 3 asks for input: a {@link MessageDialog} prompt fires on onStdIn; the string it is
 * answered with (none when dismissed) is written after byte 0, up to a 0 byte, and byte 0 is set to 0.</li>
 * <li>Refresh: the target refreshes (dsIRefreshEvents.onRefresh with the reason) when it connects
 * and when it halts; after a write the Java side asks for (a memory or register write request, a
 * GEL fill or load, a patch: enumTargetWrite, after the request's answer), a program load, a
 * restart, a memory map change and a change of the symbols (a program load also changes them).
 * While a refresh transaction (beginRefresh) is open the refresh waits; when the last one ends,
 * the latest waiting refresh fires. A view registered for refresh hears the same refreshes on its
 * own onRefresh until it unregisters; no breakpoint action of the stand-in's refreshes a view, so
 * none is breakpoint connected.</li>
 * <li>Access: while the target is connected the user may read and write memory and registers,
 * evaluate expressions and look locals up, and access physical memory when the target can
 * ({@link MemoryInfo}); a location's unit also has to be allowed by the memory map.</li>
 * </ul>
 * The part follows the target's events from the Java side's first request for the flash
 * programmer (made when its debug session is built, before any run).
 */
public class DevicePart extends Part {
    /** The symbol of the program's output buffer. */
    static final String CIO_BUFFER = "__CIOBUF_";
    static final int CIO_TEXT = 512;

    final FlashManager flash;
    private boolean following;
    private int openRefreshes;
    private Integer waitingRefresh;
    private final List<View> views = new CopyOnWriteArrayList<>();

    DevicePart(Target target) {
        super(target);
        flash = new FlashManager(target);
    }

    public Native getFlashProgrammerManager() {
        follow();
        return flash;
    }

    public synchronized Native beginRefresh() {
        openRefreshes++;
        return new RefreshTransaction(this);
    }

    void endRefresh() {
        Integer reason;
        synchronized (this) {
            openRefreshes--;
            if (openRefreshes > 0 || waitingRefresh == null) {
                return;
            }
            reason = waitingRefresh;
            waitingRefresh = null;
        }
        refreshNow(reason);
    }

    /** The target refreshes for that reason (a dsIRefreshEvents enum), now or when the last transaction ends. */
    void refresh(int reason) {
        synchronized (this) {
            if (openRefreshes > 0) {
                waitingRefresh = reason;
                return;
            }
        }
        refreshNow(reason);
    }

    private void refreshNow(int reason) {
        fire("onRefresh", reason);
        for (View view : views) {
            view.event("onRefresh").fire(reason);
        }
    }

    public Native registerViewForRefresh(String id) {
        View view = new View();
        views.add(view);
        return view;
    }

    /** An access type of dsIRefreshControl (ACCESS_TYPE_*). */
    public boolean allowUserToPerform(int access) {
        boolean physical = access == dsIRefreshControl.ACCESS_TYPE_PHYSICAL_MEMORY_READ
                || access == dsIRefreshControl.ACCESS_TYPE_PHYSICAL_MEMORY_WRITE;
        return target.part(ConnectionPart.class).isConnected() && access >= 0 && access <= dsIRefreshControl.ACCESS_TYPE_LAST
                && (!physical || new MemoryInfo.Access(target).capablePhysicalMemoryAccess(dsIMemoryAccessInfo.PA));
    }

    public boolean allowUserToAccessLocation(boolean write, Location location) {
        return allowUserToPerform(write ? dsIRefreshControl.ACCESS_TYPE_MEMORY_WRITE : dsIRefreshControl.ACCESS_TYPE_MEMORY_READ)
                && (location.page == Registers.PAGE
                || target.part(MemoryPart.class).refusal(location.page, location.address.longValue(), write) == 0);
    }

    /** A view that hears the target's refreshes (dsIRefreshableView, dsIRefreshEvents). */
    class View extends Native {
        View() {
            super(dsIRefreshableView.class, dsIRefreshEvents.class);
        }

        public void unregisterViewForRefresh() {
            views.remove(this);
        }

        public boolean isBreakpointConnected() {
            return false;
        }
    }

    /** Asks the user: raises a message dialog; the answer (a button label, or null when dismissed) goes to answer. */
    void ask(String title, String text, String[] buttons, int defaultButton, java.util.function.Consumer<String> answer) {
        new MessageDialog(dsIMessageDialog.class, 3, title, text, buttons, defaultButton, answer).raise(target.device.debugger);
    }

    private synchronized void follow() {
        if (following) {
            return;
        }
        following = true;
        target.user().event("onHalt").addListener(new dsIObjectEventCallback() {
            @Override
            public void onEvent(nsISupports pc) {
                serveOutput();
                refresh(dsIRefreshEvents.enumTargetHalt);
            }

            @Override
            public nsISupports queryInterface(String iid) {
                return this;
            }
        });
        target.user().event("onConnected").addListener(new dsISimpleEventCallback() {
            @Override
            public void onEvent() {
                refresh(dsIRefreshEvents.enumTargetConnected);
            }

            @Override
            public nsISupports queryInterface(String iid) {
                return this;
            }
        });
    }

    /** Delivers the text pending in the program's output buffer (runs in the halt's delivery, before the Java side's listeners). */
    private void serveOutput() {
        Long buffer = target.part(ProgramPart.class).address(CIO_BUFFER);
        if (buffer == null) {
            return;
        }
        MemoryPart memory = target.part(MemoryPart.class);
        int stream = memory.read(0, buffer);
        if (stream == 3) {
            target.user().event("onStdIn").deliverNow(new MessageDialog(dsIStdInPrompt.class, 0, "", "", new String[0], 0, input -> {
                byte[] text = (input == null ? "" : input).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
                for (int i = 0; i <= Math.min(text.length, CIO_TEXT - 1); i++) {
                    memory.write(0, buffer + 1 + i, i < text.length ? text[i] : 0);
                }
                memory.write(0, buffer, (byte) 0);
            }));
        }
        if (stream != 1 && stream != 2) {
            return;
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int i = 1; i <= CIO_TEXT; i++) {
            byte b = memory.read(0, buffer + i);
            if (b == 0) {
                break;
            }
            text.write(b);
        }
        memory.write(0, buffer, (byte) 0);
        target.user().event(stream == 1 ? "onStdOut" : "onStdErr").deliverNow(new TargetOutput(text.toByteArray()));
    }
}
