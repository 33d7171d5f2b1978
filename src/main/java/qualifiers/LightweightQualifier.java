package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the Executor for short non-blocking work.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LightweightQualifier {
}
