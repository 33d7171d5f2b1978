/*
 * Checks ShadowPaints' default colours: translucent black at two strengths, then fully
 * transparent. Also checks that the shadow paint starts in the strong colour and that the edge
 * paint fills and dithers.
 */
package app.shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadowPaintsTest {
    @Test
    public void shadowColoursFadeFromStrongToTransparentBlack() {
        ShadowPaints paints = new ShadowPaints();
        // The alpha bytes 0x44 and 0x14 fade down to 0, and all three colours are black.
        assertEquals(0x44000000, paints.strongShadowColor);
        assertEquals(0x14000000, paints.mediumShadowColor);
        assertEquals(0x00000000, paints.weakShadowColor);
        // The shadow paint starts out in the strong colour.
        assertEquals(paints.strongShadowColor, paints.shadowPaint.getColor());
        assertEquals(Paint.Style.FILL, paints.edgePaint.getStyle());
        assertTrue((paints.edgePaint.getFlags() & Paint.DITHER_FLAG) != 0);
    }
}
