package com.ti.debug.engine.scripting.setup;

/**
 * The HWDB class encapsulates various strings used for the hardware database.
 */
public class HWDB {
    /** Configurations tag string. */
    public static final String CONFIGURATIONS_TAG = "configurations";
    /** Configuration tag string. */
    public static final String CONFIGURATION_TAG = "configuration";
    /** Connection Type tag string. */
    public static final String CONNECTION_TYPE_TAG = "connectionType";
    /** Connection tag string. */
    public static final String CONNECTION_TAG = "connection";
    /** Platform tag string. */
    public static final String PLATFORM_TAG = "platform";
    /** Board tag string. */
    public static final String BOARD_TAG = "board";
    /** CPU tag string. */
    public static final String CPU_TAG = "cpu";
    /** Device tag string. */
    public static final String DEVICE_TAG = "device";
    /** Core tag string. */
    public static final String CORE_TAG = "core";
    /** Subpath tag string. */
    public static final String SUBPATH_TAG = "subpath";
    /** Router tag string. */
    public static final String ROUTER_TAG = "router";
    /** Processors tag string. */
    public static final String PROCESSORS_TAG = "processors";
    /** Drivers tag string. */
    public static final String DRIVERS_TAG = "drivers";
    /** Driver tag string. */
    public static final String DRIVER_TAG = "driver";
    /** ISA tag string. */
    public static final String ISA_TAG = "isa";
    /** Property tag string. */
    public static final String PROPERTY_TAG = "property";
    /** Instance tag string. */
    public static final String INSTANCE_TAG = "instance";
    /** Include tag string. */
    public static final String INCLUDE_TAG = "include";
    /** Choice tag string. */
    public static final String CHOICE_TAG = "choice";
    /** Driver Properties tag string. */
    public static final String DRIVER_PROPERTIES_TAG = "driverProperties";
    /** Hierarchy tag string. */
    public static final String HIERARCHY_TAG = "hierarchy";
    /** Current tag string. */
    public static final String CURRENT_TAG = "current";
    /** Choicelist tag string. */
    public static final String CHOICELIST_TAG = "choicelist";
    /** Inference tag string. */
    public static final String INFERENCE_TAG = "inference";
    /** Current choice tag string. */
    public static final String CURRENT_CHOICE_TAG = "cchoice";
    /** Hierarchy choice tag string. */
    public static final String HIERACHY_CHOICE_TAG = "hchoice";
    /** JTAG tag string. */
    public static final String JTAG_TAG = "jtag";

    // Common Attributes

    /** Type attribute string. */
    public static final String TYPE_ATTRIBUTE = "Type";
    /** Name attribute string. */
    public static final String NAME_ATTRIBUTE = "desc";
    /** Property Name attribute string. */
    public static final String PROPERTY_NAME_ATTRIBUTE = "Name";
    /** Description attribute string. */
    public static final String DESCRIPTION_ATTRIBUTE = "description";
    /** Id attribute string. */
    public static final String ID_ATTRIBUTE = "id";
    /** ISA attribute string. */
    public static final String ISA_ATTRIBUTE = "isa";
    /** Partnumber attribute string. */
    public static final String PARTNUM_ATTRIBUTE = "partnum";
    /** HW revision attribute string. */
    public static final String HW_REV_ATTRIBUTE = "HW_revision";
    /** ProcId attribute string. */
    public static final String PROCID_ATTRIBUTE = "ProcID";

    // Instance Attributes
    /** Data file property string. */
    public static final String DATA_FILE_PROPERTY = "dataFile";
    /** Init index property string. */
    public static final String INITINDEX_PROPERTY = "initIndex";

    // Cpu Attributes
    /** Subpath attribute string. */
    public static final String SUBPATH_ATTRIBUTE = "SubPath";

    // Subpath Properties
    /** Type property string. */
    public static final String SUBPATH_TYPE_PROPERTY = "Type";
    /** Port number property string. */
    public static final String SUBPATH_PORT_PROPERTY = "Port Number";
    /** Subpath Address property string. */
    public static final String SUBPATH_ADDRESS = "subpath.address";
    /** Subpath count property string. */
    public static final String SUBPATH_COUNT_PROPERTY = "subPathCount";

    //
    // Common Properties
    //
    /** Bypass property string. */
    public static final String BYPASS_PROPERTY = "bypass";
    /** File attribute string. */
    public static final String FILE_ATTRIBUTE = "file";
    /** Property Value attribute string. */
    public static final String VALUE_ATTRIBUTE = "Value";

    // CHOICE Attribute
    /** Choice Value attribute string. */
    public static final String CHOICE_VALUE_ATTRIBUTE = "value";

    // CHOICE Property Types
    /** Integer type string. */
    public static final String INTEGER_TYPE = "numericfield";
    /** Numeric type string. */
    public static final String NUMERIC_TYPE = "numeric";
    /** String type string. */
    public static final String STRING_TYPE = "stringfield";
    /** File type string. */
    public static final String FILE_TYPE = "filepathfield";
    /** File path type string. */
    public static final String FILE_PATH_TYPE = "FILE_PATH_EXTN";
    /** Choice type string. */
    public static final String CHOICE_TYPE = "choicelist";
    /** String list type string. */
    public static final String STRING_LIST_TYPE = "string_list";
    /** Hidden type string. */
    public static final String HIDDEN_TYPE = "hiddenfield";

    // DRIVERS
    /** NonDebug attribute string. */
    public static final String NONDEBUG_ATTRIBUTE = "nonDebug";

    /** Href attribute string. */
    public static final String HREF_ATTRIBUTE = "href";
    /** Xml attribute string. */
    public static final String XML_ATTRIBUTE = "xml";
    /** Xmlpath attribute string. */
    public static final String XMLPATH_ATTRIBUTE = "xmlpath";
    /** Drivers extensions attribute string. */
    public static final String EXTENSIONS_ATTRIBUTE = "Extensions";
    /** Hardware description file version attribute string. */
    public static final String VER_ATTRIBUTE = "XML_version";
    /** Hardware description file version string. */
    public static final String VERSION = "1.2";
    /** Movable attribute string. */
    public static final String MOVABLE_ATTRIBUTE = "CanChildNodesBeMoved";
    /** Key attribute string. */
    public static final String KEY_ATTRIBUTE = "key";
    /** Extension attribute string. */
    public static final String EXTN_ATTRIBUTE = "extn";
    /** Upper range attribute string. */
    public static final String UPPER_RANGE_ATTRIBUTE = "upper_range";
    /** Lower range attribute string. */
    public static final String LOWER_RANGE_ATTRIBUTE = "lower_range";
    /** Upper bound attribute string. */
    public static final String UPPER_BOUND_ATTRIBUTE = "UpperBound";
    /** Lower bound attribute string. */
    public static final String LOWER_BOUND_ATTRIBUTE = "LowerBound";
    /** Advice attribute string. */
    public static final String ADVICE_ATTRIBUTE = "advice";
    /** Summary attribute string. */
    public static final String SUMMARY_ATTRIBUTE = "summary";

    /** Driver type attribute string. */
    public static final String DRIVER_TYPE_ATTRIBUTE = "type";
    
    /** Schema file name. */
    public static final String SCHEMA_FILENAME = "setup_parser.xsd";

}
