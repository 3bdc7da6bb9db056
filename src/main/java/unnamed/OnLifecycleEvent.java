package unnamed;

import android.arch.lifecycle.Lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation for methods, marking the {@link Lifecycle.Event}
 * given in {@link #value}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnLifecycleEvent {
    /**
     * The annotation is kept at runtime so value() can be read by reflection from the marked method.
     */
    Lifecycle.Event value();
}
