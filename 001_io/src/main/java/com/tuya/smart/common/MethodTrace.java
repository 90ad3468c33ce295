/*
 * Declares a marker annotation for methods that is kept in class files but not retained at run
 * time for reflection.
 */
package com.tuya.smart.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface MethodTrace {
}
