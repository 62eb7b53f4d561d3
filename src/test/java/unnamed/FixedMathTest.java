package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FixedMathTest {

    /** sin and cos of each whole degree (16.16, as Ellipse and ImageUtils turn degrees) in all four quadrants. */
    @Test
    public void sinAndCosFollowTheCircle() {
        for (int d = 0; d <= 360; d++) {
            int t = FixedMath.toRadians(FixedMath.toFixed(d));
            // A tolerance of 0.015 is about 983 steps of 1/65536. An approximate sine passes, but
            // a wrong sign or quadrant fails.
            assertEquals("sin " + d, Math.sin(Math.toRadians(d)), FixedMath.sin(t) / 65536.0, 0.015);
            assertEquals("cos " + d, Math.cos(Math.toRadians(d)), FixedMath.cos(t) / 65536.0, 0.015);
        }
    }

    /** Products and quotients keep fractions and signs, and their wide intermediate values. */
    @Test
    public void mulAndDivKeepFractionsSignsAndRange() {
        // 1.5 times -2: a fraction times a negative must give exactly -3.
        assertEquals(-3 << 16, FixedMath.mul(3 << 15, -2 << 16));
        // The raw product is 100 * 2^16 * 300 * 2^16, about 2^47. The result is right only if mul
        // keeps more than 32 bits before shifting back.
        assertEquals(30000 << 16, FixedMath.mul(100 << 16, 300 << 16));
        // 7 / -2 = -3.5, which is -7 << 15 in 16.16.
        assertEquals(-7 << 15, FixedMath.div(7 << 16, -2 << 16));
        assertEquals(300 << 16, FixedMath.div(30000 << 16, 100 << 16));
    }
}
