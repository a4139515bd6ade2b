/*
 * Stand-in for the physics library that the game imports as package unnamed: a body. Its motion
 * is handed to a JBox2D body, SCALE pixels to the metre; the game thread steps the world while the
 * canvas moves bodies, so every change takes the world's lock.
 */
package unnamed;

import org.jbox2d.collision.shapes.MassData;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;

public class PhysicsBody {

    static final float SCALE = 32f;

    final BodyDef def = new BodyDef();
    // Made when an engine adds the body.
    Body body;
    l kind;
    // Bodies that share a layer other than 0 never collide.
    int layer = 0;
    private Fixture fixture;
    // The kind version the fixture was built from; 0 asks for a rebuild.
    int built = 0;

    /** A new vector each call, so setting it moves nothing. */
    public Vector2 getPosition() {
        return toVector(body.getPosition());
    }

    public void setPosition(Vector2 position) {
        synchronized (body.getWorld()) {
            body.setTransform(toMetres(position), body.getAngle());
        }
    }

    /**
     * A circle gives its centre; a box its corners turned with it: top-left, bottom-left,
     * bottom-right, top-right.
     */
    public Vector2[] getPoints() {
        if (kind.isCircle()) {
            return new Vector2[] {getPosition()};
        }
        float w = kind.halfWidth(), h = kind.halfHeight();
        return new Vector2[] {corner(-w, -h), corner(-w, h), corner(w, h), corner(w, -h)};
    }

    public l getKind() {
        return kind;
    }

    /** The new shape and material take effect from the next step. */
    public void setKind(l kind) {
        this.kind = kind;
    }

    /** An inactive body stays put and nothing hits it. */
    public void setActive(boolean active) {
        synchronized (body.getWorld()) {
            body.setActive(active);
        }
    }

    /** What moves the body: the body itself. */
    public PhysicsBody getEngine() {
        return this;
    }

    /** Accelerates by acceleration (pixels/s^2) through the next step. */
    public void addForce(Vector2 acceleration) {
        synchronized (body.getWorld()) {
            body.applyForceToCenter(toMetres(acceleration).mulLocal(body.getMass()));
        }
    }

    /** Adds acceleration times time (fixed-point seconds) to the velocity at once. */
    public void addForce(Vector2 acceleration, int time) {
        synchronized (body.getWorld()) {
            Vec2 change = toMetres(acceleration).mulLocal(time / 4096f);
            body.setLinearVelocity(body.getLinearVelocity().add(change));
        }
    }

    /** Pixels a second. */
    public void setVelocity(Vector2 velocity) {
        synchronized (body.getWorld()) {
            body.setLinearVelocity(toMetres(velocity));
        }
    }

    /** Rebuilds the fixture when the kind, a setting of it or the layer changed; under the lock. */
    void sync() {
        if (built == kind.version) {
            return;
        }
        if (fixture != null) {
            body.destroyFixture(fixture);
        }
        Shape shape = kind.shape();
        MassData area = new MassData();
        shape.computeMass(area, 1f);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = kind.mass / area.mass;
        fixtureDef.friction = kind.friction / 100f;
        fixtureDef.restitution = kind.elasticity / 100f;
        fixtureDef.filter.groupIndex = -layer;
        fixture = body.createFixture(fixtureDef);
        body.setLinearDamping(kind.damping / 100f);
        built = kind.version;
    }

    private Vector2 corner(float x, float y) {
        return toVector(body.getWorldPoint(new Vec2(x, y)));
    }

    private static Vector2 toVector(Vec2 metres) {
        return new Vector2(FixedMath.toFixed(Math.round(metres.x * SCALE)),
                FixedMath.toFixed(Math.round(metres.y * SCALE)));
    }

    private static Vec2 toMetres(Vector2 v) {
        return new Vec2(v.x / 4096f / SCALE, v.y / 4096f / SCALE);
    }
}
