/*
 * Stand-in for the physics library that the game imports as package unnamed: its fixed-point
 * helper. The physics itself is handed to JBox2D (see PhysicsBody).
 */
package unnamed;

/** 12-bit fixed point: 4096 is one pixel, or one second. */
public final class FixedMath {

    public static int toFixed(int n) {
        return n << 12;
    }
}
