/*
 * Stand-in for the physics library that the game imports as package unnamed: the world that
 * steps its bodies, handed to a JBox2D world.
 */
package unnamed;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.World;

public class GameEngine {

    // Metres a second squared, downwards on the screen.
    private static final float GRAVITY = 10f;

    World world;
    PhysicsBody[] bodies = new PhysicsBody[16];
    int count = 0;
    int iterations = 8;

    public GameEngine() {
        world = new World(new Vec2(0, GRAVITY));
        // A sleeping body would not wake when it is moved.
        world.setAllowSleep(false);
    }

    /** Takes over engine's bodies and settings. */
    public GameEngine(GameEngine engine) {
        world = engine.world;
        bodies = engine.bodies;
        count = engine.count;
        iterations = engine.iterations;
    }

    public PhysicsBody[] getBodies() {
        return bodies;
    }

    public int getBodyCount() {
        return count;
    }

    /** One step's length in fixed-point seconds: the canvas's 50 ms frame. */
    public int getSpeed() {
        return FixedMath.toFixed(1) / 20;
    }

    /** One step: gravity, forces, damping, collisions with elasticity and friction. */
    public void update() {
        synchronized (world) {
            for (int i = 0; i < count; i++) {
                bodies[i].sync();
            }
            world.step(getSpeed() / 4096f, iterations, iterations);
        }
    }
}
