package bratetro;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import unnamed.FixedMath;
import unnamed.GameEngine;
import unnamed.PhysicsBody;
import unnamed.Vector2;
import unnamed.l;

/**
 * Starts QuickSoccer in MicroEmulator's Headless host inside the test JVM, sharing GameState with
 * the test, and drives its frames and input by hand once the game loop is stopped.
 */
final class Emulator {

    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    static QuickSoccer midlet;
    static GameCanvas canvas;
    static GameEngine world;
    static Image screen;
    private static Graphics graphics;

    /** Starts the MIDlet and returns once its canvas shows. */
    static QuickSoccer start() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320",
                "bratetro.QuickSoccer"});
        long end = System.currentTimeMillis() + 20000;
        while (GameState.midlet == null || ((QuickSoccer) GameState.midlet).display.getCurrent() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("QuickSoccer did not start");
            }
            Thread.sleep(5);
        }
        midlet = (QuickSoccer) GameState.midlet;
        canvas = midlet.simulationCanvas;
        Field field = GameCanvas.class.getDeclaredField("world");
        field.setAccessible(true);
        world = (GameEngine) field.get(canvas);
        return midlet;
    }

    /** Starts the MIDlet, lets it reach the main menu, then stops the game loop. */
    static void startAtMenu() throws Exception {
        start();
        waitForState(3);
        canvas.stop();
        canvas.gameThread.join();
        screen = Image.createImage(GameState.screenWidth, GameState.screenHeight);
        graphics = screen.getGraphics();
    }

    static void waitForState(int state) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (GameState.state != state) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("state " + GameState.state + ", not " + state);
            }
            Thread.sleep(5);
        }
    }

    /** One turn of the game loop: a physics step while playing, then a paint. */
    static void frame() {
        if (GameState.state == 6) {
            world.update();
        }
        canvas.paint(graphics);
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** Presses and releases a soft key or a game action such as Canvas.FIRE. */
    static void press(int key) {
        down(key);
        up(key);
    }

    static void down(int key) {
        canvas.keyPressed(key < 0 ? key : canvas.getKeyCode(key));
    }

    static void up(int key) {
        canvas.keyReleased(key < 0 ? key : canvas.getKeyCode(key));
    }

    static void tap(int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
    }

    /** From the menu through team selection into a match, past its first frame. */
    static void startMatch() {
        GameState.state = 3;
        GameState.menuIndex = 1;
        press(Canvas.FIRE);
        press(LEFT_SOFT);
        frame();
    }

    /** Plays a match to the end of its time with the given score. */
    static void finishMatch(int playerScore, int opponentScore) {
        if (GameState.state != 6) {
            startMatch();
        }
        frame();
        GameState.playerScore = playerScore;
        GameState.opponentScore = opponentScore;
        GameState.levelStartTime -= GameState.levelSeconds * 1000;
        frame();
    }

    /** Puts the body's centre at x, y in pixels, at rest. */
    static void place(PhysicsBody body, int x, int y) {
        body.setPosition(new Vector2(FixedMath.toFixed(x), FixedMath.toFixed(y)));
        body.getEngine().setVelocity(new Vector2(0, 0));
    }

    /** The colour drawn at x, y in the last frame. */
    static int colourAt(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** The first body of the kind. */
    static PhysicsBody body(l kind) {
        for (int i = 0; i < world.getBodyCount(); i++) {
            if (world.getBodies()[i].getKind() == kind) {
                return world.getBodies()[i];
            }
        }
        throw new AssertionError("no body of kind " + kind.b());
    }
}
