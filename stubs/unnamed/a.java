/*
 * Stand-in for the physics library that the game imports as package unnamed: a body as the
 * MIDlet builds it, handed to JBox2D through PhysicsBody.
 */
package unnamed;

import org.jbox2d.common.MathUtils;
import org.jbox2d.dynamics.BodyType;

public class a extends PhysicsBody {

    private static int count = 0;

    private final int id = ++count;

    /** Centre in pixels; a static body never moves. */
    public a(int x, int y, l kind, boolean dynamic) {
        def.position.set(x / SCALE, y / SCALE);
        def.type = dynamic ? BodyType.DYNAMIC : BodyType.STATIC;
        def.bullet = dynamic;
        this.kind = kind;
    }

    /** Bodies that share a layer other than 0 never collide. */
    public void a(int layer) {
        this.layer = layer;
        built = 0;
    }

    /** Whether it may turn; set before an engine adds it. */
    public void a(boolean turns) {
        def.fixedRotation = !turns;
    }

    /** Turns it by degrees; before an engine adds it. */
    public void d(int degrees) {
        def.angle += degrees * MathUtils.DEG2RAD;
    }

    public int a_2() {
        return id;
    }

    public l a_4() {
        return kind;
    }
}
