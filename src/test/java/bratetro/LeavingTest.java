package bratetro;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * destroyApp stops the game loop. Its setCurrent(null) only asks the host to go to the
 * background, which MicroEmulator may ignore, so the display is not checked.
 */
public class LeavingTest {

    @Test
    public void destroyAppStopsTheGameLoop() throws Exception {
        QuickSoccer midlet = Emulator.start();
        Emulator.waitForState(3);
        midlet.destroyApp(true);
        midlet.simulationCanvas.gameThread.join(2000);
        assertFalse(midlet.simulationCanvas.gameThread.isAlive());
    }
}
