package com.ti.debug.engine;

/**
 * Interface that all GEL-related dcoms must extend.  IGenericComponent provides a consistent way
 * of uniformly terminating the existance of the GEL object.  If the GEL is terminated, the
 * GEL variables, expressions, etc. that reside in the GEL are no longer valid.
 */
public interface IGenericComponent
{
    /**
     * Terminates the object.  Any contracts, references, etc. that exist with
     * dcom objects that are related to, or reside in the GEL are removed.
     * This includes the GEL variabes, expression, etc.
     *
     * @throws Exception
     */
    void terminate() throws Exception;
}
