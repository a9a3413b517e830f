/*
 * Stand-in for the @Column annotation of LitePal (org.litepal.annotation), which no registry here
 * serves: how a field is stored; ignore = true keeps it out of the store.
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    boolean ignore() default false;
}
