/*
 * Stand-in for the physics library that the game imports as package unnamed: a body's kind, its
 * shape and material, shared by every body made of it.
 */
package unnamed;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;

public class l {

    private static int changes = 0;

    private final int id = ++changes;
    // Pixels; a circle has a radius, a box none.
    private final int width;
    private final int height;
    private final int radius;
    // Percentages, except mass; damping is the share of its speed a body loses a second.
    int elasticity = 0;
    int friction = 0;
    int mass = 1;
    int damping = 0;
    // Unique over all kinds and changed by every setter, so a body sees from it when to rebuild.
    int version = id;

    private l(int width, int height, int radius) {
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    /** A box, in pixels. */
    public static l a(int width, int height) {
        return new l(width, height, 0);
    }

    /** A circle, in pixels. */
    public static l a(int radius) {
        return new l(2 * radius, 2 * radius, radius);
    }

    public void b(int elasticity) {
        this.elasticity = elasticity;
        version = ++changes;
    }

    public void c(int friction) {
        setFriction(friction);
    }

    public void a_3(int mass) {
        setMass(mass);
    }

    public void setFriction(int friction) {
        this.friction = friction;
        version = ++changes;
    }

    public void setMass(int mass) {
        this.mass = mass;
        version = ++changes;
    }

    public void setDamping(int damping) {
        this.damping = damping;
        version = ++changes;
    }

    public int b() {
        return id;
    }

    /** A circle's radius in fixed point. */
    public int getSize() {
        return FixedMath.toFixed(radius);
    }

    boolean isCircle() {
        return radius > 0;
    }

    /** Half the width and height, in metres. */
    float halfWidth() {
        return width / 2f / PhysicsBody.SCALE;
    }

    float halfHeight() {
        return height / 2f / PhysicsBody.SCALE;
    }

    Shape shape() {
        if (isCircle()) {
            CircleShape circle = new CircleShape();
            circle.m_radius = halfWidth();
            return circle;
        }
        PolygonShape box = new PolygonShape();
        box.setAsBox(halfWidth(), halfHeight());
        return box;
    }
}
