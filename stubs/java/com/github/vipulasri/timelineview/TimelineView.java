// Stand-in for com.github.vipulasri.timelineview.TimelineView (com.github.vipulasri:timelineview),
// which the registry does not serve: a vertical timeline cell that draws a round marker in its
// middle and the connector lines above it (start line) and below it (end line), each shown or not
// according to the row's line type.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

    /** Row kinds: which connector lines a row draws. */
    public static class LineType {
        public static final int NORMAL = 0;
        public static final int START = 1;
        public static final int END = 2;
        public static final int ONLYONE = 3;
    }

    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float markerRadius;
    private boolean drawStartLine = true;
    private boolean drawEndLine = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's marker, size and line-colour attributes are not read in this stub, unlike
        // the library's view; the colours and sizes below are fixed.
        float density = context.getResources().getDisplayMetrics().density;
        markerRadius = 8 * density;
        markerPaint.setColor(0xFF3F51B5);
        linePaint.setColor(0xFF9E9E9E);
        linePaint.setStrokeWidth(2 * density);
    }

    /**
     * The line type of the row at position in a list of totalSize rows.
     */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return LineType.ONLYONE;
        } else if (position == 0) {
            return LineType.START;
        } else if (position == totalSize - 1) {
            return LineType.END;
        } else {
            return LineType.NORMAL;
        }
    }

    /**
     * Sets the connector lines for the row's line type: START draws only the end line, END only
     * the start line, ONLYONE none and NORMAL both; then redraws.
     */
    public void initLine(int viewType) {
        if (viewType == LineType.START) {
            drawStartLine = false;
            drawEndLine = true;
        } else if (viewType == LineType.END) {
            drawStartLine = true;
            drawEndLine = false;
        } else if (viewType == LineType.ONLYONE) {
            drawStartLine = false;
            drawEndLine = false;
        } else {
            drawStartLine = true;
            drawEndLine = true;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (drawStartLine) {
            canvas.drawLine(centerX, 0, centerX, centerY - markerRadius, linePaint);
        }
        if (drawEndLine) {
            canvas.drawLine(centerX, centerY + markerRadius, centerX, getHeight(), linePaint);
        }
        canvas.drawCircle(centerX, centerY, markerRadius, markerPaint);
    }
}
