package navigation.shape;

import android.graphics.Matrix;

import java.util.ArrayList;

/**
 * A copy of one placed piece of outline: its operations and the matrix that places them.
 */
public class PathSegment {
    public final ArrayList operations;
    public final Matrix matrix;

    /**
     * Both values are stored as given, not copied, so later edits to them show here.
     */
    public PathSegment(ArrayList operations, Matrix matrix) {
        this.operations = operations;
        this.matrix = matrix;
    }
}
