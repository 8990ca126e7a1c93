/*
 * Checks the adapter that lets the native driver host use a transport written in Java. Each test
 * compiles a small transport class from source into a jar in a temporary folder and creates the
 * adapter by its interface id, as the host does. It then sets the driver properties naming the
 * jar, class and factory method, and starts a session. Results come back as strings: null on
 * success, otherwise the error text, including the Java transport's own exception messages. Memory
 * access objects are handed out through one-element arrays.
 */
package com.ti.debug.javatogtiadapter.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.interfaces.dsITargetCommTransport;
import com.ti.xpcom.interfaces.dsITargetMemoryAccess;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The Java transport plug-in as the native driver host uses it: the adapter is created by contract
 * id, loads a transport class from a jar named in the driver properties, and carries memory reads
 * and writes to it.
 */
class TargetCommTransportAdapterTest {
    /** A transport kept in its own jar: memory per address space, one byte per unit, "Fill" for unwritten bytes. */
    private static final String SOURCE = String.join("\n",
            "package plugin;",
            "import com.ti.transport.target.*;",
            "import java.util.*;",
            "public class LoopTransport implements ITargetCommTransport {",
            "  final Map<String, Byte> memory = new HashMap<>();",
            "  byte fill; boolean started;",
            "  public static ITargetCommTransport create() { return new LoopTransport(); }",
            "  public void setProperty(String name, String value) throws TargetCommException {",
            "    if (!name.equals(\"Fill\")) throw new TargetCommException(\"Unknown property \" + name);",
            "    fill = (byte) Integer.decode(value).intValue();",
            "  }",
            "  public void startSession() { started = true; }",
            "  public void stopSession() throws TargetCommException {",
            "    if (!started) throw new TargetCommException(\"No session\");",
            "    started = false;",
            "  }",
            "  public ITargetMemoryAccess createMemoryAccessInstance(String cpu) throws TargetCommException {",
            "    if (!started) throw new TargetCommException(\"No session for \" + cpu);",
            "    return new ITargetMemoryAccess() {",
            "      public void readMemory(long space, long start, long count, byte[] buffer) throws TargetCommException {",
            "        if (!started) throw new TargetCommException(\"Session stopped\");",
            "        for (int i = 0; i < count; i++) buffer[i] = memory.getOrDefault(space + \":\" + (start + i), fill);",
            "      }",
            "      public void writeMemory(long space, long start, long count, byte[] buffer) throws TargetCommException {",
            "        if (!started) throw new TargetCommException(\"Session stopped\");",
            "        for (int i = 0; i < count; i++) memory.put(space + \":\" + (start + i), buffer[i]);",
            "      }",
            "    };",
            "  }",
            "}");

    @TempDir
    Path dir;

    /**
     * Compiles SOURCE with the running JDK's compiler against the test class path so the transport
     * interfaces resolve, then packs every class file, including the anonymous access class, into
     * a jar.
     */
    private Path buildJar() throws IOException {
        Path source = dir.resolve("src/plugin/LoopTransport.java");
        Files.createDirectories(source.getParent());
        Files.writeString(source, SOURCE);
        Path classes = dir.resolve("classes");
        Files.createDirectories(classes);
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        // run returns 0 when compilation succeeds; null streams send diagnostics to the default
        // console streams.
        assertEquals(0, compiler.run(null, null, null, "-d", classes.toString(),
                "-cp", System.getProperty("java.class.path"), source.toString()));
        Path jar = dir.resolve("loop-transport.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar));
                java.util.stream.Stream<Path> files = Files.walk(classes)) {
            // Casting a method reference to Iterable lets the stream be walked with a for-each
            // loop.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Jar entry names must use '/', so backslash separators are replaced.
                out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace('\\', '/')));
                // The cast selects the Files.copy overload that writes to a stream, leaving the
                // entry open for closeEntry.
                Files.copy(file, (OutputStream) out);
                out.closeEntry();
            }
        }
        return jar;
    }

    private static dsITargetCommTransport create() {
        // A null outer object and the transport's interface id yield a new adapter.
        nsISupports instance = TargetCommTransportAdapter.NSCreateInstanceByContractID(null,
                dsITargetCommTransport.DSITARGETCOMMTRANSPORT_IID);
        return (dsITargetCommTransport) instance;
    }

    @Test
    void hostLoadsTheTransportFromItsJarAndMovesMemoryThroughIt() throws Exception {
        dsITargetCommTransport transport = create();
        // Jar File, Java Class and Instance Function tell the adapter where to find the transport,
        // while Fill is a property only LoopTransport itself accepts.
        assertNull(transport.setProperty("Jar File", buildJar().toString()));
        assertNull(transport.setProperty("Java Class", "plugin.LoopTransport"));
        assertNull(transport.setProperty("Instance Function", "create"));
        assertNull(transport.setProperty("Fill", "0x5A"));
        assertNull(transport.startSession());

        dsITargetMemoryAccess[] access = new dsITargetMemoryAccess[1];
        // The access object arrives in access[0].
        assertNull(transport.createMemoryAccessInstance("CortexA8", access));
        assertSame(access[0], access[0].queryInterface(dsITargetMemoryAccess.DSITARGETMEMORYACCESS_IID));
        // Writes 1, 2, 3 at addresses 0x100 to 0x102 of page 0.
        assertNull(access[0].writeMemory(0x100, 0, 3, 3, new byte[] {1, 2, 3}));
        byte[][] read = new byte[1][];
        // Five bytes from 0xFF on page 0: 0xFF and 0x103 were never written and read as the fill
        // 0x5A, and the middle three come back as written.
        assertNull(access[0].readMemory(0xFF, 0, 5, 5, read));
        assertArrayEquals(new byte[] {0x5A, 1, 2, 3, 0x5A}, read[0]);
        // Page 1 has had no writes, so even 0x100 reads as fill.
        assertNull(access[0].readMemory(0x100, 1, 2, 2, read));
        assertArrayEquals(new byte[] {0x5A, 0x5A}, read[0], "another page is other memory");

        assertNull(transport.stopSession());
        // The access object outlives the session, and its transport reports the stop as the read's
        // result.
        assertEquals("Session stopped", access[0].readMemory(0x100, 0, 1, 1, read));
        // A second stop is refused because no session is running.
        assertEquals("No session", transport.stopSession());
    }

    @Test
    void mistakesComeBackAsTheHostsErrorTexts() throws Exception {
        // A non-null outer object makes creation throw.
        assertThrows(XPCOMException.class, () -> TargetCommTransportAdapter.NSCreateInstanceByContractID(create(),
                dsITargetCommTransport.DSITARGETCOMMTRANSPORT_IID));
        // An id other than the transport's gives no instance.
        assertNull(TargetCommTransportAdapter.NSCreateInstanceByContractID(null, dsITargetMemoryAccess.DSITARGETMEMORYACCESS_IID));

        dsITargetCommTransport transport = create();
        // Starting before any property is set reports the missing jar property.
        assertEquals("The driver property \"Jar File\" was not defined", transport.startSession());
        transport.setProperty("Jar File", dir.resolve("none.jar").toString());
        transport.setProperty("Java Class", "plugin.LoopTransport");
        transport.setProperty("Instance Function", "create");
        // A jar path that does not exist is reported by startSession, not when the property is
        // set.
        assertTrue(transport.startSession().contains("none.jar does not exist"));

        transport = create();
        transport.setProperty("Jar File", buildJar().toString());
        transport.setProperty("Java Class", "plugin.LoopTransport");
        transport.setProperty("Instance Function", "create");
        // Speed is accepted when set; the transport's refusal of it becomes startSession's result.
        transport.setProperty("Speed", "fast");
        assertEquals("Unknown property Speed", transport.startSession());
        dsITargetMemoryAccess[] access = new dsITargetMemoryAccess[1];
        // The failed start left no session, so the transport refuses the access object and
        // access[0] stays null.
        assertEquals("No session for CortexA8", transport.createMemoryAccessInstance("CortexA8", access));
        assertNull(access[0]);
    }
}
