/*
 * Stand-in for AndroidEventBus's @Subscriber annotation (org.simple.eventbus), written here
 * because no registry reachable from this project serves that library.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a one-parameter method that EventBus calls for events posted with the same tag. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /** The tag an untagged subscriber and an untagged post share. */
    String DEFAULT_TAG = "default_tag";

    String tag() default DEFAULT_TAG;
}
