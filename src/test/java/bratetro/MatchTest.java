/*
 * Plays matches one frame at a time through Emulator. The game loop is stopped once for the class,
 * so each frame() is one physics step plus one paint. Before every test, a new match starts from
 * whatever state the last test left, and the ball, player and opponent are placed at rest. Tests
 * read positions from the physics bodies and colours from the last painted frame. They also set
 * GameState fields directly to force timers, scores and power-up stages. GameState is static and
 * shared with the running MIDlet, so any field a test changes carries into the next test unless
 * the next match start resets it.
 */
package bratetro;

import static bratetro.Emulator.body;
import static bratetro.Emulator.colourAt;
import static bratetro.Emulator.down;
import static bratetro.Emulator.finishMatch;
import static bratetro.Emulator.frame;
import static bratetro.Emulator.frames;
import static bratetro.Emulator.LEFT_SOFT;
import static bratetro.Emulator.place;
import static bratetro.Emulator.RIGHT_SOFT;
import static bratetro.Emulator.press;
import static bratetro.Emulator.startMatch;
import static bratetro.Emulator.up;
import static javax.microedition.lcdui.Canvas.FIRE;
import static javax.microedition.lcdui.Canvas.LEFT;
import static javax.microedition.lcdui.Canvas.RIGHT;
import static javax.microedition.lcdui.Canvas.UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.PhysicsBody;

/** A match played frame by frame: play, scoring, its end, power-ups and sound. */
public class MatchTest {

    // Where a ball of radius 3 rests on the ground, and the player's and opponent's centres there.
    private static final int GROUND_Y = 259;
    private static final int PLAYER_Y = 246;

    /**
     * Runs once per class, so every test shares one started MIDlet, its stopped loop and its
     * GameState.
     */
    @BeforeClass
    public static void startAtMenu() throws Exception {
        Emulator.startAtMenu();
    }

    /** A new match with the ball at rest in the middle and both players standing. */
    @Before
    public void newMatch() {
        // fieldShowsBadgesScoresTimeAndIcons leaves the sound off, and the track assertions expect
        // it on at the start.
        GameState.soundOn = true;
        // startMatch forces state 3 itself, so this works whether the last test ended in a match,
        // a result screen or a pause.
        startMatch();
        place(ball(), 120, GROUND_Y);
        place(player(), 60, PLAYER_Y);
        place(opponent(), 200, PLAYER_Y);
        // Two frames let the bodies settle, so that contact flags such as canShoot reflect the
        // placed positions before a test reads them.
        frames(2);
    }

    @Test
    public void playerWalksStopsJumpsHeadsAndKicks() {
        int x = x(player());
        down(RIGHT);
        frames(10);
        // Ten frames held right must carry the player more than 25 px, so on average more than 2.5
        // px a frame.
        assertTrue(x(player()) > x + 25);
        up(RIGHT);
        x = x(player());
        frames(5);
        // Once the key is up the player stops at once: not even 1 px of drift over 5 frames.
        assertEquals(x, x(player()));
        down(LEFT);
        frames(10);
        up(LEFT);
        assertTrue(x(player()) < x - 25);

        x = x(player());
        press(UP);
        frame();
        // A single frame after UP must already lift the player more than 5 px above its standing
        // centre.
        assertTrue(y(player()) < PLAYER_Y - 5);
        frames(10);
        // Within 10 more frames it lands back at standing height, give or take 1 px.
        assertEquals(PLAYER_Y, y(player()), 1);

        // A ball lying on the player's head goes off to the right with the jump.
        place(ball(), x + 2, PLAYER_Y - 15 - 4);
        frames(2);
        press(UP);
        frames(4);
        // Two frames after the ball is placed, the jump must carry it more than 8 px right of the
        // player's centre.
        assertTrue(x(ball()) > x + 8);

        // A ball at the player's feet flies off with the kick.
        place(opponent(), 200, PLAYER_Y);
        place(player(), 60, PLAYER_Y);
        // 14 px right of the player's centre at ground level, the spot where canShoot holds in the
        // next test.
        place(ball(), 74, GROUND_Y);
        frames(2);
        press(FIRE);
        frames(2);
        // More than 40 px in two frames, with hitSide 1 recording that the player made the last
        // touch.
        assertTrue(x(ball()) > 74 + 40);
        assertEquals(1, GameState.hitSide);
    }

    @Test
    public void kickReachesOnlyABallBesideThePlayersFeet() {
        // Each row is ball x, ball y and whether canShoot must hold. At 14 px right on the ground
        // it holds. At 26 px right, at 14 px left, and at 2 px right raised to head height
        // (PLAYER_Y - 19) it does not.
        int[][] balls = {{74, GROUND_Y, 1}, {86, GROUND_Y, 0}, {46, GROUND_Y, 0}, {62, PLAYER_Y - 19, 0}};
        for (int[] b : balls) {
            place(player(), 60, PLAYER_Y);
            place(ball(), b[0], b[1]);
            frames(2);
            // The message names the failing ball position.
            assertEquals(b[0] + "," + b[1], b[2] == 1, GameState.canShoot);
        }
        int x = x(ball());
        press(FIRE);
        frame();
        // The loop leaves the ball on the player's head, where canShoot is false, so FIRE must
        // move it no more than 2 px.
        assertEquals(x, x(ball()), 2);
    }

    @Test
    public void opponentFollowsTheBallAndKicksItBackToTheLeft() {
        place(ball(), 100, GROUND_Y);
        frames(20);
        // With the ball at x 100, the opponent must come more than 5 px left of its start within
        // 20 frames.
        assertTrue(x(opponent()) < 200 - 5);

        // 14 px left of the opponent's centre, mirroring the player's kick distance.
        place(ball(), x(opponent()) - 10 - 4, GROUND_Y);
        frames(3);
        assertTrue(x(ball()) < x(opponent()) - 40);
        // Without any key, the opponent kicks within 3 frames, sending the ball more than 40 px to
        // its left, and hitSide becomes 2.
        assertEquals(2, GameState.hitSide);
    }

    @Test
    public void ballBouncesOffTheGroundWallsAndCrossbars() {
        place(ball(), 120, 30);
        int lowest = 0;
        for (int i = 0; i < 40; i++) {
            frame();
            lowest = Math.max(lowest, y(ball()));
        }
        // Dropped from y 30, the ball's lowest point over 40 frames lies between 240 and the
        // resting GROUND_Y. The next check needs it back above y 150 by the end, which proves a
        // bounce.
        assertTrue(lowest > 240 && lowest <= GROUND_Y);
        assertTrue(y(ball()) < 150);

        // Thrown at the right wall above the goal, it comes back.
        place(ball(), 200, 100);
        // The velocity is in engine units, not pixels.
        ball().getEngine().setVelocity(new unnamed.Vector2(2097152, 0));
        frames(4);
        assertTrue(x(ball()) <= 236);
        frames(4);
        // After 4 frames it is no further right than x 236, and 4 frames later it is back left of
        // x 220.
        assertTrue(x(ball()) < 220);

        // Dropped on the left crossbar, it stays above it.
        place(ball(), 20, 150);
        for (int i = 0; i < 20; i++) {
            frame();
            // Each of the 20 frames is checked, so even a brief dip below y 190 fails.
            assertTrue(y(ball()) < 190);
        }
    }

    @Test
    public void fieldShowsBadgesScoresTimeAndIcons() {
        frame();
        // Single-pixel probes with exact colours. The top corners and three white points on the
        // top row cover the badges, scores and time, and the bottom corners cover the icons.
        assertEquals(0xffe000, colourAt(5, 5));
        assertEquals(0x80c0ff, colourAt(235, 5));
        assertEquals(0xffffff, colourAt(25, 5));
        assertEquals(0xffffff, colourAt(208, 5));
        assertEquals(0xffffff, colourAt(115, 5));
        assertEquals(0x40ff40, colourAt(5, 315));
        assertEquals(0xff4040, colourAt(235, 315));
        press(LEFT_SOFT);
        frame();
        // LEFT_SOFT during play turns the bottom-left icon grey;
        // soundTogglesAndTheBackgroundTrackFollowsThePlay shows the same key switching the sound
        // off.
        assertEquals(0x808080, colourAt(5, 315));
    }

    @Test
    public void aBallInEitherGoalScoresOnceThenAllReturnToTheirPlaces() {
        // In the goal's mouth but short of its zone, and above the crossbar, nothing counts.
        place(ball(), 200, GROUND_Y);
        frames(2);
        place(ball(), 225, 150);
        frame();
        // Neither x 225 above the crossbar nor the earlier spot at x 200 counts as a goal.
        assertEquals(0, GameState.playerScore);

        place(ball(), 225, GROUND_Y);
        frame();
        assertEquals(1, GameState.playerScore);
        // scoreStage is 1 after the player's goal and 2 after the opponent's.
        assertEquals(1, GameState.scoreStage);
        assertEquals(10, framesOfBanner());
        // The ball stays in the goal while the banner plays, yet the score rises only once.
        assertEquals(1, GameState.playerScore);
        assertEquals(120, x(ball()));
        assertEquals(30, y(ball()));
        assertEquals(60, x(player()));
        // After the banner the bodies are reset: the ball to (120, 30), the player to x 60, and
        // the opponent to x 180 rather than the x 200 newMatch used.
        assertEquals(180, x(opponent()));

        place(ball(), 15, GROUND_Y);
        frames(2);
        assertEquals(1, GameState.opponentScore);
        assertEquals(2, GameState.scoreStage);
        // The opponent's goal banner is a different colour at the centre from the player's yellow
        // one.
        assertEquals(0xff8000, colourAt(120, 160));
    }

    @Test
    public void aGoalAtTheFinalWhistleLeavesTheReplayFreeToScore() {
        place(ball(), 225, GROUND_Y);
        frame();
        // The goal lands just before time runs out, so its banner is still playing when the match
        // ends.
        assertTrue(GameState.scoreAnimating);
        finishMatch(1, 1);
        // Scores forced to 1-1 give the draw screen.
        assertEquals(8, GameState.state);
        // LEFT_SOFT on the draw screen starts a replay, as resultScreensLeadOnOrBackToTheMenu
        // shows.
        press(LEFT_SOFT);
        frame();
        place(ball(), 225, GROUND_Y);
        frame();
        assertEquals(1, GameState.playerScore);
        // The banner left over from the last match must not block the replay's first goal, and its
        // banner still runs the full 10 frames.
        assertEquals(10, framesOfBanner());
    }

    @Test
    public void theHigherScoreWinsWhenTheTimeRunsOutWithItsTrack() {
        // Each row holds the player's score, the opponent's score, the expected result state, and
        // the index in GameState.players of the track that must start. For example, 2-1 gives
        // state 9 and track 1.
        int[][] results = {{2, 1, 9, 1}, {0, 1, 7, 2}, {1, 1, 8, 2}};
        for (int[] r : results) {
            finishMatch(r[0], r[1]);
            assertEquals(r[2], GameState.state);
            // Reaching a result screen zeroes both scores.
            assertEquals(0, GameState.playerScore + GameState.opponentScore);
            frame();
            assertEquals(Player.STARTED, GameState.players[r[3]].getState());
            // The result track starts on the next frame, and background track 0 must be stopped by
            // then.
            assertNotEquals(Player.STARTED, GameState.players[0].getState());
            // Because finishMatch calls startMatch only when the state is not 6, forcing 6 lets
            // the next row end a match at once.
            GameState.state = 6;
        }
    }

    @Test
    public void eachPowerUpChangesTheMatchUntilTheBonusEnds() {
        // Baseline with no power-up, for stages 3 and 4 to compare against.
        int normalPush = push();
        for (int stage = 1; stage <= 5; stage++) {
            newMatch();
            // With spawnTimer 11 the next frame shows a target. ballCycle 4 leads to stage 1, and
            // ballCycle 0 to 3 lead to stages 2 to 5, as the ballStage check below confirms.
            GameState.ballCycle = stage == 1 ? 4 : stage - 2;
            GameState.spawnTimer = 11;
            frame();
            assertTrue(GameState.targetVisible);
            PhysicsBody target = body(GameState.TARGET);
            frame();
            int[] images = {0xffe000, 0x40d040, 0xa0a0a0, 0xe02020, 0x2060ff};
            // One colour per stage, read at the target's centre one frame after it appears.
            assertEquals(images[stage - 1], colourAt(x(target), y(target)));

            // hitSide 1 credits the player with the touch, so the power-up acts against the
            // opponent; see the freeze test for hitSide 2.
            GameState.hitSide = 1;
            // The ball's centre is placed 3 px right of and 3 px below the target's centre, so the
            // two overlap.
            place(ball(), x(target) + 3, y(target) + 3);
            frames(2);
            assertTrue(GameState.targetHit);
            assertEquals(stage, GameState.ballStage);
            switch (stage) {
                case 1:
                    assertSame(GameState.BALL_B, ball().getKind());
                    break;
                case 2:
                    assertSame(GameState.BALL_C, ball().getKind());
                    break;
                case 3:
                    assertTrue(push() < normalPush);
                    break;
                case 4:
                    assertTrue(push() > normalPush);
                    break;
                default:
                    assertTrue(GameState.goalDisabled);
                    int x = x(opponent());
                    place(ball(), x - 30, GROUND_Y);
                    frames(10);
                    assertEquals(x, x(opponent()));
                    // Left of the right goal's net, which is drawn over it.
                    assertEquals(0xa0f0ff, colourAt(x - 8, PLAYER_Y));
            }

            // Rewinding the start by the whole bonus length, 10 s or 10000 ms, makes the next
            // frame see the bonus as over.
            GameState.bonusStartTime -= GameState.bonusDuration * 1000;
            frame();
            assertFalse(GameState.targetHit);
            assertEquals(0, GameState.ballStage);
            assertFalse(GameState.goalDisabled);
            assertSame(GameState.BALL_A, ball().getKind());
            // Everything the stage changed must be back: no target hit, stage 0, goal enabled,
            // normal ball kind and normal push.
            assertEquals(normalPush, push());
        }
    }

    @Test
    public void aFreezeAfterTheOpponentTouchedTheBallStopsThePlayer() {
        // ballCycle 3 leads to stage 5, the same as the disable stage above.
        GameState.ballCycle = 3;
        GameState.spawnTimer = 11;
        frame();
        PhysicsBody target = body(GameState.TARGET);
        // With the opponent's last touch, the same stage freezes the player instead of the
        // opponent.
        GameState.hitSide = 2;
        place(ball(), x(target) + 3, y(target) + 3);
        frames(3);
        assertTrue(GameState.playerDisabled);
        int x = x(player());
        down(RIGHT);
        frames(5);
        up(RIGHT);
        assertEquals(x, x(player()));
        // The frozen player does not move, and it is drawn in the freeze colour at its centre.
        assertEquals(0xa0f0ff, colourAt(x, PLAYER_Y));
    }

    @Test
    public void soundTogglesAndTheBackgroundTrackFollowsThePlay() {
        frame();
        // Track 0 is the background track; it plays during the match.
        assertEquals(Player.STARTED, GameState.players[0].getState());
        press(LEFT_SOFT);
        assertFalse(GameState.soundOn);
        // The key flips soundOn at once, but the track stops only on the next frame.
        frame();
        assertNotEquals(Player.STARTED, GameState.players[0].getState());
        press(LEFT_SOFT);
        frame();
        assertEquals(Player.STARTED, GameState.players[0].getState());
        press(RIGHT_SOFT);
        frame();
        // RIGHT_SOFT pauses the match, which stops the track even with sound on, and LEFT_SOFT
        // resumes both.
        assertNotEquals(Player.STARTED, GameState.players[0].getState());
        press(LEFT_SOFT);
        frame();
        assertEquals(Player.STARTED, GameState.players[0].getState());
    }

    /** Plays the goal banner out and counts its frames, checking it shows over the field. */
    private static int framesOfBanner() {
        int frames = 0;
        // The frame that clears scoreAnimating is counted but not colour-checked, so a count of 10
        // means the banner showed over 9 painted frames.
        while (GameState.scoreAnimating) {
            frame();
            frames++;
            if (GameState.scoreAnimating) {
                assertEquals(0xffe000, colourAt(120, 160));
            }
        }
        return frames;
    }

    /** How far a ball rolled at the standing player pushes it in 10 frames, after any goal. */
    private static int push() {
        // A banner still playing would reset the bodies during the measurement.
        while (GameState.scoreAnimating) {
            frame();
        }
        place(opponent(), 200, PLAYER_Y);
        place(player(), 100, PLAYER_Y);
        place(ball(), 80, GROUND_Y);
        // The ball starts 20 px left of the player and is rolled to the right.
        ball().getEngine().setVelocity(new unnamed.Vector2(1048576, 0));
        frames(10);
        // Signed; positive when the player is pushed right.
        int pushed = x(player()) - 100;
        // Parking the ball at rest at the centre keeps it from pushing the player after the
        // measurement.
        place(ball(), 120, GROUND_Y);
        return pushed;
    }

    private static PhysicsBody player() {
        return body(GameState.PLAYER);
    }

    private static PhysicsBody opponent() {
        // The opponent is the first body of kind GOAL.
        return body(GameState.GOAL);
    }

    /**
     * Power-ups swap the ball between three kinds, so this returns the first body of any of them.
     */
    private static PhysicsBody ball() {
        for (int i = 0; i < Emulator.world.getBodyCount(); i++) {
            PhysicsBody b = Emulator.world.getBodies()[i];
            if (b.getKind() == GameState.BALL_A || b.getKind() == GameState.BALL_B
                    || b.getKind() == GameState.BALL_C) {
                return b;
            }
        }
        throw new AssertionError("no ball");
    }

    private static int x(PhysicsBody b) {
        // Positions come back in pixels; every assertion here compares them with pixel
        // coordinates.
        return b.getPosition().getX();
    }

    private static int y(PhysicsBody b) {
        return b.getPosition().getY();
    }
}
