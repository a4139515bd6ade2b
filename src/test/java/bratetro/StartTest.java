/*
 * Starts the emulated MIDlet and checks that the simulation canvas is shown with its game thread
 * running on a 240x320 screen. It then checks that the state passes 1, then 2, on its way to 3,
 * and that the bodies sit where the world was laid out.
 */
package bratetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.PhysicsBody;
import unnamed.Vector2;

/** startApp shows the logo, then the splash, then the main menu, with the world built. */
public class StartTest {

    @Test
    public void startShowsLogoThenSplashThenMenuOverTheLaidOutWorld() throws Exception {
        QuickSoccer midlet = Emulator.start();
        assertSame(midlet.simulationCanvas, midlet.display.getCurrent());
        assertTrue(midlet.simulationCanvas.gameThread.isAlive());
        assertEquals(240, GameState.screenWidth);
        assertEquals(320, GameState.screenHeight);
        for (int i = 0; i < 3; i++) {
            assertNotNull(GameState.players[i]);
        }

        String seen = "";
        // The 20-second limit makes the test fail rather than hang if the state never reaches 3.
        long end = System.currentTimeMillis() + 20000;
        while (GameState.state != 3 && System.currentTimeMillis() < end) {
            // A state is appended only when it differs from the last one seen, so "12" means state
            // 1, then state 2, with nothing between.
            if (!seen.endsWith("" + GameState.state)) {
                seen += GameState.state;
            }
            Thread.sleep(2);
        }
        assertEquals("12", seen);
        assertEquals(3, GameState.state);

        // The world as createWorld laid it out on 240x320; no step runs before a match.
        assertEquals(17, Emulator.world.getBodyCount());
        assertCentre(48, 214, Emulator.body(GameState.PLAYER));
        assertCentre(180, 214, Emulator.body(GameState.GOAL));
        assertCentre(120, 20, Emulator.body(GameState.BALL_A));
        assertCentre(120, 160, Emulator.body(GameState.TARGET));
        assertCentre(2, 250, Emulator.body(GameState.LEFT_ZONE));
        assertCentre(238, 250, Emulator.body(GameState.RIGHT_ZONE));
        // The player's box takes its team image's size, 20x30.
        Vector2[] corners = Emulator.body(GameState.PLAYER).getPoints();
        // Centre (48, 214) with half sizes 10 and 15 gives x from 38 to 58 and y from 199 to 229.
        assertEquals(38, corners[0].getX());
        assertEquals(199, corners[0].getY());
        assertEquals(229, corners[1].getY());
        assertEquals(58, corners[2].getX());
    }

    /**
     * Compares whole pixels, since getX and getY drop the 12 fractional bits.
     */
    private static void assertCentre(int x, int y, PhysicsBody body) {
        assertEquals(x, body.getPosition().getX());
        assertEquals(y, body.getPosition().getY());
    }
}
