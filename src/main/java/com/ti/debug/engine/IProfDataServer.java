package com.ti.debug.engine;

/**
 * Profile data is opened by data type and instance name.
 */
public interface IProfDataServer extends IServerObject
{
    /**
     * Description: Returns the properties of the profile data instance for the mentioned data type.
    */
    IProfProperties getProperties(String datatype);

    /**
     * Description: Returns the instance of IProfStreamableData object for the datatype provided
     *
     * @param dataType The datatype of the profile data instance
     * @param instanceName Name of the profile data instance.
     * @param mode integer indicating the mode.
     */
    IProfStreamableData openConnection(String dataType, String instanceName, short mode);

    /**
     * Opens a streamable data object without a data type or instance name.
     */
    IProfStreamableData openStreambleDataType();

    /**
     * @param instanceName Name of the profile data instance.
     * @param dataType The datatype of the profile data instance
     * @param size Size of the profile data instance
     * @param overwrite The action to be taken if a data instance of the same name exists.
     */
    IProfStreamableData createStreamableData(String  instanceName, 
                                             String  dataType, 
                                             int     size, 
                                             boolean overwrite);

    /**
     * Returns the string through index 0 of the array, so the array needs at least one element.
     */
    int getErrorString(int detailId, String[] errorString);

    /**
     * Copies a source instance to a target instance and returns an int code.
     */
    int dataTypeCopy(String sDataTypeName, 
                     String sSrcInstName, 
                     String sTgtInstName, 
                     String sTgtDataTypeName);

    /**
     * Retrieve the string corresponding to the HRESULT code passed as parameter.
     */
    public String getErrorString(int detailId);

}
