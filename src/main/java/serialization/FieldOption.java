/*
 * Retained at run time so that a JSON writer can read it by reflection. A field without the
 * annotation, or with the default true, stays in the output.
 */
package serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that the request body's JSON leaves out when serialize is false.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldOption {
    boolean serialize() default true;
}
