// Stand-in for the native debug engine: the GEL files a target has loaded and their menu (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ti.xpcom.interfaces.dsIGelFile;
import com.ti.xpcom.interfaces.dsIGelFiles;
import com.ti.xpcom.interfaces.dsIGelMenu;
import com.ti.xpcom.interfaces.dsIGelMenuItem;

/**
 * The GEL files of a target, in load order (GEL_LoadGel("file") loads or reloads one,
 * GEL_UnloadGel("file") drops it; both fire onGelFileListChanged). A file is read plainly, line
 * by line (text after // ignored):
 * <ul>
 * <li>{@code menuitem "Name"} starts the submenu Name for the items after it;</li>
 * <li>{@code hotmenu Fn()} is a menu item Fn;</li>
 * <li>{@code dialog Fn(param "Label", ...)} a dialog item with those labels;</li>
 * <li>{@code slider Fn(min, max, increment, page, param)} a slider item.</li>
 * </ul>
 * A file defining StartUp() is a start-up file. A malformed menu line or unbalanced braces is a
 * parser error: the file is still listed (with the error flag) and the load answers the error.
 */
public class GelFiles {
    /** What may follow a menu function's head on its line: the start of its body. */
    private static final String BODY = "\\s*(\\{.*)?";
    private static final Pattern MENUITEM = Pattern.compile("menuitem\\s+\"([^\"]*)\"\\s*;?");
    private static final Pattern HOTMENU = Pattern.compile("hotmenu\\s+(\\w+)\\s*\\(\\s*\\)" + BODY);
    private static final Pattern DIALOG = Pattern.compile("dialog\\s+(\\w+)\\s*\\(([^)]*)\\)" + BODY);
    private static final Pattern DIALOG_PARAMETER = Pattern.compile("\\w+\\s+\"([^\"]*)\"");
    private static final Pattern SLIDER = Pattern.compile("slider\\s+(\\w+)\\s*\\(\\s*(-?\\w+)\\s*,\\s*(-?\\w+)\\s*,\\s*(\\w+)\\s*,\\s*(\\w+)\\s*,\\s*(\\w+)\\s*\\)" + BODY);
    private static final Pattern STARTUP = Pattern.compile("\\bStartUp\\s*\\(\\s*\\)\\s*(\\{.*)?");

    private final Part part;
    private final List<File> files = new CopyOnWriteArrayList<>();

    GelFiles(Part part, Gel gel) {
        this.part = part;
        gel.define("GEL_LoadGel", args -> load((String) args.get(0)));
        gel.define("GEL_UnloadGel", args -> {
            String name = (String) args.get(0);
            if (!files.removeIf(file -> file.name.equals(name))) {
                return "The GEL file " + name + " is not loaded";
            }
            part.fire("onGelFileListChanged");
            return "";
        });
    }

    private String load(String name) {
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(name));
        } catch (IOException e) {
            return "Cannot open the GEL file " + name;
        }
        File file = new File(name, lines);
        files.removeIf(loaded -> loaded.name.equals(name));
        files.add(file);
        part.fire("onGelFileListChanged");
        return file.error;
    }

    /** dsIGelFiles: the files loaded now. */
    Native list() {
        return new Collection(new ArrayList<>(files), dsIGelFiles.class);
    }

    /** dsIGelMenu: the items of every loaded file, in load order. */
    Native menu() {
        List<Item> items = new ArrayList<>();
        for (File file : files) {
            items.addAll(file.items);
        }
        return new Collection(items, dsIGelMenu.class);
    }

    /** One loaded GEL file. */
    public static class File extends Native {
        final String name;
        final List<Item> items = new ArrayList<>();
        boolean startUp;
        String error = "";

        File(String name, List<String> lines) {
            super(dsIGelFile.class);
            this.name = name;
            String submenu = "";
            int depth = 0;
            for (int number = 1; number <= lines.size(); number++) {
                String line = lines.get(number - 1);
                int comment = line.indexOf("//");
                line = (comment < 0 ? line : line.substring(0, comment)).trim();
                // Braces are counted on the whole line, so a { or } inside a quoted string still
                // changes the depth, and so does // inside a string, which cuts the line short.
                // GEL's own parser, being C-like, would not treat these as blocks or comments.
                depth += count(line, '{') - count(line, '}');
                Matcher match;
                if (STARTUP.matcher(line).lookingAt() && depth <= 1) {
                    startUp = true;
                }
                if (line.startsWith("menuitem")) {
                    if ((match = MENUITEM.matcher(line)).matches()) {
                        submenu = match.group(1);
                    } else {
                        fail(number, "a menuitem needs a quoted name");
                    }
                } else if (line.startsWith("hotmenu")) {
                    if ((match = HOTMENU.matcher(line)).matches()) {
                        items.add(new Item(match.group(1), submenu, dsIGelMenuItem.ITEM_TYPE_MENU, new ArrayList<>(), new int[4]));
                    } else {
                        fail(number, "a hotmenu function takes no parameters");
                    }
                } else if (line.startsWith("dialog")) {
                    List<String> labels = new ArrayList<>();
                    if ((match = DIALOG.matcher(line)).matches() && parameters(match.group(2), labels)) {
                        items.add(new Item(match.group(1), submenu, dsIGelMenuItem.ITEM_TYPE_DIALOG, labels, new int[4]));
                    } else {
                        fail(number, "a dialog parameter is a name and a quoted label");
                    }
                } else if (line.startsWith("slider")) {
                    try {
                        if (!(match = SLIDER.matcher(line)).matches()) {
                            throw new NumberFormatException();
                        }
                        int[] range = new int[4];
                        for (int i = 0; i < 4; i++) {
                            range[i] = Integer.decode(match.group(i + 2));
                        }
                        List<String> label = new ArrayList<>();
                        label.add(match.group(6));
                        items.add(new Item(match.group(1), submenu, dsIGelMenuItem.ITEM_TYPE_SLIDER, label, range));
                    } catch (NumberFormatException e) {
                        fail(number, "a slider takes minimum, maximum, increment, page increment and a parameter name");
                    }
                }
                if (depth < 0) {
                    fail(number, "a } closes nothing");
                    depth = 0;
                }
            }
            if (depth > 0) {
                fail(lines.size(), "a { is not closed");
            }
        }

        private static int count(String line, char c) {
            return (int) line.chars().filter(ch -> ch == c).count();
        }

        private static boolean parameters(String list, List<String> labels) {
            for (String parameter : Gel.split(list)) {
                Matcher match = DIALOG_PARAMETER.matcher(parameter);
                if (!match.matches()) {
                    return false;
                }
                labels.add(match.group(1));
            }
            return true;
        }

        private void fail(int line, String why) {
            if (error.isEmpty()) {
                error = name + " line " + line + ": " + why;
            }
        }

        public String getName() {
            return name;
        }

        public boolean getStartUp() {
            return startUp;
        }

        public boolean getContainsParserError() {
            return !error.isEmpty();
        }
    }

    /** A menu item: the function it calls, its submenu, its type, its labels and a slider's range. */
    public static class Item extends Native {
        final String name;
        final String submenu;
        final int type;
        final List<String> labels;
        /** minimum, maximum, increment, page increment */
        final int[] range;

        Item(String name, String submenu, int type, List<String> labels, int[] range) {
            super(dsIGelMenuItem.class);
            this.name = name;
            this.submenu = submenu;
            this.type = type;
            this.labels = labels;
            this.range = range;
        }

        public String getName() {
            return name;
        }

        public String getSubMenu() {
            return submenu;
        }

        public int getType() {
            return type;
        }

        public int getLabelCount() {
            return labels.size();
        }

        public String label(int index) {
            return labels.get(index);
        }

        public int getMinVal() {
            return range[0];
        }

        public int getMaxVal() {
            return range[1];
        }

        public int getIncVal() {
            return range[2];
        }

        public int getPageVal() {
            return range[3];
        }
    }
}
