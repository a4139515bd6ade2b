/*
 * Stand-in for the physics library that the game imports as package unnamed: the world as the
 * MIDlet builds it.
 */
package unnamed;

import java.util.Arrays;

public class n extends GameEngine {

    /** Solver iterations a step. */
    public void a(int iterations) {
        this.iterations = iterations;
    }

    public void a(a body) {
        body.body = world.createBody(body.def);
        if (count == bodies.length) {
            bodies = Arrays.copyOf(bodies, count * 2);
        }
        bodies[count++] = body;
    }
}
