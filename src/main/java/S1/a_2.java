package S1;

import animation.AnimationUtils2;

public final class a_2 {

    private a_2() {
    }

    /**
     * lerp for ints: start + round(f * (end - start)), the same as AnimationUtils2.lerpInt.
     */
    public static int c(int start, int end, float f) {
        return AnimationUtils2.lerpInt(start, end, f);
    }
}
