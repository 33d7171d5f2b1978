package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the Executor for work that may block, such as disk or network.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BlockingQualifier {
}
