/*
 * Method-level marker kept at run time so reflection can see it, with an optional Lua name that
 * overrides the method name.
 */
package com.norrolio.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bindings method that is exposed to scripts. ScriptUtils finds the marked methods by
 * reflection; an empty name means the method's own name is used in Lua.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ScriptFunction
{
	String name() default "";
}
