/*
 * Runtime-retained annotation, inherited by subclasses, for methods and types; it carries one
 * optional string that defaults to empty.
 */
package com.lib.http.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface ObtainPath {
    String value() default "";
}
