/*
 * Checks the provider from DoubleCheck.of: it calls its supplier once and returns that first
 * result on every later get, and a supplier that re-enters its own provider before returning makes
 * the outer get throw an IllegalStateException that names a circular dependency.
 */
package injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DoubleCheckTest {
    @Test
    public void cachesFirstResultAndRejectsRecursionWithDifferentResult() {
        int[] calls = {0};
        D3.a_2 cached = DoubleCheck.of(() -> ++calls[0]);
        assertEquals(1, cached.get());
        assertEquals(1, cached.get());
        assertEquals(1, calls[0]);

        D3.a_2[] self = new D3.a_2[1];
        int[] depth = {0};
        self[0] = DoubleCheck.of(() -> {
            if (++depth[0] == 1) {
                // The inner call raises depth to 2 and returns "call 2"; the outer call then also
                // builds "call 2", as a separate String object.
                self[0].get();
            }
            return "call " + depth[0];
        });
        try {
            self[0].get();
            fail("a recursive call returning another result must throw");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("circular dependency"));
        }
    }
}
