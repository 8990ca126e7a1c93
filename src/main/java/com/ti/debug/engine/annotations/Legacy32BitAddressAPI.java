package com.ti.debug.engine.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used to mark 32-bit addresses in APIs when they should be
 * 64-bit addresses but this isn't possible for backwards compatibility or any
 * other reason.
 * 
 * This attribute can also be applied to the return type of a method. However,
 * it is only informational and is not checked or enforced.
 * 
 */

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.SOURCE)

public @interface Legacy32BitAddressAPI {

}
