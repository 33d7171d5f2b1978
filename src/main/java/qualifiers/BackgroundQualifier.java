package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the Executor for CPU-bound background work.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BackgroundQualifier {
}
