package bratetro;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/** FIRE on Exit ends the MIDlet, and the host's launcher takes over. */
public class ExitTest {

    @Test
    public void fireOnExitEndsTheMidlet() throws Exception {
        Emulator.startAtMenu();
        GameState.menuIndex = 5;
        Emulator.press(Canvas.FIRE);
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }
}
