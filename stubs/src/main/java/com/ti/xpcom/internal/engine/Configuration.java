// Stand-in for the native debug engine: how it reads a target configuration (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a .ccxml the way the engine does: it follows the instance hrefs (relative to the including
 * file, then to the target database), and yields one device per connection with one CPU per
 * debuggable cpu element, its ISA and the ProcID that the connection's driver gives that ISA.
 */
public class Configuration {

    /** One cpu of a device. */
    public static class Cpu {
        public String name;
        public String isa;
        public long procId;
        public boolean debuggable;
        public String partnum = "";
        /** The connection the cpu is reached through (its path is "<connection>/<cpu id>", as getListOfCPUs names it). */
        public String board;
    }

    /** One connection and its cpus. */
    public static class Device {
        public String name;
        public String connectionType = "";
        public final List<Cpu> cpus = new ArrayList<>();
        /** The properties of the connection file (for example the "Diagnostic Command"). */
        public final Map<String, String> properties = new HashMap<>();
        /** ISA name (upper case) to the ProcID and file of the driver for this connection. */
        final Map<String, String[]> drivers = new HashMap<>();
    }

    private final File targetDb;
    private final List<Device> devices = new ArrayList<>();

    private Configuration(File targetDb) {
        this.targetDb = targetDb;
    }

    /** Reads the configuration file; throws when it or a file it includes cannot be read. */
    public static List<Device> read(File ccxml, File targetDb) throws Exception {
        Configuration configuration = new Configuration(targetDb);
        configuration.walk(load(ccxml), ccxml.getParentFile(), null, null, null);
        for (Device device : configuration.devices) {
            for (Cpu cpu : device.cpus) {
                String[] driver = device.drivers.get(cpu.isa.toUpperCase());
                cpu.debuggable = driver != null && !driver[1].endsWith("NONE");
                cpu.procId = driver == null || driver[0].isEmpty() ? 0 : Long.decode(driver[0]);
            }
        }
        return configuration.devices;
    }

    private static Element load(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        return factory.newDocumentBuilder().parse(file).getDocumentElement();
    }

    private File resolve(String href, File base) {
        File file = new File(href);
        if (!file.isAbsolute()) {
            file = new File(base, href);
            if (!file.exists()) {
                file = new File(targetDb, href);
            }
        }
        return file;
    }

    /** Walks an element; device and board carry the names the cpus below are reported under. */
    private void walk(Element element, File base, Device device, String board, String partnum) throws Exception {
        String tag = element.getTagName().toLowerCase();
        switch (tag) {
            case "connection":
                if (device == null) {
                    device = device(element);
                }
                break;
            case "connectiontype":
                if (device != null && device.connectionType.isEmpty()) {
                    device.connectionType = element.getAttribute("Type");
                }
                break;
            case "property":
                if (device != null && board == null) {
                    device.properties.put(element.getAttribute("id"), element.getAttribute("Value"));
                }
                break;
            case "isa":
                readIsa(element, device);
                return;
            case "board":
                board = name(element);
                break;
            case "device":
                partnum = element.getAttribute("partnum");
                break;
            case "cpu":
                if (device != null) {
                    addCpu(element, device, partnum);
                }
                return;
            case "instance":
            case "include":
                File file = resolve(element.getAttribute("href"), base);
                walk(load(file), file.getParentFile(), device, board, partnum);
                return;
            default:
                break;
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                walk((Element) child, base, device, board, partnum);
            }
        }
    }

    private void readIsa(Element isa, Device device) {
        String isaName = isa.getAttribute("Type").isEmpty() ? isa.getAttribute("id") : isa.getAttribute("Type");
        for (Node child = isa.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && ((Element) child).getTagName().equals("driver")) {
                Element driver = (Element) child;
                for (Node type = driver.getFirstChild(); type != null; type = type.getNextSibling()) {
                    if (type instanceof Element && ((Element) type).getTagName().equals("connectionType")
                            && device != null && ((Element) type).getAttribute("Type").equals(device.connectionType)) {
                        device.drivers.put(isaName.toUpperCase(), new String[] {isa.getAttribute("ProcID"), driver.getAttribute("file")});
                    }
                }
            }
        }
    }

    private void addCpu(Element element, Device device, String partnum) {
        Cpu cpu = new Cpu();
        cpu.name = element.getAttribute("id");
        cpu.isa = element.getAttribute("isa");
        cpu.board = device.name;
        cpu.partnum = partnum == null ? "" : partnum;
        for (Cpu known : device.cpus) {
            if (known.name.equals(cpu.name)) {
                return; // a second element for a cpu read before only sets its options (an edited file)
            }
        }
        device.cpus.add(cpu);
    }

    /** The device of a connection element: the one of that id or name read before, or a new one. */
    private Device device(Element element) {
        for (Device known : devices) {
            if (known.name.equals(element.getAttribute("id")) || known.name.equals(name(element))) {
                return known;
            }
        }
        Device device = new Device();
        device.name = name(element);
        devices.add(device);
        return device;
    }

    private static String name(Element element) {
        return element.getAttribute("desc").isEmpty() ? element.getAttribute("id") : element.getAttribute("desc");
    }
}
