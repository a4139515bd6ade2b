package bratetro;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import unnamed.FixedMath;
import unnamed.PhysicsBody;
import unnamed.Vector2;

/**
 * Custom canvas handling rendering and input for the application.
 * Manages main game loop (physics forces, scoring, spawning, opponent AI),
 * input for menus, playing, pause, team selection and result screens.
 *
 * Screen states held in GameState.state:
 * 1-2 screens without input, 3 main menu, 4 about us, 5 help, 6 playing,
 * 7 lost, 8 draw, 9 won, 10 paused, 11 team selection.
 */
public final class GameCanvas extends Canvas implements Runnable {

    // logical game world that provides bodies and physics state
    private GameView world;

    // frame delay in ms for game loop (used in run())
    private int frameDelay = 50;

    // thread handle, not used by this class
    public Thread gameThread;

    // stopped flag to request thread stop gracefully
    private boolean stopped = false;

    // small set of cached positions used frequently in update loop
    private int playerX = 0;
    private int playerY = 0;
    /**
     * onPlayKey also reads these cached values between paints, so they reflect the last painted
     * frame.
     */
    private int ballX = 0;
    private int ballY = 0;
    private int ballRadius = 0;
    private int goalX = 0;
    private int goalY = 0;

    // cached points of the current body and the world's body array
    private Vector2[] points = null;
    private int spriteCount = 0;
    private PhysicsBody[] sprites = null;

    /**
     * Renders the current frame and runs the main game update logic
     * while playing; picks the music for the result screens otherwise.
     */
    protected final void paint(Graphics g) {
        // Draw UI/background depending on game state (implementation in other class)
        world.drawScreen(g);

        // Only update physics and game logic when actively playing
        if (GameState.state == 6) {

            // The following try/catch swallows exceptions to avoid crashing the UI
            try {
                // Query current world bodies and copy a reference to arrays
                spriteCount = world.getBodyCount();
                sprites = world.getBodies();

                // iterate over all sprites to find special ones like player, GOAL and ball
                for (int i = 0; i < spriteCount; i++) {
                    // This pass depends on array order. Cached player, goal and ball positions are
                    // refreshed only when their body is reached, so a body earlier in the array is
                    // tested against values left from the previous frame.
                    points = sprites[i].getPoints();

                    // Cache player's position if this body is the player
                    if (sprites[i].getKind() == GameState.PLAYER) {
                        playerX = points[0].getX();
                        playerY = points[0].getY();
                    }

                    // Cache goal position (used by AI)
                    if (sprites[i].getKind() == GameState.GOAL) {
                        goalX = points[0].getX();
                        goalY = points[0].getY();
                    }

                    // If body is any ball type, compute ball position and radius.
                    // radius is derived by shifting fixed-point size (FixedMath semantics)
                    if (sprites[i].getKind() == GameState.BALL_A ||
                        sprites[i].getKind() == GameState.BALL_B ||
                        sprites[i].getKind() == GameState.BALL_C) {

                        // The kind size is shifted right by 12 bits to get a screen radius: a size
                        // of 40960 gives 10. Subtracting the radius moves the cached ball point up
                        // and left by one radius, which the reach, scoring and target tests below
                        // expect.
                        ballRadius = (sprites[i].getKind().getSize()) >> 12;
                        // Each ball overwrites these fields, so with several balls only the last
                        // one in array order is cached. The goal AI, shooting and scoring tests
                        // all use that one ball.
                        ballX = sprites[i].getPosition().getX() - ballRadius;
                        ballY = sprites[i].getPosition().getY() - ballRadius;
                    }

                    // AI behaviour: when goal is currently allowed to act
                    if (!GameState.goalDisabled) {

                        // goal AI - follows the ball horizontally
                        PhysicsBody outerBody = sprites[i];

                        // pull updated world data into local variables for goal AI calculations
                        spriteCount = world.getBodyCount();
                        // This refetch replaces the arrays the outer loop indexes. outerBody keeps
                        // the body taken before the refetch, so the checks below act on the
                        // current outer body, whatever its kind.
                        sprites = world.getBodies();
                        points = outerBody.getPoints();

                        // This block runs for every body while the goal is enabled. Only GOAL
                        // bodies steer here, and only ball bodies get the kick further down.
                        if (outerBody.getKind() == GameState.GOAL) {
                            // if ball is to the right of goal (i.e. ballX > goalX), move goal right
                            if (ballX > goalX) {
                                // keep goal inside safe x-range (leave margin)
                                if (goalX < GameState.screenWidth - (GameState.screenWidth / 6) + 10 &&
                                        goalX > (GameState.screenWidth / 6) - 10) {
                                    outerBody.getEngine().addForce(
                                            new Vector2(131072, -131072));

                                } else if (goalX < (GameState.screenWidth / 6)) {
                                    outerBody.getEngine().addForce(
                                            new Vector2(131072, 0));
                                }
                            } else {
                                // ball is left of goal, move goal left
                                outerBody.getEngine().addForce(
                                        new Vector2(-131072, 0), world.getSpeed());
                            }

                            // If the ball lies on top of the goal, knock all balls away and let the goal jump
                            if (goalX > (GameState.screenWidth / 6) - 10 &&
                                    goalX < GameState.screenWidth - (GameState.screenWidth / 6) + 10 &&
                                    ballY >= goalY - (ballRadius << 1) - 5 &&
                                    ballY < goalY + ballRadius &&
                                    ballX >= goalX - ballRadius &&
                                    ballX <= goalX + GameState.keeperImages[0].getWidth()) {

                                // shoot every ball to the left, flatter when the goal is in the left third
                                for (int j = 0; j < spriteCount; j++) {
                                    if (sprites[j].getKind() == GameState.BALL_C ||
                                        sprites[j].getKind() == GameState.BALL_B ||
                                        sprites[j].getKind() == GameState.BALL_A) {
                                        if (goalX < (GameState.screenWidth / 3)) {
                                            sprites[j].getEngine().setVelocity(
                                                    new Vector2(-262144, -8192));
                                        } else {
                                            sprites[j].getEngine().setVelocity(
                                                    new Vector2(-262144, -65536));
                                        }
                                    }
                                }

                                // Launch goal up
                                outerBody.getEngine().setVelocity(
                                        new Vector2(0, -1048576));
                                // hitSide 2 records the goal as the last to touch the ball. Stage
                                // 5 and the pending switch below read it.
                                GameState.hitSide = 2;
                            }

                            // If goal is too high, force it downward so it doesn't hang around
                            if (points[1].getY() < GameState.screenHeight - (GameState.screenHeight / 6) - 11) {
                                outerBody.getEngine().setVelocity(
                                        new Vector2(world.getSpeed(), 262144));
                            }
                        }

                        // If the ball is next to the goal, kick it back to the left
                        if ((outerBody.getKind() == GameState.BALL_A ||
                             outerBody.getKind() == GameState.BALL_B ||
                             outerBody.getKind() == GameState.BALL_C) &&
                                ballY >= goalY + 7 &&
                                ballX >= goalX - (ballRadius << 1) - 2 &&
                                ballX <= goalX + ballRadius) {

                            if (GameState.ballStage == 3) {
                                outerBody.getEngine().setVelocity(
                                        new Vector2(-65536, -65536));
                            } else {
                                outerBody.getEngine().setVelocity(
                                        new Vector2(-2097152, -262144));
                            }
                            GameState.hitSide = 2;
                        }
                    }

                    // Inner loop: iterate sprites again to handle interactions with zones, player, and targets
                    for (int j = 0; j < spriteCount; j++) {
                        // Player checks if not disabled
                        if (sprites[i].getKind().equals(GameState.PLAYER) && !GameState.playerDisabled) {

                            // If any ball is close horizontally to the player and below a vertical offset, allow shooting
                            if (sprites[j].getKind() == GameState.BALL_A ||
                                sprites[j].getKind() == GameState.BALL_B ||
                                sprites[j].getKind() == GameState.BALL_C) {

                                // Reach window example, with radius 10 and a player image 40 wide:
                                // ballX from playerX - 10 up to playerX + 44, and ballY more than
                                // playerY + 10. hitSide becomes 1 as soon as the ball is in reach,
                                // before any shot.
                                if (ballX >= playerX - ballRadius &&
                                        ballX < playerX + GameState.leftTeamImages[GameState.leftSelection].getWidth() + 5 &&
                                        ballY > playerY + ballRadius) {

                                    GameState.hitSide = 1;
                                    GameState.canShoot = true;
                                } else {
                                    GameState.canShoot = false;
                                }
                            }

                            // If player drifts too high, force movement downwards to keep play active
                            if (points[1].getY() < GameState.screenHeight - (GameState.screenHeight / 6) - 11) {
                                sprites[i].getEngine().setVelocity(
                                        new Vector2(world.getSpeed(), 262144));
                            }
                        }

                        // detect scoring zones for left/right and set scored flags if ball inside zone & correct vertical band
                        if (sprites[i].getKind() == GameState.BALL_A ||
                            sprites[i].getKind() == GameState.BALL_B ||
                            sprites[i].getKind() == GameState.BALL_C) {

                            // Left zone example with width 240, height 320 and radius 10. The x
                            // test needs ballX + 10 < 40 - 20, so ballX < 10. The y test needs
                            // ballY > 320 - 80 - 53 + 8 = 195. The flag stays set until the score
                            // animation ends, so a ball resting in the zone is counted once.
                            if (sprites[j].getKind().equals(GameState.LEFT_ZONE) &&
                                    ballX + ballRadius < (GameState.screenWidth / 6) - (ballRadius << 1) &&
                                    ballY > GameState.screenHeight - (GameState.screenHeight / 4) -
                                            ((GameState.screenHeight / 3) / 2) + 8 &&
                                    !GameState.leftScored) {
                                GameState.leftScored = true;
                            }

                            // The right zone mirrors the left: with width 240 and radius 10, ballX
                            // + 10 must exceed 200 + 20, so ballX > 210. A ball in the right zone
                            // credits the player; the left zone credits the opponent.
                            if (sprites[j].getKind().equals(GameState.RIGHT_ZONE) &&
                                    ballX + ballRadius > GameState.screenWidth - (GameState.screenWidth / 6) + (ballRadius << 1) &&
                                    ballY > GameState.screenHeight - (GameState.screenHeight / 4) -
                                            ((GameState.screenHeight / 3) / 2) + 8 &&
                                    !GameState.rightScored) {
                                GameState.rightScored = true;
                            }
                        }

                        // Target collision/selection logic: when target visible and ball-target intersect
                        if (GameState.targetVisible &&
                                (sprites[i].getKind() == GameState.BALL_A ||
                                 sprites[i].getKind() == GameState.BALL_B ||
                                 sprites[i].getKind() == GameState.BALL_C) &&
                                sprites[j].getKind().equals(GameState.TARGET)) {

                            // positions and sizes used to compute simple rectangle overlap (AABB) test
                            int targetX = sprites[j].getPosition().getX();
                            int targetY = sprites[j].getPosition().getY();
                            int imgW = GameState.ballImages[0].getWidth() / 2;
                            int imgH = GameState.ballImages[0].getHeight() / 2;

                            // simple bounding-box (AABB) overlap test
                            boolean targetCollision = (Math.abs(ballX - targetX) <= (imgW + ballRadius) &&
                                    Math.abs(ballY - targetY) <= (imgH + ballRadius));

                            if (targetCollision) {
                                // mark target hit and disable visibility
                                GameState.targetHit = true;
                                GameState.targetVisible = false;

                                // ball stage follows the current spawn cycle
                                GameState.ballStage = GameState.ballCycle + 1;

                                // update all balls to reflect new stage (visual + physics params)
                                int lengthAr = world.getBodyCount();
                                PhysicsBody[] bodyAr = world.getBodies();

                                // record start time of bonus period
                                GameState.bonusStartTime = System.currentTimeMillis();

                                // The stage switch runs once per body. Stages 1 to 4 change only
                                // ball bodies, and stage 5 sets the same flag repeatedly with no
                                // further effect.
                                for (int j1 = 0; j1 < lengthAr; j1++) {
                                    switch (GameState.ballStage) {
                                        case 1:
                                            // stage 1 => make all balls into BALL_B
                                            if (bodyAr[j1].getKind() == GameState.BALL_B ||
                                                bodyAr[j1].getKind() == GameState.BALL_A ||
                                                bodyAr[j1].getKind() == GameState.BALL_C) {
                                                bodyAr[j1].setKind(GameState.BALL_B);
                                            }
                                            break;
                                        case 2:
                                            // stage 2 => make all balls into BALL_C
                                            if (bodyAr[j1].getKind() == GameState.BALL_A ||
                                                bodyAr[j1].getKind() == GameState.BALL_C ||
                                                bodyAr[j1].getKind() == GameState.BALL_B) {
                                                bodyAr[j1].setKind(GameState.BALL_C);
                                            }
                                            break;
                                        case 3:
                                            // stage 3 => revert to BALL_A with altered physical properties
                                            if (bodyAr[j1].getKind() == GameState.BALL_A ||
                                                bodyAr[j1].getKind() == GameState.BALL_B ||
                                                bodyAr[j1].getKind() == GameState.BALL_C) {

                                                // Kinds are shared objects compared with ==, so
                                                // setting damping, mass and friction here changes
                                                // BALL_A for every body of that kind, not just this
                                                // one. The change lasts until resetLevel restores
                                                // mass 70, damping 1 and friction 1.
                                                bodyAr[j1].setKind(GameState.BALL_A);
                                                bodyAr[j1].getKind().setDamping(100);
                                                bodyAr[j1].getKind().setMass(1);
                                                bodyAr[j1].getKind().setFriction(100);
                                            }
                                            break;
                                        case 4:
                                            // stage 4 => make ball heavier and different friction for challenge
                                            if (bodyAr[j1].getKind() == GameState.BALL_A ||
                                                bodyAr[j1].getKind() == GameState.BALL_B ||
                                                bodyAr[j1].getKind() == GameState.BALL_C) {

                                                // As in stage 3, this changes the shared BALL_A
                                                // kind, so every ball becomes heavier (mass 130)
                                                // until resetLevel restores the defaults.
                                                bodyAr[j1].setKind(GameState.BALL_A);
                                                bodyAr[j1].getKind().setDamping(1);
                                                bodyAr[j1].getKind().setMass(130);
                                                bodyAr[j1].getKind().setFriction(1);
                                            }
                                            break;
                                        case 5:
                                            // stage 5 => trigger a "switch pending" when hitSide known
                                            if (GameState.hitSide == 1 || GameState.hitSide == 2) {
                                                GameState.switchPending = true;
                                            }
                                            break;
                                        default:
                                            // nothing special for other stages
                                            break;
                                    }
                                }
                            }
                        }
                    } // end inner j loop

                    // After collision pending flow: disable goal or player depending on hitSide
                    if (GameState.switchPending) {
                        switch (GameState.hitSide) {
                            case 1:
                                // last touched by the player: disable the goal
                                if (sprites[i].getKind().equals(GameState.GOAL)) {
                                    GameState.goalDisabled = true;
                                    GameState.switchPending = false;
                                    sprites[i].setActive(false);
                                }
                                break;
                            case 2:
                                // last touched by the goal: disable the player
                                if (sprites[i].getKind().equals(GameState.PLAYER)) {
                                    GameState.playerDisabled = true;
                                    GameState.switchPending = false;
                                    sprites[i].setActive(false);
                                }
                                break;
                        }
                    }

                } // end outer i loop (sprites)

                // Start level timer if scheduled
                if (GameState.levelStartPending) {
                    // This runs after the body loop on the first playing frame. Paths that start a
                    // level set levelStartPending, because a levelStartTime of 0 would end the
                    // level at once. Resuming from pause does not set it and keeps the earlier
                    // start time.
                    GameState.levelStartTime = System.currentTimeMillis();
                    GameState.levelStartPending = false;
                }

                // Adjust times after pause so that pause duration is added to timers
                if (GameState.pausedDuration != 0) {
                    // Both start times move by the pause length plus 1 ms, so paused time is left
                    // out of the level and bonus timers. For example, a 4000 ms pause moves both
                    // starts 4001 ms later. The bonus start moves even when no bonus is running,
                    // but it is read only while targetHit is set.
                    GameState.levelStartTime += (GameState.pausedDuration + 1);
                    GameState.bonusStartTime += (GameState.pausedDuration + 1);
                    GameState.pausedDuration = 0;
                }

                // Level timer expired -> determine winner by score and set appropriate state
                if (((System.currentTimeMillis() - GameState.levelStartTime) / 1000) >= GameState.levelSeconds) {
                    if (GameState.playerScore > GameState.opponentScore) {
                        GameState.state = 9;
                    }
                    if (GameState.playerScore < GameState.opponentScore) {
                        GameState.state = 7;
                    }
                    if (GameState.playerScore == GameState.opponentScore) {
                        GameState.state = 8;
                    }
                    // reset level timer and scores
                    GameState.levelStartTime = 0;
                    // Scores are cleared in the same frame the result state is set, so by the next
                    // paint they are already 0.
                    GameState.levelStartPending = true;
                    GameState.playerScore = 0;
                    GameState.opponentScore = 0;
                    GameState.scoreStage = 0;
                    GameState.leftScored = false;
                    GameState.rightScored = false;
                    resetPositions();
                }

                // If a scoring zone registered, increment appropriate score counter
                if (GameState.rightScored && GameState.scoreStage == 0) {
                    GameState.playerScore++;
                    GameState.scoreStage = 1;
                    GameState.scoreAnimating = true;
                    GameState.animFrame = 0;
                }

                if (GameState.leftScored && GameState.scoreStage == 0) {
                    GameState.opponentScore++;
                    GameState.scoreStage = 2;
                    GameState.scoreAnimating = true;
                    GameState.animFrame = 0;
                }

                // handle small animation for scoring or reset to playing
                if (GameState.scoreAnimating) {
                    // animFrame runs from 0 to 10, so the animation lasts 11 playing frames before
                    // positions are reset and scoring reopens.
                    if (GameState.animFrame < 10) {
                        GameState.animFrame++;
                    } else {
                        GameState.animFrame = 0;
                        GameState.scoreAnimating = false;
                        GameState.scoreStage = 0;
                        GameState.leftScored = false;
                        GameState.rightScored = false;
                        resetPositions();
                    }
                }

                // Target spawn logic: spawn after spawnTimer > 10 if no target currently visible/hit
                if (GameState.spawnTimer > 10 && !GameState.targetVisible && !GameState.targetHit) {
                    GameState.spawnTimer = 0;
                    GameState.targetVisible = true;

                    // rotate ball stage cycles across spawn events
                    if (GameState.ballCycle > 3) {
                        GameState.ballCycle = 0;
                    } else {
                        GameState.ballCycle++;
                    }

                    // compute random spawn position for target within middle region of field
                    int targetX = GameState.randomBetween(
                            (GameState.screenWidth / 3),
                            GameState.screenWidth - (GameState.screenWidth / 3));

                    // The target sits one ball image height above the vertical middle of the
                    // screen.
                    int targetY = (GameState.screenHeight / 2) - GameState.ballImages[0].getHeight();

                    // set target position for the body flagged as TARGET
                    for (int k = 0; k < spriteCount; k++) {
                        if (sprites[k].getKind().equals(GameState.TARGET)) {
                            // Screen coordinates are converted with FixedMath.toFixed before being
                            // given to the body.
                            sprites[k].setPosition(new Vector2(FixedMath.toFixed(targetX), FixedMath.toFixed(targetY)));
                        }
                    }
                } else {
                    GameState.spawnTimer++;
                }

                // if target was hit and bonus time expired -> reset some state and level
                if (GameState.targetHit &&
                        ((System.currentTimeMillis() - GameState.bonusStartTime) / 1000) >= GameState.bonusDuration) {
                    GameState.targetHit = false;
                    GameState.bonusStartTime = 0;
                    GameState.hitSide = 0;
                    resetLevel();
                }

            } catch (Exception e) {
                // intentionally swallow exceptions to avoid crashing UI/physics thread
            }

            // start/stop background music as appropriate for play state
            playMusic(0);

        } // end if playing state

        // handle music on the result screens
        else {
            // This is also called every frame on the result screens. The STARTED check in
            // playMusic keeps the track from restarting each frame.
            switch (GameState.state) {
                case 7:
                case 8:
                    playMusic(2);
                    break;

                case 9:
                    playMusic(1);
                    break;
            }
        }

        // if sound disabled or in paused state, stop all music players
        if ((!GameState.soundOn) || GameState.state == 10) {
            // This runs every frame while muted or paused and deallocates all three players, so
            // playMusic rebuilds them on the next audible frame.
            stopMusic(3);
        }
    }

    /**
     * Loads all MIDI players from resources (three sample tracks).
     * Resources are expected in the classpath as '/bg2.mid', '/gw.mid', '/go.mid'.
     * Uses "audio/midi" MIME type for GameState.players creation.
     */
    public final void loadMusic() {
        // This must run before any paint, playMusic or stopMusic call, since those dereference
        // players[0] to players[2]. If one createPlayer call throws, that slot and the later ones
        // keep their previous values.
        try {
            // load and store background, win, over music players
            GameState.players[0] = Manager.createPlayer(getClass().getResourceAsStream("/bg2.mid"), "audio/midi");
            GameState.players[1] = Manager.createPlayer(getClass().getResourceAsStream("/gw.mid"), "audio/midi");
            GameState.players[2] = Manager.createPlayer(getClass().getResourceAsStream("/go.mid"), "audio/midi");
        } catch (IOException e) {
            System.err.print(e);
        } catch (MediaException e) {
            System.err.print(e);
        }
    }

    /**
     * Recreates and starts the given track unless it is already playing, stopping the others.
     * track parameter: 0 = background (looped), 1 = win, 2 = game over
     */
    private void playMusic(int track) {
        try {
            // only act if sound is enabled and not paused
            if (GameState.soundOn && (GameState.state != 10)) {
                switch (track) {
                    case 0:
                        // make bg the only playing track - stop any others
                        stopMusic(2);
                        stopMusic(1);
                        // Only a track that is not STARTED is rebuilt, which keeps per-frame calls
                        // from restarting it.
                        if (GameState.players[track].getState() != Player.STARTED) {

                            // reinitialize and start background music
                            GameState.players[track].close();
                            GameState.players[track] = Manager.createPlayer(
                                    getClass().getResourceAsStream("/bg2.mid"), "audio/midi");
                            GameState.players[track].realize();
                            GameState.players[track].prefetch();
                            GameState.players[track].setLoopCount(-1); // loop indefinitely
                            GameState.players[track].start();
                        }
                        break;

                    case 1:
                        // ensure only the win track is playing
                        stopMusic(2);
                        stopMusic(0);
                        if (GameState.players[track].getState() != Player.STARTED) {
                            GameState.players[track].close();
                            GameState.players[track] = Manager.createPlayer(
                                    getClass().getResourceAsStream("/gw.mid"), "audio/midi");
                            GameState.players[track].realize();
                            GameState.players[track].prefetch();
                            GameState.players[track].start();
                        }
                        break;

                    case 2:
                        // over track case
                        stopMusic(1);
                        stopMusic(0);
                        if (GameState.players[track].getState() != Player.STARTED) {
                            GameState.players[track].close();
                            GameState.players[track] = Manager.createPlayer(
                                    getClass().getResourceAsStream("/go.mid"), "audio/midi");
                            GameState.players[track].realize();
                            GameState.players[track].prefetch();
                            GameState.players[track].start();
                        }
                        break;
                }
            } else {
                // if sound off or paused: ensure all players stopped/deallocated
                stopMusic(3);
            }
        } catch (MediaException e) {
            System.err.print(e);
        } catch (IOException e) {
            System.err.print(e);
        }
    }

    /**
     * Stop/deallocate player(s) for given track id. Safe to call with track==3 to stop all.
     * Note: This method deallocates players instead of stopping them; players are
     * re-created when needed.
     */
    public static void stopMusic(int track) {
        // Ids 0 to 3 are handled, and any other id does nothing. A deallocated player is no longer
        // STARTED, so the next playMusic call rebuilds it.
        switch (track) {
            case 0:
                GameState.players[0].deallocate();
                break;
            case 1:
                GameState.players[1].deallocate();
                break;
            case 2:
                GameState.players[2].deallocate();
                break;
            case 3:
                GameState.players[0].deallocate();
                GameState.players[1].deallocate();
                GameState.players[2].deallocate();
                break;
        }
    }

    // --- Input key handlers forwarding to state-specific handlers ---
    // key event kinds passed on: 0 = pressed, 1 = repeated, 2 = released
    protected final void keyRepeated(int keyCode) {
        // onPlayKey acts only on kinds 0 and 2, so repeated keys have no effect even during play.
        switch (GameState.state) {
            case 6:
                onPlayKey(1, keyCode);
                break;
            default:
                break;
        }
    }

    protected final void keyPressed(int keyCode) {
        switch (GameState.state) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                onMenuKey(0, keyCode);
                break;
            case 4:
                onAboutKey(0, keyCode);
                break;
            case 5:
                onHelpKey(0, keyCode);
                break;
            case 6:
                onPlayKey(0, keyCode);
                break;
            case 7:
                onLoseKey(keyCode);
                break;
            case 8:
                onDrawKey(keyCode);
                break;
            case 9:
                onWinKey(keyCode);
                break;
            case 10:
                onPauseKey(0, keyCode);
                break;
            case 11:
                onTeamSelectKey(0, keyCode);
                break;
        }
    }

    /**
     * Result screens act on both press and release. A press usually changes GameState.state, so
     * the matching release goes to the new screen's handler instead.
     */
    protected final void keyReleased(int keyCode) {
        switch (GameState.state) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                onMenuKey(2, keyCode);
                break;
            case 4:
                onAboutKey(2, keyCode);
                break;
            case 5:
                onHelpKey(2, keyCode);
                break;
            case 6:
                onPlayKey(2, keyCode);
                break;
            case 7:
                onLoseKey(keyCode);
                break;
            case 8:
                onDrawKey(keyCode);
                break;
            case 9:
                onWinKey(keyCode);
                break;
            case 10:
                onPauseKey(2, keyCode);
                break;
            case 11:
                onTeamSelectKey(2, keyCode);
                break;
        }
    }

    // --- Pointer/touch handlers forwarding to state-specific handlers ---
    // pointer event kinds passed on: 3 = pressed, 5 = released
    protected final void pointerPressed(int x, int y) {
        // Every pointer handler acts only on kind 3, so releases have no effect. Playing (state 6)
        // has no pointer input.
        switch (GameState.state) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                onMenuPointer(3, x, y);
                break;
            case 4:
                onAboutPointer(3, x, y);
                break;
            case 5:
                onHelpPointer(3, x, y);
                break;
            case 6:
                break;
            case 7:
                onLosePointer(3, x, y);
                break;
            case 8:
                onDrawPointer(3, x, y);
                break;
            case 9:
                onWinPointer(3, x, y);
                break;
            case 10:
                onPausePointer(3, x, y);
                break;
            case 11:
                onTeamSelectPointer(3, x, y);
                break;
        }
    }

    protected final void pointerReleased(int x, int y) {
        switch (GameState.state) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                onMenuPointer(5, x, y);
                break;
            case 4:
                onAboutPointer(5, x, y);
                break;
            case 5:
                onHelpPointer(5, x, y);
                break;
            case 6:
                break;
            case 7:
                onLosePointer(5, x, y);
                break;
            case 8:
                onDrawPointer(5, x, y);
                break;
            case 9:
                onWinPointer(5, x, y);
                break;
            case 10:
                onPausePointer(5, x, y);
                break;
            case 11:
                onTeamSelectPointer(5, x, y);
                break;
        }
    }

    /**
     * Resets level specific visuals & physics back to base state (used between matches).
     */
    private void resetLevel() {
        // resetLevel clears the bonus stage, target and disable flags and reactivates the player
        // and goal. Scores and ballCycle are kept.
        spriteCount = world.getBodyCount();
        sprites = world.getBodies();

        for (int i = 0; i < spriteCount; i++) {
            // revert balls to default ball type and physics
            if (sprites[i].getKind() == GameState.BALL_B ||
                    sprites[i].getKind() == GameState.BALL_A ||
                    sprites[i].getKind() == GameState.BALL_C) {
                // Because kinds are shared, restoring BALL_A here undoes the stage 3 and 4 changes
                // for every ball at once.
                sprites[i].setKind(GameState.BALL_A);
                sprites[i].getKind().setDamping(1);
                sprites[i].getKind().setMass(70);
                sprites[i].getKind().setFriction(1);
            }

            // ensure player and goal bodies are active
            if (sprites[i].getKind() == GameState.PLAYER) {
                sprites[i].setActive(true);
            }

            if (sprites[i].getKind() == GameState.GOAL) {
                sprites[i].setActive(true);
            }
        }

        // reset various timers and flags
        GameState.hitSide = 0;
        GameState.ballStage = 0;
        GameState.spawnTimer = 0;
        GameState.targetVisible = false;
        GameState.targetHit = false;
        GameState.switchPending = false;
        GameState.goalDisabled = false;
        GameState.playerDisabled = false;
    }

    /**
     * Resets entire game state: timers, scores, UI selection and level resets.
     */
    private void resetGame() {
        // resetGame leaves GameState.state and menuIndex to the caller. It clears
        // levelStartPending and levelStartTime, so levelStartPending must be set again before the
        // next level starts.
        System.out.println("Game Reset .....................................");
        GameState.levelStartPending = false;
        GameState.scoreAnimating = false;

        // The two selections must differ, and 0 and 1 is the default pair.
        GameState.leftSelection = 0;
        GameState.rightSelection = 1;
        GameState.opponentScore = 0;
        GameState.playerScore = 0;
        GameState.scoreStage = 0;
        GameState.leftScored = false;
        GameState.rightScored = false;

        GameState.levelStartTime = 0;
        GameState.pauseStartTime = 0;
        GameState.bonusStartTime = 0;

        resetLevel();
    }

    /**
     * Resets positions of all entities to starting formations.
     */
    private void resetPositions() {
        // Balls go to x = width / 2, y 30. The player goes to x = width / 4 and the goal to width
        // - width / 4, both at height - height / 4: for 240x320 that is x 60 and 180 at y 240. All
        // velocities are zeroed.
        spriteCount = world.getBodyCount();
        sprites = world.getBodies();

        for (int i = 0; i < spriteCount; i++) {
            // center balls at top
            if (sprites[i].getKind() == GameState.BALL_A ||
                    sprites[i].getKind() == GameState.BALL_B ||
                    sprites[i].getKind() == GameState.BALL_C) {
                sprites[i].setPosition(new Vector2(
                        FixedMath.toFixed(GameState.screenWidth / 2),
                        FixedMath.toFixed(30)));
                sprites[i].getEngine().setVelocity(new Vector2(0, 0));
            }

            // place player at left-ish bottom area
            if (sprites[i].getKind().equals(GameState.PLAYER)) {
                sprites[i].setPosition(
                        new Vector2(
                                FixedMath.toFixed(GameState.screenWidth / 4),
                                FixedMath.toFixed(
                                        GameState.screenHeight - (GameState.screenHeight / 4))));
                sprites[i].getEngine().setVelocity(new Vector2(0, 0));
            }

            // place goal at right-ish bottom area
            if (sprites[i].getKind().equals(GameState.GOAL)) {
                sprites[i].setPosition(
                        new Vector2(
                                FixedMath.toFixed(GameState.screenWidth - (GameState.screenWidth / 4)),
                                FixedMath.toFixed(
                                        GameState.screenHeight - (GameState.screenHeight / 4))));
                sprites[i].getEngine().setVelocity(new Vector2(0, 0));
            }
        }

        // Every reposition also drops the current bonus stage, target and disable flags.
        resetLevel();
    }

    /**
     * Binds the logical world (GameView) to this canvas.
     */
    public final void setWorld(GameView world) {
        // Clearing stopped lets run loop again after an earlier stop().
        stopped = false;
        this.world = world;
    }

    protected final void showNotify() {
        // start background track if resumed during play state
        if (GameState.state == 6 && GameState.soundOn) {
            playMusic(0);
        }
    }

    protected final void hideNotify() {
        // Losing visibility during play pauses the game and records the pause start, so hidden
        // time is left out of the timers once play resumes.
        if (GameState.state == 6) {
            GameState.state = 10;
            stopMusic(3);
            GameState.pauseStartTime = System.currentTimeMillis();
            GameState.pausedFromGame = true;
        }
    }

    // Stop thread nicely when needed
    public final synchronized void stop() {
        stopped = true;
    }

    /**
     * Main loop for the world updates and repaint requests.
     * Sleeps frameDelay ms between frames and calls repaint to trigger paint().
     */
    public final void run() {
        // The loop ends only after stop() or with no world; an interrupt is printed and the loop
        // goes on. Physics advance only in state 6, but repaint runs in every state so menus keep
        // drawing and result music gets chosen.
        while (world != null && !stopped) {
            if (GameState.state == 6) {
                // update world physics and AI
                world.update();
            }
            try {
                // simple frame cap
                Thread.sleep(frameDelay);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            // request redraw
            this.repaint();
        }
    }

    /**
     * Edges are excluded: with x 0 and width 40, only px from 1 to 39 counts as inside.
     */
    private static boolean isInside(int x, int y, int width, int height, int px, int py) {
        if (px > x && px < x + width &&
                py > y && py < y + height) {
            return true;
        }
        return false;
    }

    /**
     * Main menu key handling:
     * - PRESSED on relevant keys triggers navigation or toggling options.
     */
    private void onMenuKey(int keyState, int keyCode) {

        // menuIndex runs from 1 to 5 in menu order: start, sound, about us, help, exit.
        int playerAction = getGameAction(keyCode);

        switch (keyState) {
            case 0:
                switch (playerAction) {
                    // menu size check then decrement index
                    case Canvas.UP:
                        if (GameState.menuIndex != 1)
                            GameState.menuIndex--;
                        break;

                    // menu size check then increment index
                    case Canvas.DOWN:
                        if (GameState.menuIndex != 5)
                            GameState.menuIndex++;
                        break;

                    // the fire key get behavior according to the menu selection
                    case Canvas.FIRE:
                        switch (GameState.menuIndex) {
                            // open the team selection screen with a fresh game
                            case 1:
                                // Team selection starts with menuIndex 1, the left picker. resetGame
                                // clears scores, timers and selections.
                                GameState.menuIndex = 1;
                                GameState.state = 11;
                                resetGame();
                                break;

                            // toggle between the sound options
                            case 2:
                                GameState.soundOn = !GameState.soundOn;
                                break;

                            // navigate to about us screen
                            case 3:
                                GameState.state = 4;
                                break;

                            // navigate to help screen
                            case 4:
                                GameState.state = 5;
                                break;

                            // notify the platform to destroy midlet class
                            case 5:
                                GameState.midlet.notifyDestroyed();
                                break;
                        }
                        break;
                }
        }
    }

    /**
     * Back button handler from about us screen.
     */
    private void onAboutKey(int keyState, int keyCode) {

        getGameAction(keyCode);

        switch (keyState) {
            case 0:
                switch (keyCode) {
                    // right soft key returns to the main menu
                    case -7:
                        GameState.state = 3;
                        GameState.menuIndex = 1;
                        break;
                }
                break;
        }
    }

    /**
     * Help screen handling: back key either to pause if previously paused,
     * otherwise back to main menu.
     */
    private void onHelpKey(int keyState, int keyCode) {

        getGameAction(keyCode);

        switch (keyState) {
            case 0:
                switch (keyCode) {
                    // right soft key goes back
                    case -7:
                        if (GameState.pausedFromGame) {
                            GameState.state = 10;
                        } else {
                            GameState.state = 3;
                            GameState.menuIndex = 1;
                            GameState.pausedFromGame = false;
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Gameplay key handling for player movement & shooting.
     * Pressed keys move, jump or shoot; released keys stop the player.
     */
    private void onPlayKey(int keyState, int keyCode) {

        int playerAction = getGameAction(keyCode);

        spriteCount = world.getBodyCount();
        sprites = world.getBodies();

        // While the player is disabled, every press is ignored, including the sound and pause
        // keys. Releases are still handled.
        if (keyState == 0 && !GameState.playerDisabled) {
            if (keyCode == -6)
                GameState.soundOn = !GameState.soundOn;

            if (keyCode == -7) {
                // The pause start is recorded so that resuming can leave the paused time out of
                // the level and bonus timers.
                GameState.pauseStartTime = System.currentTimeMillis();
                GameState.state = 10;
                GameState.pausedFromGame = true;
            }

            switch (playerAction) {
                case Canvas.UP:
                    for (int i = 0; i < spriteCount; i++) {
                        if (sprites[i].getKind().equals(GameState.PLAYER)) {

                            // jump only when standing near the ground
                            if (playerY > GameState.screenHeight -
                                    (GameState.screenHeight / 6) -
                                    GameState.leftTeamImages[GameState.leftSelection].getHeight() - 15) {
                                sprites[i].getEngine().setVelocity(new Vector2(0, -1048576));
                                GameState.hitSide = 1;
                            }

                            // head the ball when it is on top of the player
                            for (int j = 0; j < spriteCount; j++) {
                                if ((sprites[j].getKind() == GameState.BALL_A ||
                                    sprites[j].getKind() == GameState.BALL_B ||
                                    sprites[j].getKind() == GameState.BALL_C) &&
                                        ballY >= playerY - (ballRadius << 1) - 5 &&
                                        ballY < playerY + ballRadius &&
                                        ballX <= playerX + GameState.playerImages[0].getWidth() &&
                                        ballX >= playerX - ballRadius) {

                                    // In the left two thirds of the field the header is flatter
                                    // (-8192 vertical) than in the right third.
                                    if (playerX < GameState.screenWidth -
                                            (GameState.screenWidth / 3)) {
                                        sprites[j].getEngine().setVelocity(
                                                new Vector2(262144, -8192));
                                    } else {
                                        sprites[j].getEngine().setVelocity(
                                                new Vector2(262144, -65536));
                                    }
                                }
                            }
                        }
                    }
                    break;

                case Canvas.LEFT:
                    for (int i = 0; i < spriteCount; i++) {
                        if (sprites[i].getKind().equals(GameState.PLAYER)) {
                            sprites[i].getEngine().setVelocity(new Vector2(-262144, 0));
                        }
                    }
                    break;

                case Canvas.RIGHT:
                    for (int i = 0; i < spriteCount; i++) {
                        if (sprites[i].getKind().equals(GameState.PLAYER)) {
                            sprites[i].getEngine().setVelocity(new Vector2(262144, 0));
                        }
                    }
                    break;

                case Canvas.FIRE:
                    // paint sets canShoot, and each shot clears it, so the next shot waits for a
                    // fresh reach check. Every ball is kicked, and stage 3 again uses the small
                    // kick.
                    if (GameState.canShoot) {
                        GameState.firing = true;
                        for (int i = 0; i < spriteCount; i++) {
                            if (sprites[i].getKind() == GameState.BALL_A ||
                                sprites[i].getKind() == GameState.BALL_B ||
                                sprites[i].getKind() == GameState.BALL_C) {

                                // kick the ball with different force depending on stage
                                if (GameState.ballStage == 3) {
                                    sprites[i].getEngine().setVelocity(
                                            new Vector2(65536, -65536));
                                } else {
                                    sprites[i].getEngine().setVelocity(
                                            new Vector2(2097152, -262144));
                                }
                                GameState.hitSide = 1;
                                GameState.canShoot = false;
                            }
                        }
                    }
                    break;
            }
        } else if (keyState == 2) {
            // stop movement or firing on release
            switch (playerAction) {
                // Releasing left or right zeroes both velocity parts, which also stops a jump in
                // progress.
                case Canvas.LEFT:
                    for (int i = 0; i < spriteCount; i++) {
                        if (sprites[i].getKind().equals(GameState.PLAYER))
                            sprites[i].getEngine().setVelocity(new Vector2(0, 0));
                    }
                    break;

                case Canvas.RIGHT:
                    for (int i = 0; i < spriteCount; i++) {
                        if (sprites[i].getKind().equals(GameState.PLAYER))
                            sprites[i].getEngine().setVelocity(new Vector2(0, 0));
                    }
                    break;

                case Canvas.FIRE:
                    GameState.firing = false;
                    break;
            }
        }
    }

    /**
     * Team selection key handling: switch between the two pickers and choose
     * distinct selections for each side.
     */
    private void onTeamSelectKey(int keyState, int keyCode) {

        int playerAction = getGameAction(keyCode);

        switch (keyState) {
            case 0:
                // In team selection, menuIndex is the active picker: 1 for left, 2 for right.
                if (keyCode == -7) {
                    GameState.menuIndex = 1;
                    GameState.state = 3;
                }

                if (keyCode == -6) {
                    GameState.state = 6;
                    GameState.levelStartPending = true;
                    GameState.pausedFromGame = false;
                    resetPositions();
                }

                switch (playerAction) {
                    // move to the previous picker
                    case Canvas.LEFT:
                        if (GameState.menuIndex != 1)
                            GameState.menuIndex--;
                        break;

                    // move to the next picker
                    case Canvas.RIGHT:
                        if (GameState.menuIndex != 2)
                            GameState.menuIndex++;
                        break;

                    // previous selection, skipping the one taken by the other side
                    case Canvas.UP:
                        // Selections range from 0 to 5 and must stay distinct. With left 2 and
                        // right 1, up takes left to 1, which is taken, so it skips to 0. With left
                        // 1 and right 0, the only lower value is taken, so left stays at 1.
                        if ((GameState.menuIndex == 1)) {
                            if (GameState.leftSelection != 0) {
                                GameState.leftSelection--;
                                if ((GameState.rightSelection != 0) && (GameState.leftSelection == GameState.rightSelection))
                                    GameState.leftSelection--;
                                else if ((GameState.rightSelection == 0) && (GameState.leftSelection == GameState.rightSelection))
                                    GameState.leftSelection = 1;
                            }
                        } else if (GameState.menuIndex == 2) {
                            if (GameState.rightSelection != 0) {
                                GameState.rightSelection--;
                                if (GameState.leftSelection != 0 && (GameState.rightSelection == GameState.leftSelection))
                                    GameState.rightSelection--;
                                else if (GameState.leftSelection == 0 && (GameState.rightSelection == GameState.leftSelection))
                                    GameState.rightSelection = 1;
                            }
                        }
                        break;

                    // next selection, skipping the one taken by the other side
                    case Canvas.DOWN:
                        // With left 3 and right 4, down skips to 5. With left 4 and right 5, the
                        // only higher value is taken, so left stays at 4.
                        if (GameState.menuIndex == 1) {
                            if (GameState.leftSelection != 5) {
                                GameState.leftSelection++;
                                if ((GameState.rightSelection != 5) && (GameState.rightSelection == GameState.leftSelection))
                                    GameState.leftSelection++;
                                else if ((GameState.rightSelection == 5) && (GameState.rightSelection == GameState.leftSelection))
                                    GameState.leftSelection = 4;
                            }
                        } else if (GameState.menuIndex == 2) {
                            if (GameState.rightSelection != 5) {
                                GameState.rightSelection++;
                                if ((GameState.leftSelection != 5)
                                        && (GameState.leftSelection == GameState.rightSelection))
                                    GameState.rightSelection++;
                                else if ((GameState.leftSelection == 5)
                                        && (GameState.leftSelection == GameState.rightSelection))
                                    GameState.rightSelection = 4;
                            }
                        }
                        break;
                }
        } // end switch pressed
    }

    /**
     * Pause screen key handling: resume, exit to menu or open the help screen.
     */
    private void onPauseKey(int keyState, int keyCode) {

        int playerAction = getGameAction(keyCode);

        switch (keyState) {
            case 0:
                if (keyCode == -6) {
                    // The next playing frame consumes pausedDuration and moves the level and bonus
                    // start times by it.
                    GameState.pausedDuration = System.currentTimeMillis() - GameState.pauseStartTime;
                    GameState.state = 6;
                    GameState.pausedFromGame = false;
                }

                if (keyCode == -7) {
                    GameState.state = 3;
                    GameState.menuIndex = 1;
                    resetGame();
                    GameState.pausedFromGame = false;
                }

                // the fire key opens the help screen
                switch (playerAction) {
                    // pausedFromGame stays true, so the help screen returns here.
                    case Canvas.FIRE:
                        GameState.state = 5;
                        break;
                }
        }
    }

    /**
     * Draw screen key handling: play again or exit.
     */
    private void onDrawKey(int keyCode) {

        // levelStartPending restarts the level timer, and resetPositions puts all bodies back in
        // their starting places.
        if (keyCode == -6) {
            stopMusic(2);
            GameState.state = 6;
            GameState.levelStartPending = true;
            GameState.scoreAnimating = false;
            resetPositions();
            resetLevel();
        }

        if (keyCode == -7) {
            GameState.state = 3;
            resetGame();
            GameState.menuIndex = 1;
        }
    }

    /**
     * Lose screen key handling: play again or exit.
     */
    private void onLoseKey(int keyCode) {

        if (keyCode == -6) {
            stopMusic(2);
            GameState.state = 6;
            GameState.levelStartPending = true;
            GameState.scoreAnimating = false;
            resetPositions();
            resetLevel();
        }

        if (keyCode == -7) {
            GameState.state = 3;
            resetGame();
            GameState.menuIndex = 1;
        }
    }

    /**
     * Win screen key handling: go to team selection or exit.
     */
    private void onWinKey(int keyCode) {

        // After a win, this key opens team selection instead of replaying.
        if (keyCode == -6) {
            stopMusic(1);
            GameState.state = 11;
            resetGame();
        }

        if (keyCode == -7) {
            GameState.state = 3;
            resetGame();
            GameState.menuIndex = 1;
        }
    }

    /**
     * Main menu pointer handling: detect which button was tapped.
     */
    private void onMenuPointer(int pointerState, int x, int y) {
        switch (pointerState) {
            case 3:
                // The five buttons share one x and are spaced buttonHeight + buttonGap apart
                // around the middle one. With menuCenterY 160, buttonHeight 30 and buttonGap 10,
                // their tops are at 67, 107, 147, 187 and 227, in menu order.
                if (isInside(
                        GameState.menuCenterX - (GameState.menuCenterX / 7) - 4,
                        (GameState.menuCenterY - GameState.buttonHeight / 2 -
                                (GameState.buttonHeight * 2) - (GameState.buttonGap * 2) + 2),
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    GameState.menuIndex = 1;
                    GameState.state = 11;
                    resetGame();
                }

                if (isInside(
                        GameState.menuCenterX - (GameState.menuCenterX / 7) - 4,
                        (GameState.menuCenterY - GameState.buttonHeight / 2 -
                                (GameState.buttonHeight) - (GameState.buttonGap) + 2),
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    GameState.soundOn = !GameState.soundOn;
                }

                if (isInside(
                        GameState.menuCenterX - (GameState.menuCenterX / 7) - 4,
                        (GameState.menuCenterY - GameState.buttonHeight / 2 + 2),
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    GameState.state = 4;
                }

                if (isInside(
                        GameState.menuCenterX - (GameState.menuCenterX / 7) - 4,
                        (GameState.menuCenterY - GameState.buttonHeight / 2 +
                                (GameState.buttonHeight) + (GameState.buttonGap) + 2),
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    GameState.state = 5;
                }

                if (isInside(
                        GameState.menuCenterX - (GameState.menuCenterX / 7) - 4,
                        (GameState.menuCenterY - GameState.buttonHeight / 2 +
                                (GameState.buttonHeight * 2) + (GameState.buttonGap * 2) + 2),
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    GameState.midlet.notifyDestroyed();
                }
                break;
        }
    }

    /**
     * About us screen pointer handling - back navigation.
     */
    private void onAboutPointer(int pointerState, int x, int y) {
        switch (pointerState) {
            case 3:
                // This is the bottom-right back button, starting at x = width - width / 5. The
                // other screens use the same area.
                if (isInside(GameState.screenWidth - (GameState.screenWidth / 5),
                        GameState.screenHeight - GameState.buttonHeight,
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    GameState.state = 3;
                    GameState.menuIndex = 1;
                }
                break;
        }
    }

    /**
     * Help screen pointer handling - back to pause or to the main menu.
     */
    private void onHelpPointer(int pointerState, int x, int y) {
        switch (pointerState) {
            case 3:
                if (isInside(GameState.screenWidth - (GameState.screenWidth / 5),
                        GameState.screenHeight - GameState.buttonHeight,
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    if (GameState.pausedFromGame) {
                        GameState.state = 10;
                    } else {
                        GameState.state = 3;
                        GameState.menuIndex = 1;
                    }
                }
                break;
        }
    }

    /**
     * Team selection pointer handling - selection arrows, start and back buttons.
     */
    private void onTeamSelectPointer(int pointerState, int x, int y) {
        switch (pointerState) {
            case 3:
                // For both pickers, the arrow right of the centre steps back and the arrow left of
                // it steps forward. Both use the same skip rule as the keys.
                if (isInside(GameState.screenWidth / 4 +
                        (GameState.arrowImage.getWidth() * 2),
                        (GameState.screenHeight - GameState.screenHeight / 4 -
                                GameState.arrowImage.getHeight() / 2 - 10),
                        GameState.arrowImage.getWidth(),
                        GameState.arrowImage.getHeight(), x, y)) {
                    if (GameState.leftSelection != 0) {
                        GameState.leftSelection--;
                        if ((GameState.rightSelection != 0)
                                && (GameState.leftSelection == GameState.rightSelection))
                            GameState.leftSelection--;
                        else if ((GameState.rightSelection == 0)
                                && (GameState.leftSelection == GameState.rightSelection))
                            GameState.leftSelection = 1;
                    }
                }

                if (isInside(GameState.screenWidth / 4 -
                        GameState.arrowImage.getWidth() / 2 - 10,
                        (GameState.screenHeight - GameState.screenHeight / 4 -
                                GameState.arrowImage.getHeight() / 2 - 10),
                        GameState.arrowImage.getWidth(),
                        GameState.arrowImage.getHeight(), x, y)) {
                    if (GameState.leftSelection != 5) {
                        GameState.leftSelection++;
                        if ((GameState.rightSelection != 5)
                                && (GameState.rightSelection == GameState.leftSelection))
                            GameState.leftSelection++;
                        else if ((GameState.rightSelection == 5)
                                && (GameState.rightSelection == GameState.leftSelection))
                            GameState.leftSelection = 4;
                    }
                }
                
                if (isInside(GameState.screenWidth -
                        (GameState.screenWidth / 4) + (GameState.arrowImage.getWidth() / 2),
                        (GameState.screenHeight - GameState.screenHeight / 4 -
                                GameState.arrowImage.getHeight() / 2 - 10),
                        GameState.arrowImage.getWidth(),
                        GameState.arrowImage.getHeight(), x, y)) {
                    if (GameState.rightSelection != 0) {
                        GameState.rightSelection--;
                        if ((GameState.leftSelection != 0)
                                && (GameState.rightSelection == GameState.leftSelection))
                            GameState.rightSelection--;
                        else if ((GameState.leftSelection == 0)
                                && (GameState.rightSelection == GameState.leftSelection))
                            GameState.rightSelection = 1;
                    }
                }
                if (isInside(GameState.screenWidth -
                        (GameState.screenWidth / 4) -
                        ((GameState.arrowImage.getWidth()) * 2) - 10,
                        (GameState.screenHeight - GameState.screenHeight / 4 -
                                GameState.arrowImage.getHeight() / 2 - 10),
                        GameState.arrowImage.getWidth(),
                        GameState.arrowImage.getHeight(), x, y)) {
                    if (GameState.rightSelection != 5) {
                        GameState.rightSelection++;
                        if ((GameState.leftSelection != 5)
                                && (GameState.leftSelection == GameState.rightSelection))
                            GameState.rightSelection++;
                        else if ((GameState.leftSelection == 5)
                                && (GameState.leftSelection == GameState.rightSelection))
                            GameState.rightSelection = 4;
                    }
                }
                // The bottom-left start button does the same as key -6.
                if (isInside(0,
                        GameState.screenHeight - GameState.buttonHeight,
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    GameState.state = 6;
                    GameState.levelStartPending = true;
                    GameState.pausedFromGame = false;
                    resetPositions();
                }
                if (isInside(
                        GameState.screenWidth - (GameState.screenWidth / 5),
                        GameState.screenHeight - GameState.buttonHeight,
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    GameState.state = 3;
                    GameState.menuIndex = 1;
                }
                break;
        }
    }

    /**
     * Pause screen pointer handling - resume, help screen or main menu.
     */
    private void onPausePointer(int pointerState, int x, int y) {
        switch (pointerState) {
            case 3:
                // The bottom row holds three buttons: right goes to the menu with a full reset,
                // centre opens help, and left resumes.
                if (isInside(
                        GameState.screenWidth - (GameState.screenWidth / 5),
                        GameState.screenHeight - GameState.buttonHeight,
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    GameState.state = 3;
                    resetGame();
                    GameState.pausedFromGame = false;
                }
                if (isInside((GameState.screenWidth / 2 - GameState.buttonWidth / 2),
                        GameState.screenHeight - GameState.buttonHeight,
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    GameState.state = 5;
                }
                if (isInside(0,
                        GameState.screenHeight - GameState.buttonHeight,
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    // Resuming records pausedDuration, just as key -6 does.
                    GameState.state = 6;
                    GameState.pausedFromGame = false;
                    GameState.pausedDuration = System.currentTimeMillis() - GameState.pauseStartTime;
                }
                break;
        }
    }

    /**
     * Draw screen pointer handling.
     */
    private void onDrawPointer(int pointerState, int x, int y) {
        switch (pointerState) {
            case 3:
                if (isInside(GameState.screenWidth - (GameState.screenWidth / 5),
                        GameState.screenHeight - GameState.buttonHeight,
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    GameState.state = 3;
                    resetGame();
                }

                // The bottom-left button replays, the same as key -6 on this screen.
                if (isInside(0,
                        GameState.screenHeight - GameState.buttonHeight,
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    stopMusic(2);
                    GameState.state = 6;
                    GameState.levelStartPending = true;
                    GameState.scoreAnimating = false;
                    resetPositions();
                    resetLevel();
                }

                break;
        }
    }

    /**
     * Lose screen pointer handling.
     */
    private void onLosePointer(int pointerState, int x, int y) {
        switch (pointerState) {
            case 3:
                if (isInside(GameState.screenWidth - (GameState.screenWidth / 5),
                        GameState.screenHeight - GameState.buttonHeight,
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    GameState.state = 3;
                    resetGame();
                }

                if (isInside(0,
                        GameState.screenHeight - GameState.buttonHeight,
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    stopMusic(2);
                    GameState.state = 6;
                    GameState.levelStartPending = true;
                    GameState.scoreAnimating = false;
                    resetPositions();
                    resetLevel();
                }

                break;
        }
    }

    /**
     * Win screen pointer handling.
     */
    private void onWinPointer(int pointerState, int x, int y) {
        switch (pointerState) {
            case 3:
                if (isInside(GameState.screenWidth - (GameState.screenWidth / 5),
                        GameState.screenHeight - GameState.buttonHeight,
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    GameState.state = 3;
                    resetGame();
                }
                // After a win, the bottom-left button opens team selection.
                if (isInside(0,
                        GameState.screenHeight - GameState.buttonHeight,
                        GameState.buttonWidth,
                        GameState.buttonHeight, x, y)) {
                    stopMusic(1);
                    GameState.state = 11;
                    resetGame();
                }
                break;
        }
    }
}
