/*
 * Bundles the paints, path and colors for drawing a shadow, each built per instance in the
 * initializer. The gradient color and stop arrays are static, so every instance shares them.
 */
package app.shadow;

import colors.ColorHelper;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPaints {

  public static final int[] gradientColors = new int[3];
  public static final float[] gradientStops = { 0.0f, 0.5f, 1.0f };
  public static final int[] boxColors = new int[4];
  /**
   * These arrays are static and mutable, so a change to their contents is seen by every instance;
   * boxStops starts with two stops at 0.
   */
  public static final float[] boxStops = { 0.0f, 0.0f, 0.5f, 1.0f };

  public final Paint blurPaint;
  public final Path shadowPath;
  public final Paint edgePaint;
  public final Paint shadowPaint;
  public final Paint clearPaint;

  public final int strongShadowColor;
  public final int mediumShadowColor;
  public final int weakShadowColor;

  {
    shadowPath = new Path();
    clearPaint = new Paint();
    shadowPaint = new Paint();
    // Alpha values 68, 20 and 0 are applied to black through ColorHelper.withAlpha, giving three
    // shadow colors of falling alpha; shadowPaint starts with the first of them.
    strongShadowColor = ColorHelper.withAlpha(Color.BLACK, 68);
    mediumShadowColor = ColorHelper.withAlpha(Color.BLACK, 20);
    weakShadowColor = ColorHelper.withAlpha(Color.BLACK, 0);
    shadowPaint.setColor(strongShadowColor);
    clearPaint.setColor(Color.TRANSPARENT);
    blurPaint = new Paint(Paint.DITHER_FLAG);
    blurPaint.setStyle(Paint.Style.FILL);
    // The Paint copy constructor gives edgePaint the dither flag and fill style, so it must come
    // after blurPaint is set up.
    edgePaint = new Paint(blurPaint);
  }
}
