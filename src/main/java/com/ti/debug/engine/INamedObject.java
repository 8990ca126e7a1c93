package com.ti.debug.engine;

/** Basic framework for named objects, which developers can watch via the watch window,
 * set successor addresses, and use to specify an active program counter.
 */

public interface INamedObject
{

    /**
     * 1. This is for display string, if has added context, then return with context,
     * otherwise, return name.
     *  2. this shall be exactly what name has displayed, mainly for use as display,
     *  3. the expression shall be the <code>key</code> to look up or insert
     *  4. name and context can be parsed from the displayname.
     * @return The name of the object.
     */
    String getName();

    /**
     * this shall exactly be the <code>key</code> to look up or insert,
     * dec2hex, hex2dec are all done by displayname
     * !!!!!!!!!!!!!!!aliasName is not supported currently!!!!!!!!!!!!!!!!
     * @return The alias of the object.
     */
    String getAlias();

    /**
     * I reserve one interface if any GUI wants full expressionname display string.
     * @return "name1<objectContext=test.out> name2<objectContext=testtest.out>"
     */
    String getAliasWithContext();

    /**
     * "name1<objectContext=test.out> name2<objectContext=testtest.out>"
     * !!!!!!!!!!!!!!!aliasExpressionName is not supported currently!!!!!!!!!!!!!!!!
     * @return The alias expression name.
     */
    String getExpression();

    /**
     * An description field to be shown within GUI
     *
     * @return A description of the object.
     */
    String getDescription();
}
