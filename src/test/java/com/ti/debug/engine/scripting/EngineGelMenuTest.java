/*
 * Writes small GEL files into a temporary folder, loads them with GEL_LoadGel expressions, and
 * checks what the task reports: the loaded files, startUp, parser errors and menu items. menuitem
 * lines name the submenu for the items after them. hotmenu gives a plain item, dialog gives an
 * item with labels, and slider gives an item with range values. A file with errors still counts as
 * loaded; a missing file does not, which is why the second test ends with two files.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IGelFile;
import com.ti.debug.engine.IGelFiles;
import com.ti.debug.engine.IGelMenu;
import com.ti.debug.engine.IGelMenuDialogItem;
import com.ti.debug.engine.IGelMenuItem;
import com.ti.debug.engine.IGelMenuSliderItem;

/** IDspTask.getGelFiles() and getGelMenu(): a loaded GEL file and its menu items as the file declares them. */
class EngineGelMenuTest extends SessionTest {

    /**
     * JUnit gives each test its own empty folder, so files from one test never reach another.
     */
    @TempDir
    Path dir;

    /**
     * Writes each argument as one line of the file and returns the file's path, the same string
     * the engine later reports as the file's name.
     */
    private String gel(String name, String... lines) throws Exception {
        Path file = dir.resolve(name);
        Files.write(file, java.util.Arrays.asList(lines));
        return file.toString();
    }

    /**
     * Loading goes through the expression evaluator, so a failed load surfaces as a
     * ScriptingException from evaluate.
     */
    private void load(String file) throws ScriptingException {
        session.expression.evaluate("GEL_LoadGel(\"" + file + "\")");
    }

    @Test
    void loadedGelFileListsItsMenu() throws Exception {
        String file = gel("board.gel",
                "StartUp() { GEL_TextOut(\"up\\n\"); }",
                "menuitem \"Clocks\"",
                "hotmenu InitPll() {",
                "    PLLCTL = 1; // enable",
                "}",
                "dialog SetBaud(rate \"Baud rate\", parity \"Parity\") { }",
                "menuitem \"Audio\";",
                "slider Volume(0, 100, 5, 20, level) { }");
        load(file);
        IDspTask task = session.getDspTask();
        IGelFiles files = task.getGelFiles();
        assertEquals(1, files.getCount());
        IGelFile loaded = files.getItem(0);
        assertEquals(file, loaded.getName());
        assertTrue(loaded.startUp());
        assertFalse(loaded.containsParserError());

        IGelMenu menu = task.getGelMenu();
        // The two menuitem lines only set submenus and are not items themselves. That leaves three
        // items, in file order: InitPll, SetBaud and Volume.
        assertEquals(3, menu.getCount());
        IGelMenuItem pll = menu.getItem(0);
        assertFalse(pll instanceof IGelMenuDialogItem || pll instanceof IGelMenuSliderItem);
        assertEquals("InitPll", pll.getName());
        assertEquals("Clocks", pll.getSubMenuName());
        IGelMenuDialogItem baud = (IGelMenuDialogItem) menu.getItem(1);
        assertEquals("SetBaud", baud.getName());
        assertEquals(2, baud.getLabelCount());
        assertEquals("Parity", baud.getLabel(1));
        IGelMenuSliderItem volume = (IGelMenuSliderItem) menu.getItem(2);
        assertEquals("Audio", volume.getSubMenuName());
        assertEquals("level", volume.getLabel());
        // The slider's four numbers map in order to minimum, maximum, increment and page, and its
        // last argument becomes the label.
        assertArrayEquals(new int[] {0, 100, 5, 20},
                new int[] {volume.getMinimun(), volume.getMaximun(), volume.getIncrement(), volume.getPage()});

        // Unloading removes the file and every menu item it contributed.
        session.expression.evaluate("GEL_UnloadGel(\"" + file + "\")");
        assertEquals(0, task.getGelFiles().getCount());
        assertEquals(0, task.getGelMenu().getCount());
    }

    @Test
    void faultyGelFilesAreReported() throws Exception {
        String broken = gel("broken.gel", "menuitem Clocks", "hotmenu Reset() {", "}", "hotmenu Trim(level) { }");
        ScriptingException error = assertThrows(ScriptingException.class, () -> load(broken));
        assertTrue(error.getMessage().contains(broken + " line 1: a menuitem needs a quoted name"), error.getMessage());
        IGelFiles files = session.getDspTask().getGelFiles();
        assertEquals(1, files.getCount());
        assertTrue(files.getItem(0).containsParserError());
        assertFalse(files.getItem(0).startUp());
        assertEquals(1, session.getDspTask().getGelMenu().getCount(), "Trim takes a parameter, so only Reset is an item");

        // An unclosed brace also fails, but that file still counts as loaded. A missing file and
        // unloading a file that was never loaded both fail and add nothing.
        ScriptingException open = assertThrows(ScriptingException.class, () -> load(gel("unclosed.gel", "hotmenu Go() {")));
        assertTrue(open.getMessage().contains("line 1: a { is not closed"), open.getMessage());
        String missing = dir.resolve("missing.gel").toString();
        assertTrue(assertThrows(ScriptingException.class, () -> load(missing)).getMessage().contains("Cannot open the GEL file " + missing));
        assertTrue(assertThrows(ScriptingException.class, () -> session.expression.evaluate("GEL_UnloadGel(\"" + missing + "\")"))
                .getMessage().contains("is not loaded"));
        assertEquals(2, session.getDspTask().getGelFiles().getCount());
    }
}
