/*
 * Stand-in for LitePal's org.litepal.annotation.Column. LitePal (org.litepal) is served by no
 * reachable registry, so this project carries a small ORM of its own on Android's SQLite under
 * the same names. Only the members the app's models use: index and nullable.
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Constraints for the column a model field is stored in.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /** false adds NOT NULL to the column when its table is created. */
    boolean nullable() default true;

    /** true creates an index on the column. */
    boolean index() default false;
}
