/*
 * Tests the target configuration jobs a script does and the command-line utilities of the setup
 * classes. Each test gets the DebugServer registered under "DebugServer.1" in the scripting
 * environment and stops it afterwards. Generated and edited files go to a JUnit temporary folder,
 * so the shipped examples are never changed. printed captures what a call writes to System.out,
 * which is how the listing, editor and connection-test output is checked.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.scripting.setup.SystemSetupEditor;
import com.ti.debug.engine.scripting.setup.SystemSetupReader;
import com.ti.debug.engine.scripting.setup.SystemSetupWriter;
import com.ti.utility.filesystem.DirectoryService;

/**
 * Target configuration jobs as a script does them: list the target database, generate a
 * configuration and open a session on it, edit an option, list the CPUs, test the connection and
 * find the install folders; the setup classes' command-line utilities on the shipped database.
 */
class SetupTest {
    /**
     * Paths relative to the working directory.
     */
    static final String CONFIG = "examples/dualcore.ccxml";
    static final String DATABASE = "install/common/targetdb";
    /**
     * The device list as the utilities print it: one tab-indented name per line.
     */
    static final String DEVICES = "\tDualC64XP\n\tDualCore\n\tDualCortexA8\n\tSingleC64XP\n\tSingleCortexA8\n";
    /**
     * The unfiltered combined list: the board first, then the devices, then the named
     * configuration.
     */
    static final String[] ALL_ITEMS = {"Standin Board", "DualC64XP", "DualCore", "DualCortexA8", "SingleC64XP", "SingleCortexA8",
        "Standin DualCore"};

    /**
     * JUnit gives each test a new empty folder.
     */
    @TempDir
    Path dir;

    private DebugServer server;

    @BeforeEach
    void getServer() throws Exception {
        // The environment returns a general server type, so it is cast to DebugServer.
        server = (DebugServer) ScriptingEnvironment.instance().getServer("DebugServer.1");
    }

    @AfterEach
    void stop() throws Exception {
        server.stop();
    }

    /** What the action prints to System.out. */
    private static String printed(Action action) throws Exception {
        // The old stream is put back in finally, so a failing action cannot leave System.out
        // captured. Windows line endings become \n, so the expected text can use \n on any
        // platform.
        PrintStream console = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        System.setOut(new PrintStream(text, true));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        return text.toString().replace("\r\n", "\n");
    }

    /**
     * Like Runnable, but run may throw checked exceptions, which printed passes on.
     */
    private interface Action {
        void run() throws Exception;
    }

    @Test
    void listsAreFilteredOnceAConnectionOrDeviceIsChosen() throws Exception {
        TargetConfigurationGenerator generator = server.createTargetConfigurationGenerator();
        assertArrayEquals(new String[] {"Standin Probe", "Standin Serial Probe"}, generator.getListOfConnections());
        assertArrayEquals(ALL_ITEMS, generator.getCombinedDeviceBoardsList());

        // The serial probe fits no device or board, so the list goes empty; choosing the other
        // probe restores the full list.
        generator.setConnection("Standin Serial Probe");
        assertArrayEquals(new String[0], generator.getCombinedDeviceBoardsList());
        generator.setConnection("Standin Probe");
        assertArrayEquals(ALL_ITEMS, generator.getCombinedDeviceBoardsList());

        // The connection is cleared first, so only the device filters the connection list.
        generator.unsetConnection();
        generator.setDevice("DualCore");
        assertArrayEquals(new String[] {"Standin Probe"}, generator.getListOfConnections());
    }

    @Test
    void generatedConfigurationOpensASession() throws Exception {
        TargetConfigurationGenerator generator = server.createTargetConfigurationGenerator();
        // The output folder must be set before createConfiguration, which writes the file there.
        generator.setOutputDirectory(dir.toString());
        generator.setConnection("Standin Probe");
        generator.setDevice("DualCore");
        generator.createConfiguration("generated.ccxml");

        String generated = dir.resolve("generated.ccxml").toString();
        server.setConfig(generated);
        // A session's name is the connection and the CPU joined by "/".
        DebugSession session = server.openSession("*", "CortexA8");
        assertEquals("Standin Probe/CortexA8", session.getName());
        assertEquals(generated, session.getConfig());

        // A named configuration from the database can be used in place of a device; the file it
        // gives lists both CPUs.
        generator.setConfiguration("Standin DualCore");
        generator.createConfiguration("included.ccxml");
        server.setConfig(dir.resolve("included.ccxml").toString());
        assertArrayEquals(new String[] {"Standin Probe/CortexA8", "Standin Probe/C64XP"}, server.getListOfCPUs());
    }

    @Test
    void unknownNamesAndAMissingConnectionAreReported() throws Exception {
        TargetConfigurationGenerator generator = server.createTargetConfigurationGenerator();
        generator.setOutputDirectory(dir.toString());
        // Unknown names fail at once with fixed messages.
        ScriptingException connection = assertThrows(ScriptingException.class, () -> generator.setConnection("No Probe"));
        assertEquals("Could not find the specified connection name.", connection.getMessage());
        ScriptingException device = assertThrows(ScriptingException.class, () -> generator.setDevice("NoDevice"));
        assertEquals("Could not find the specified device name.", device.getMessage());

        generator.setDevice("DualCore");
        // Without a connection no file is written, and the error carries ID 4003.
        ScriptingException missing = assertThrows(ScriptingException.class, () -> generator.createConfiguration("none.ccxml"));
        assertEquals(4003, missing.getErrorID());
        assertTrue(missing.getMessage().contains("Missing connection"));
        assertFalse(Files.exists(dir.resolve("none.ccxml")));
    }

    @Test
    void editorSavesAnOptionThatIsReadBack() throws Exception {
        // The editor works on a copy, so the shipped configuration keeps Clock at 10.
        Path copy = Files.copy(Paths.get(CONFIG), dir.resolve("edited.ccxml"));
        TargetConfigurationEditor editor = server.createTargetConfigurationEditor();
        editor.setConfigFile(copy.toString());
        assertTrue(printed(editor::printAvailableOptions).contains("Option name: Clock\nCurrent value: 10\n"));
        editor.setOption("Clock", "20");
        editor.saveChanges();

        // A new editor reads the saved file, which shows the option was written and not only kept
        // in memory.
        TargetConfigurationEditor reader = server.createTargetConfigurationEditor();
        reader.setConfigFile(copy.toString());
        assertTrue(printed(reader::printAvailableOptions).contains("Option name: Clock\nCurrent value: 20\n"));
        server.setConfig(copy.toString());
        assertTrue(printed(server::testConnection).startsWith("Scan path: 2 device(s)\n"));

        Path missing = dir.resolve("missing.ccxml");
        // After pointing the reader at a file that does not exist, saveChanges throws. The copy
        // loaded before must not be written out under the new name.
        reader.setConfigFile(missing.toString());
        assertThrows(NullPointerException.class, reader::saveChanges);
        assertFalse(Files.exists(missing), "a file that failed to load gets no other file's XML");
    }

    @Test
    void listsTheCpusOfTheConfiguration() {
        server.setConfig(CONFIG);
        assertArrayEquals(new String[] {"Standin Probe/CortexA8", "Standin Probe/C64XP"}, server.getListOfCPUs());
    }

    @Test
    void cpusAfterAProcessorsGroupAreListed() throws Exception {
        Path mixed = dir.resolve("mixed.ccxml");
        // The dualcore.xml instance is replaced by an inline device whose C64XP cpu follows the
        // processors group; both CPUs must still be listed in the same order.
        Files.writeString(mixed, Files.readString(Paths.get(CONFIG)).replaceAll("<instance[^>]*devices/dualcore.xml[^>]*>",
                "<device id=\"Mixed\"><processors><cpu id=\"CortexA8\" isa=\"Cortex_A8\"/></processors>"
                + "<cpu id=\"C64XP\" isa=\"TMS320C64XP\"/></device>"));
        server.setConfig(mixed.toString());
        assertArrayEquals(new String[] {"Standin Probe/CortexA8", "Standin Probe/C64XP"}, server.getListOfCPUs());
    }

    @Test
    void connectionTestReportsTheScanPathOfTheBoardDataFile() throws Exception {
        server.setConfig(CONFIG);
        // The exact format: a count line, then one line per device with its index, CPU, ISA and
        // connection.
        assertEquals("Scan path: 2 device(s)\n"
                + "  0: CortexA8 (Cortex_A8) on Standin Probe\n"
                + "  1: C64XP (TMS320C64XP) on Standin Probe\n", printed(server::testConnection));
    }

    @Test
    void editorReaderAndWriterUtilitiesRunOnTheDatabase() throws Exception {
        String folder = dir.toString();
        // Elapsed Time lines are removed because their values change from run to run.
        assertEquals("Hardware database root directory = " + DATABASE + "\nAvailable Configurations\n\tStandin DualCore\n"
                + "Available Connections\n\tStandin Probe\n\tStandin Serial Probe\nAvailable Devices\n" + DEVICES + "\n",
                printed(() -> SystemSetupEditor.main(new String[] {folder, DATABASE})).replaceAll("Elapsed Time.*\n", ""));

        // The reader is pointed at targetdb.cache in the same folder given to the editor above, so
        // these steps run in this order.
        String cache = dir.resolve("targetdb.cache").toString();
        assertTrue(printed(() -> SystemSetupReader.main(new String[] {cache, "single_cortexa8"}))
                .endsWith("\n<device id=SingleCortexA8 desc=SingleCortexA8>\n\tAdd Device null\n\tAdd Cpu CortexA8\n"));

        // The writer's output names the copied file, lists the CPUs with a backslash separator,
        // and expects an error line for the serial connection with the C64XP ISA.
        Path setup = Files.copy(Paths.get(CONFIG), dir.resolve("dualcore.ccxml"));
        assertEquals("System Setup xml file " + setup + "\n\tStandin Probe\\CortexA8\n\tStandin Probe\\C64XP\n"
                + "Available Connections\n\tStandin Probe\n\tStandin Serial Probe\nAvailable Devices\n" + DEVICES
                + "Device Drivers\n\tCortex_A8 - STANDIN\n\tTMS320C64XP - STANDIN\nTrouble writing system setup XML file\n"
                + "\tUnable to find an appropriate device driver for the connection type \"STANDIN_SERIAL\" and isa \"TMS320C64XP\"\n"
                + "ISAs\n\tCortex A\n\tTMS320C64XX\n\n",
                printed(() -> SystemSetupWriter.main(new String[] {folder, DATABASE})).replaceAll("Elapsed Time.*\n", ""));
    }

    @Test
    void foldersDeriveFromTheRuntimeFolder() throws Exception {
        DirectoryService directories = DirectoryService.instance();
        // XPCOM.RUNTIME must be set as a system property; the base folder is two levels above it,
        // and the target database and scripting folders sit under that base.
        File runtime = new File(System.getProperty("XPCOM.RUNTIME")).getAbsoluteFile();
        File base = runtime.getParentFile().getParentFile();
        assertEquals(runtime, new File(directories.getDSBinDir()));
        assertEquals(base, new File(directories.getBaseDir()));
        assertEquals(new File(base, "common/targetdb"), new File(directories.getTargetDBDir()));
        assertEquals(new File(base, "scripting"), new File(server.getScriptingDirectory()));
    }
}
