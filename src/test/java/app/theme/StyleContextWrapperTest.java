/*
 * Checks that StyleContextWrapper.wrapWithStyle returns the given context object itself,
 * unwrapped, in the cases below.
 */
package app.theme;

import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StyleContextWrapperTest {
    @Test
    public void contextWithoutStyleIsReturnedUnwrapped() {
        Context context = RuntimeEnvironment.getApplication();
        // With no attributes, and zero for both trailing arguments, the application context comes
        // back as the same object.
        assertSame(context, StyleContextWrapper.wrapWithStyle(context, null, 0, 0));
        // Even an attribute set that names a theme returns the context unchanged when the trailing
        // arguments are zero.
        assertSame(context, StyleContextWrapper.wrapWithStyle(context,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.theme, "@android:style/Theme.Black").build(), 0, 0));
        // A context that is already a themed j.c_2 is handed back as is.
        j.c_2 themed = new j.c_2(context, android.R.style.Theme_Black);
        assertSame(themed, StyleContextWrapper.wrapWithStyle(themed, null, 0, 0));
    }
}
