package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the Executor for the main (UI) thread.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UiThreadQualifier {
}
