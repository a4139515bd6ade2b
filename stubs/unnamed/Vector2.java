/*
 * Stand-in for the physics library that the game imports as package unnamed: its vector.
 */
package unnamed;

/** A point, velocity or acceleration in 12-bit fixed point (see FixedMath). */
public class Vector2 {

    int x;
    int y;

    public Vector2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Whole pixels. */
    public int getX() {
        return x >> 12;
    }

    public int getY() {
        return y >> 12;
    }

    public void set(Vector2 v) {
        x = v.x;
        y = v.y;
    }
}
