/*
 * Finds the target-specific symbol names of the TTBCR, TTBR0 and TTBR1 registers by reading an XML
 * description of the processor. The constructor first builds the file path from the debug server's
 * bin directory and the processor ID of the task, then parses that file, so the two steps must run
 * in this order. Each Register element whose Name matches one of three fixed names has its
 * SymbolName copied into a field. The getters return those fields as they stand.
 */
package com.ti.pagetableviewer.impl.target;

import com.ti.debug.engine.IDspTask;
import com.ti.utility.filesystem.DirectoryService;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the symbol names of the MMU registers from the processor's XML file
 * in the CacheInfo directory.
 */
public class MemoryServerXMLHack implements Target.IMMURegNames {

    IDspTask task;

    protected MemoryServerXMLHack(IDspTask task) throws ParserConfigurationException, SAXException, IOException {
        this.task = task;
        initMemoryServerXmlPath();
        readRegisterInfoFromXmlFile();
    }

    @Override
    public String getTTBCRRegName() {
        return ttbcrName;
    }

    @Override
    public String getTTBR0RegName() {
        return ttbr0Name;
    }

    @Override
    public String getTTBR1RegName() {
        return ttbr1Name;
    }

    String memoryServerXmlPath = null;

    // The xml lives in the CacheInfo directory next to the DS bin directory
    private String initMemoryServerXmlPath() {
        // The path is built once and cached; for a bin directory <root>/bin it becomes
        // <root>/CacheInfo/ followed by the decoded processor name and .xml.
        if (memoryServerXmlPath == null) {
            // Called for its side effects before the directory lookup; its return value is not
            // kept.
            com.ti.debug.engine.xpcom.Runtime.getInstance();
            String XPCOMDirPath = DirectoryService.instance().getDSBinDir();
            File XPCOMDir = new File(XPCOMDirPath);
            File cacheInfoDirParent = XPCOMDir.getParentFile();
            memoryServerXmlPath = cacheInfoDirParent + File.separator + "CacheInfo" + File.separator;
            // Passing true selects the XX revision form, so the revision digits of the processor
            // ID never appear in the file name.
            memoryServerXmlPath += decodeTargetProcessorId(task.getProcessorInfo().getProcessorID(), true);
            memoryServerXmlPath += ".xml"; 
        }
        return memoryServerXmlPath;
    }

    // Builds the processor name used as the xml file name
    private String decodeTargetProcessorId(long processorId, boolean XXformat) {
        String result = "";
        // family is the top 10bits, bits 31:22
        long family = 0x03FF & (processorId >> 22);
        String strFamily = Long.toString(family, 10);
        // subfamily is 12bits, bits 21:10, upper case hex
        long targetIsaId = 0x0FFF & (processorId >> 10);
        String strSubFamily = Long.toHexString(targetIsaId).toUpperCase();
        // revision is bits 9:3
        long revision = 0x007F & (processorId >> 3);
        String strRevision = "";
        // The revision field is 7 bits, 0 to 127. Outside XX form, values up to 99 print as
        // decimal numbers, 100 to 109 become 0X to 9X, 110 to 119 become X0 to X9, and values
        // above 0x77 fall through to XX.
        if ((revision <= 99) && (!XXformat))
        {
            strRevision = Long.toString(revision, 10);
            // if only one digit then prefix with leading zero.
            // i.e. 00 or 0X
            if ((revision < 10)
                && ((targetIsaId >= 0x54) ||
                    ((targetIsaId == 0x0C) && (family == 0x1D6)))) {
                strRevision = "0" + strRevision;
            }
        } else if ((!XXformat) && (revision <= 0x77)) {
            if (revision <= 0x6D) {
                revision -= 100;
                strRevision = Long.toString(revision, 10);
                strRevision += "X";
            } else {
                revision -= 110;
                strRevision = "X";
                strRevision += Long.toString(revision, 10);
            }

        } else {
            strRevision = "XX";
        }
        // Family 470 takes R between the family and the subfamily; every other family takes C.
        if (0 == strFamily.compareToIgnoreCase("470")) {
            result = "TMS" + strFamily + "R" + strSubFamily + strRevision;
        } else {
            result = "TMS" + strFamily + "C" + strSubFamily + strRevision;
        }
        return result;
    }

    /**
     * Parses the path set by initMemoryServerXmlPath, so it must run after that method. Parser and
     * I/O errors reach the caller, where MMUConfig wraps them.
     */
    private synchronized void readRegisterInfoFromXmlFile() throws ParserConfigurationException, SAXException,
            IOException {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        disableExternalEntities(dbFactory);
        DocumentBuilder dBuilder;
        dBuilder = dbFactory.newDocumentBuilder();
        Document doc = dBuilder.parse(memoryServerXmlPath);

        doc.getDocumentElement().normalize();

        // get all registers' info
        NodeList regNodeList = doc.getElementsByTagName("Register");
        for (int i = 0; i < regNodeList.getLength(); i++) {
            Node regNode = regNodeList.item(i);
            if (regNode.getNodeType() == Node.ELEMENT_NODE) {
                Element eRegNode = (Element) regNode;
                extractRegValue(eRegNode);
            }
        }
    }

    // External entities and DTDs are not needed to read the register names
    private static void disableExternalEntities(DocumentBuilderFactory factory) {
        // Each feature is switched off in its own try block, so a parser that lacks one feature
        // still has the others turned off.
        String[] features = { "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd" };
        for (String feature : features) {
            try {
                factory.setFeature(feature, false);
            } catch (ParserConfigurationException e) {
                // feature not supported by this parser
            }
        }
    }

    /**
     * These keep their initial values if the file has no Register with the matching Name.
     */
    private String ttbcrName = "";
    private String ttbr0Name = "";
    private String ttbr1Name = "";
    private static String TTBCRXMLREGNAME = "MmuTranslationTableBaseControlReg";
    private static String TTBR0XMLREGNAME = "MmuTranslationTableReg0BaseAdrs";
    private static String TTBR1XMLREGNAME = "MmuTranslationTableReg1BaseAdrs";

    private void extractRegValue(Element eRegNode)  {
        // Only the first Name and the first SymbolName child are read. A later Register with the
        // same Name overwrites the value from an earlier one.
        String regName = eRegNode.getElementsByTagName("Name").item(0).getTextContent();
        if (null != regName) {
            if (regName.equals(TTBCRXMLREGNAME)) {
                ttbcrName = (eRegNode.getElementsByTagName("SymbolName").item(0).getTextContent());
            } else if (regName.equals(TTBR0XMLREGNAME)) {
                ttbr0Name = (eRegNode.getElementsByTagName("SymbolName").item(0).getTextContent());
            } else if (regName.equals(TTBR1XMLREGNAME)) {
                ttbr1Name = (eRegNode.getElementsByTagName("SymbolName").item(0).getTextContent());
            }
        }
    }
}
