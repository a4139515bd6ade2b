package bratetro;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/** Tapping Exit ends the MIDlet, and the host's launcher takes over. */
public class ExitByTouchTest {

    @Test
    public void tappingExitEndsTheMidlet() throws Exception {
        Emulator.startAtMenu();
        Emulator.tap(120, 222);
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }
}
