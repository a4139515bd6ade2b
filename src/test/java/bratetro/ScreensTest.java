/*
 * Walks through the game's screens via Emulator with the loop stopped. Tests assert
 * GameState.state after key presses, taps and lifecycle calls, and draw one frame on each screen
 * reached. The states used are 3 menu, 4 About, 5 Help, 6 playing, 7, 8 and 9 for loss, draw and
 * win, 10 pause and 11 team selection. Every test starts on the menu with the first entry
 * highlighted, sound on and pausedFromGame cleared.
 */
package bratetro;

import static bratetro.Emulator.canvas;
import static bratetro.Emulator.finishMatch;
import static bratetro.Emulator.frame;
import static bratetro.Emulator.LEFT_SOFT;
import static bratetro.Emulator.midlet;
import static bratetro.Emulator.RIGHT_SOFT;
import static bratetro.Emulator.press;
import static bratetro.Emulator.startMatch;
import static bratetro.Emulator.tap;
import static javax.microedition.lcdui.Canvas.DOWN;
import static javax.microedition.lcdui.Canvas.FIRE;
import static javax.microedition.lcdui.Canvas.LEFT;
import static javax.microedition.lcdui.Canvas.RIGHT;
import static javax.microedition.lcdui.Canvas.UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The menu, About and Help, team selection, pause and results. */
public class ScreensTest {

    // Taps on the 240x320 screen: the five menu buttons and the bottom bar.
    private static final int[] MENU_Y = {0, 102, 132, 162, 192, 222};
    /**
     * MENU_Y starts with an unused 0, so its index matches menuIndex 1 to 5. On the bottom bar, a
     * tap at x 20 acts as the left soft key and one at x 215 as the right. A tap at x 120 on the
     * pause screen opens Help.
     */
    private static final int BOTTOM = 310;

    /**
     * Runs once per class; all tests share the started MIDlet.
     */
    @BeforeClass
    public static void startAtMenu() throws Exception {
        Emulator.startAtMenu();
    }

    @Before
    public void backToMenu() {
        // The menu is forced directly. pausedFromGame is cleared so that Help returns to the menu
        // rather than to pause.
        GameState.state = 3;
        GameState.menuIndex = 1;
        GameState.soundOn = true;
        GameState.pausedFromGame = false;
        frame();
    }

    @Test
    public void menuKeysMoveTheHighlightAndOpenEachEntry() {
        press(UP);
        // UP on the first entry does not wrap to the last.
        assertEquals(1, GameState.menuIndex);
        press(DOWN);
        press(FIRE);
        // FIRE on the second entry toggles the sound and stays on the menu.
        assertFalse(GameState.soundOn);
        press(FIRE);
        assertTrue(GameState.soundOn);
        press(DOWN);
        press(FIRE);
        assertScreen(4);
        press(RIGHT_SOFT);
        assertScreen(3);
        // Leaving About resets the highlight to the first entry.
        assertEquals(1, GameState.menuIndex);
        for (int i = 0; i < 3; i++) {
            press(DOWN);
        }
        press(FIRE);
        assertScreen(5);
        press(RIGHT_SOFT);
        for (int i = 0; i < 6; i++) {
            press(DOWN);
        }
        // Six DOWNs from entry 1 stop at 5; there is no wrap.
        assertEquals(5, GameState.menuIndex);
        for (int i = 0; i < 6; i++) {
            press(UP);
        }
        GameState.playerScore = 2;
        GameState.leftSelection = 4;
        press(FIRE);
        assertScreen(11);
        assertEquals(0, GameState.playerScore);
        assertEquals(0, GameState.leftSelection);
        // Starting from Play clears the scores and resets the pickers to teams 0 and 1, whatever
        // they were.
        assertEquals(1, GameState.rightSelection);
    }

    @Test
    public void menuButtonsDoTheSameByTouch() {
        // Touch uses the same entries as keys: MENU_Y[n] is the button for menuIndex n.
        tap(120, MENU_Y[2]);
        assertFalse(GameState.soundOn);
        tap(120, MENU_Y[2]);
        assertTrue(GameState.soundOn);
        tap(120, MENU_Y[3]);
        assertScreen(4);
        tap(215, BOTTOM);
        assertScreen(3);
        tap(120, MENU_Y[4]);
        assertScreen(5);
        tap(215, BOTTOM);
        assertScreen(3);
        GameState.opponentScore = 3;
        tap(120, MENU_Y[1]);
        assertScreen(11);
        assertEquals(0, GameState.opponentScore);
    }

    @Test
    public void helpReturnsToTheScreenItWasOpenedFrom() {
        GameState.menuIndex = 4;
        press(FIRE);
        assertScreen(5);
        press(RIGHT_SOFT);
        assertScreen(3);

        startMatch();
        press(RIGHT_SOFT);
        press(FIRE);
        assertScreen(5);
        press(RIGHT_SOFT);
        // Help opened from pause returns to pause, not to the menu.
        assertScreen(10);
        tap(120, BOTTOM);
        // The middle of the bottom bar on the pause screen opens Help.
        assertScreen(5);
        tap(215, BOTTOM);
        assertScreen(10);

        // A pause by the platform or by hiding the canvas comes from the match too.
        press(LEFT_SOFT);
        // A pause started by pauseApp also marks Help's return to pause.
        midlet.pauseApp();
        press(FIRE);
        press(RIGHT_SOFT);
        assertScreen(10);
        press(LEFT_SOFT);
        canvas.hideNotify();
        tap(120, BOTTOM);
        tap(215, BOTTOM);
        assertScreen(10);
    }

    @Test
    public void teamSelectionStepsEachSideByKeysAndTouch() {
        press(FIRE);
        // Left starts on 0 and right on 1. DOWN would give left team 1, which right holds, so it
        // skips to 2.
        press(DOWN);
        assertEquals(2, GameState.leftSelection);
        press(RIGHT);
        press(UP);
        // RIGHT moves the picker to the right side, where UP takes 1 to 0.
        assertEquals(0, GameState.rightSelection);
        press(LEFT);
        press(UP);
        // Team 1 is free once right holds 0, so left's UP lands on it.
        assertEquals(1, GameState.leftSelection);
        // At y 214, x 55 steps the left side down and x 110 up; x 147 steps the right side down
        // and x 202 up, each skipping the other side's team.
        tap(55, 214);
        assertEquals(2, GameState.leftSelection);
        tap(110, 214);
        assertEquals(1, GameState.leftSelection);
        tap(147, 214);
        assertEquals(2, GameState.rightSelection);
        tap(202, 214);
        assertEquals(0, GameState.rightSelection);
        assertScreen(11);

        press(RIGHT_SOFT);
        assertScreen(3);
        tap(120, MENU_Y[1]);
        tap(215, BOTTOM);
        assertScreen(3);
        press(FIRE);
        press(LEFT_SOFT);
        // Starting from team selection marks a level start as pending.
        assertTrue(GameState.levelStartPending);
        assertScreen(6);
        GameState.state = 11;
        tap(20, BOTTOM);
        // A tap at x 20 on the bottom bar also starts the match.
        assertScreen(6);
    }

    @Test
    public void pickersNeverTakeTheOtherSidesTeamAtEitherEnd() {
        // A step onto the other side's team skips past it, and at either end a blocked step stays
        // put. For example, {1, UP, 2, 1, 0}: left at 2 steps to 1, which right holds, and lands
        // on 0. In {1, UP, 1, 0, 1}, left at 1 cannot pass right's 0, so it stays at 1.
        int[][] keyCases = {
            // side, key, left, right before, then the moved side's team after
            {1, UP, 1, 0, 1}, {1, DOWN, 4, 5, 4}, {2, UP, 0, 1, 1}, {2, DOWN, 5, 4, 4},
            {1, UP, 2, 1, 0}, {2, DOWN, 3, 2, 4},
        };
        for (int[] c : keyCases) {
            GameState.state = 11;
            // In team selection, menuIndex names the side the keys move: 1 for left, 2 for right.
            GameState.menuIndex = c[0];
            GameState.leftSelection = c[2];
            GameState.rightSelection = c[3];
            press(c[1]);
            assertEquals(c[4], c[0] == 1 ? GameState.leftSelection : GameState.rightSelection);
        }
        // Same rule by touch. In {147, 3, 2, 3, 4}, right at 2 steps down past left's 3 to 4, and
        // the left side is unchanged.
        int[][] tapCases = {
            // tap x, left, right before, then left and right after
            {110, 1, 0, 1, 0}, {55, 4, 5, 4, 5}, {202, 0, 1, 0, 1}, {147, 5, 4, 5, 4},
            {110, 2, 1, 0, 1}, {147, 3, 2, 3, 4},
        };
        for (int[] c : tapCases) {
            GameState.leftSelection = c[1];
            GameState.rightSelection = c[2];
            tap(c[0], 214);
            assertEquals(c[3], GameState.leftSelection);
            assertEquals(c[4], GameState.rightSelection);
        }
    }

    @Test
    public void pauseShowsFromEachRouteAndResumesOrLeaves() {
        startMatch();
        press(RIGHT_SOFT);
        assertScreen(10);
        press(LEFT_SOFT);
        assertScreen(6);
        canvas.hideNotify();
        // Hiding the canvas pauses the match the same way the right soft key does.
        assertScreen(10);
        tap(20, BOTTOM);
        assertScreen(6);
        midlet.pauseApp();
        assertScreen(10);
        GameState.playerScore = 1;
        press(RIGHT_SOFT);
        assertScreen(3);
        // Leaving from pause goes to the menu and clears the score.
        assertEquals(0, GameState.playerScore);

        startMatch();
        press(RIGHT_SOFT);
        GameState.opponentScore = 1;
        tap(215, BOTTOM);
        assertScreen(3);
        assertEquals(0, GameState.opponentScore);
    }

    @Test
    public void resumeLeavesThePausedTimeOutOfTheMatchAndBonusTimers() {
        startMatch();
        long levelStart = GameState.levelStartTime;
        GameState.bonusStartTime = levelStart;
        for (int route = 0; route < 3; route++) {
            if (route == 0) {
                press(RIGHT_SOFT);
            } else if (route == 1) {
                canvas.hideNotify();
            } else {
                midlet.pauseApp();
            }
            // Backdating the pause start by 4000 ms stands for four seconds paused.
            GameState.pauseStartTime -= 4000;
            press(LEFT_SOFT);
            frame();
            long shift = GameState.levelStartTime - levelStart;
            // The resume shifts the match start by the 4000 ms plus the real time since pausing,
            // which must be at least 1 ms and leave the total under 4500.
            assertTrue("shift " + shift, shift >= 4001 && shift < 4500);
            // The bonus timer must move by exactly the same amount.
            assertEquals(shift, GameState.bonusStartTime - levelStart);
            levelStart = GameState.levelStartTime;
            // A new baseline for the next route.
            GameState.bonusStartTime = levelStart;
        }
    }

    @Test
    public void resultScreensLeadOnOrBackToTheMenu() {
        finishMatch(2, 1);
        assertScreen(9);
        press(LEFT_SOFT);
        // After a win, LEFT_SOFT goes to team selection.
        assertScreen(11);
        finishMatch(0, 1);
        assertScreen(7);
        press(LEFT_SOFT);
        assertTrue(GameState.levelStartPending);
        // After a loss, LEFT_SOFT starts a match straight away.
        assertScreen(6);
        finishMatch(1, 1);
        assertScreen(8);
        tap(20, BOTTOM);
        assertScreen(6);
        finishMatch(2, 0);
        tap(20, BOTTOM);
        // Touch follows the same split: from the win screen it goes to team selection, from the
        // draw screen straight into a match.
        assertScreen(11);
        for (int opponent = 0; opponent < 3; opponent++) {
            // Player 1 against 0, 1 and 2 gives a win, a draw and a loss; from each, the right
            // soft key or a right tap returns to the menu.
            finishMatch(1, opponent);
            if (opponent == 1) {
                press(RIGHT_SOFT);
            } else {
                tap(215, BOTTOM);
            }
            assertScreen(3);
        }
    }

    /** The state, drawn once so that a screen that cannot draw fails. */
    private static void assertScreen(int state) {
        assertEquals(state, GameState.state);
        // Drawing one frame makes a screen that cannot paint fail the test.
        frame();
    }
}
