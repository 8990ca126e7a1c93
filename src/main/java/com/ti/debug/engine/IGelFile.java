/*
 * Remote handle on one GEL file, exposing its name, a startup call and whether parsing hit an
 * error.
 */
package com.ti.debug.engine;

public interface IGelFile extends IServerObject
{
    String getName();

    boolean startUp();

    boolean containsParserError();
}
