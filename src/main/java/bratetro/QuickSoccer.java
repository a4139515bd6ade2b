/*
 * Starts the game as a MIDP MIDlet. startApp makes a full-screen GameCanvas, records its size in
 * GameState, loads assets and music, builds a world with createWorld and passes it to startGame.
 * startGame wraps the world in a GameView, shuffles body positions, hands it to the canvas and
 * runs the canvas on a new thread before showing it. createWorld sizes and places every object
 * from the stored screen size and keeps most of them in static GameState fields that other code
 * shares.
 */
package bratetro;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.l;
import unnamed.n;

public class QuickSoccer extends MIDlet
{
	/**
	 * Null until startApp runs, so pauseApp or destroyApp called earlier would throw
	 * NullPointerException.
	 */
	public GameCanvas simulationCanvas;
	public Display display;

	public QuickSoccer()
	{
		// Fetched once here and used by startGame and destroyApp.
		display = Display.getDisplay(this);
	}

	public void pauseApp()
	{
		// Pauses as the canvas does when hidden: only state 6 reacts, switching to 10. Any other
		// state is left as it was.
		simulationCanvas.hideNotify();
	}

	public void destroyApp(boolean unconditional)
	{
		simulationCanvas.stop();
		// Clears what the display shows once the canvas has been stopped.
		display.setCurrent(null);
	}

	public void startApp()
	{
		// Assigned before any other step, so the canvas, loadAssets and the world code already
		// find it set.
		GameState.midlet = this;
		simulationCanvas = new GameCanvas();
		// Full-screen mode is switched on before the size is read, because a MIDP canvas can
		// report a different size afterwards.
		simulationCanvas.setFullScreenMode(true);
		
		// The size must be stored before loadAssets, which derives GameState.menuCenterX and menuCenterY
		// from it, and before createWorld, which lays everything out from it.
		GameState.screenWidth = simulationCanvas.getWidth();
		GameState.screenHeight = simulationCanvas.getHeight();
		// Must precede createWorld, which reads its body sizes from leftTeamImages,
		// rightTeamImages and powerBarImages.
		GameState.loadAssets();
		
		simulationCanvas.loadMusic();
		
		n world = createWorld();
		// Each startApp call builds a new canvas and a new world.
		startGame(world);
	}

	public void startGame(n world)
	{
		// The canvas is stopped first, so the world is replaced only after it has been told to
		// stop.
		simulationCanvas.stop();
		GameView game = new GameView(world);
		// Runs before setWorld, so the canvas never gets the world before its positions are
		// shuffled.
		game.randomizeBodyPositions();
		simulationCanvas.setWorld(game);
		// A Java Thread can be started only once, so every start needs a new Thread object.
		simulationCanvas.gameThread = new Thread(simulationCanvas);
		simulationCanvas.gameThread.start();
		// The canvas is shown only after its thread has started.
		display.setCurrent(simulationCanvas);
	}

	public n createWorld()
	{
		n world = new n();
		world.a(5);
		// Integer halves. A 240x320 screen gives 120 and 160.
		int centerX = GameState.screenWidth / 2,  centerY = GameState.screenHeight / 2;
		int worldWidth = GameState.screenWidth, worldHeight = GameState.screenHeight;
		
		GameState.topWallKind = l.a(worldWidth, 10);
		GameState.topWallKind.b(20);
		GameState.sideWallKind = l.a(2, worldHeight);
		GameState.sideWallKind.b(20);
		// The second group of four is built with exactly the same arguments as the first. For a
		// height of 320 the lower pair gets 320 - 53 = 267.
		unnamed.a topWallShape = new unnamed.a(centerX, 10, GameState.topWallKind, false);
		unnamed.a lowerWallShape = new unnamed.a(centerX, worldHeight - worldHeight / 6, GameState.topWallKind, false);
		unnamed.a leftWallShape = new unnamed.a(1, centerY, GameState.sideWallKind, false);
		// Uses the canvas's width now, not worldWidth. The two match while the size stored in
		// startApp is still current.
		unnamed.a rightWallShape = new unnamed.a(simulationCanvas.getWidth() - 1, centerY, GameState.sideWallKind, false);
		unnamed.a topWallShape1 = new unnamed.a(centerX, 10, GameState.topWallKind, false);
		unnamed.a lowerWallShape1 = new unnamed.a(centerX, worldHeight - worldHeight / 6, GameState.topWallKind, false);
		unnamed.a leftWallShape1 = new unnamed.a(1, centerY, GameState.sideWallKind, false);
		unnamed.a rightWallShape1 = new unnamed.a(simulationCanvas.getWidth() - 1, centerY, GameState.sideWallKind, false);
		
		world.a(topWallShape);
		world.a(lowerWallShape);
		world.a(leftWallShape);
		world.a(rightWallShape);
		world.a(topWallShape1);
		world.a(lowerWallShape1);
		world.a(leftWallShape1);
		world.a(rightWallShape1);

		// Each shape gets a(1) only after all eight have been added to the world.
		topWallShape.a(1);
		lowerWallShape.a(1);
		leftWallShape.a(1);
		rightWallShape.a(1);
		topWallShape1.a(1);
		lowerWallShape1.a(1);
		leftWallShape1.a(1);
		rightWallShape1.a(1);
		
		// Player bodies take the size of the image selected at this moment. This needs loadAssets
		// to have run and leftSelection and rightSelection within 0..5. Otherwise it throws
		// NullPointerException or ArrayIndexOutOfBoundsException.
		GameState.PLAYER = l.a(GameState.leftTeamImages[GameState.leftSelection].getWidth(), GameState.leftTeamImages[GameState.leftSelection].getHeight());
		GameState.PLAYER.b(1);
		GameState.PLAYER.c(100);
		GameState.PLAYER.a_3(100);
		// With 240x320 this gives (48, 214). playerBShape below gets (180, 214), so both share the
		// same second coordinate.
		GameState.playerAShape = new unnamed.a(worldWidth / 5, worldHeight - worldHeight / 3, GameState.PLAYER, true);
		GameState.playerAShape.a(false);
		GameState.playerAShape.a(3);
		world.a(GameState.playerAShape);
		
		// The same preconditions as the left side hold here, using rightTeamImages and
		// rightSelection.
		GameState.GOAL = l.a(GameState.rightTeamImages[GameState.rightSelection].getWidth(), GameState.rightTeamImages[GameState.rightSelection].getHeight());
		GameState.GOAL.b(1);
		GameState.GOAL.c(100);
		GameState.GOAL.a_3(100);
		GameState.playerBShape = new unnamed.a(worldWidth - worldWidth / 4, worldHeight - worldHeight / 3, GameState.GOAL, true);
		GameState.playerBShape.a(false);
		GameState.playerBShape.a(3);
		world.a(GameState.playerBShape);
		
		// Three values are built and stored, but only BALL_A goes into a shape in this method.
		GameState.BALL_B = l.a(4);
		GameState.BALL_B.b(90);
		GameState.BALL_C = l.a(2);
		GameState.BALL_C.b(90);
		GameState.BALL_A = l.a(3);
		GameState.BALL_A.b(90);
		// With a width of 240 this gives (120, 20).
		GameState.ballShape = new unnamed.a(worldWidth / 2, 20, GameState.BALL_A, true);
		GameState.ballShape.a(2);
		GameState.ballShape.a(true);
		world.a(GameState.ballShape);

		// With 240x320 the sizes are 48 and 26 - 4 = 22. The shape gets (20, 160 + 40 = 200).
		GameState.goalPostATopKind = l.a(worldWidth / 5, worldHeight / 12 - 4);
		GameState.goalPostATopKind.b(95);
		GameState.goalPostATopShape = new unnamed.a(worldWidth / 6 / 2, centerY + worldHeight / 4 / 2, GameState.goalPostATopKind, false);
		GameState.goalPostATopShape.d(5);
		world.a(GameState.goalPostATopShape);
		
		// With a height of 320 this is 2 by 106. The shape gets (2, 320 - 80 + 10 = 250), and the
		// right one below gets 238 for its first coordinate.
		GameState.LEFT_ZONE = l.a(2, worldHeight / 3);
		GameState.LEFT_ZONE.b(10);
		GameState.goalPostANetShape = new unnamed.a(2, worldHeight - worldHeight / 4 + 10, GameState.LEFT_ZONE, false);
		world.a(GameState.goalPostANetShape);

		GameState.goalPostBTopKind = l.a(worldWidth / 5, worldHeight / 12 - 4);
		GameState.goalPostBTopKind.b(95);
		GameState.goalPostBTopShape = new unnamed.a(worldWidth - worldWidth / 6 / 2, centerY + worldHeight / 4 / 2, GameState.goalPostBTopKind, false);
		// Passes the opposite sign to the matching d(5) call on goalPostATopShape. With a width of
		// 240 this shape's first coordinate is 240 - 20 = 220.
		GameState.goalPostBTopShape.d(-5);
		world.a(GameState.goalPostBTopShape);
		GameState.RIGHT_ZONE = l.a(2, worldHeight / 3);
		GameState.RIGHT_ZONE.b(10);
		GameState.goalPostBNetShape = new unnamed.a(worldWidth - 2, worldHeight - worldHeight / 4 + 10, GameState.RIGHT_ZONE, false);
		world.a(GameState.goalPostBNetShape);
		GameState.conbarKind = l.a(worldWidth, 6);
		GameState.conbarKind.b(70);
		// With a height of 320 the second coordinate is 320 - 106 - 5 = 209.
		GameState.conbarShape = new unnamed.a(centerX, worldHeight - worldHeight / 3 - 5, GameState.conbarKind, false);
		GameState.conbarShape.a(2);
		world.a(GameState.conbarShape);
		// Reads powerBarImages[0], so loadAssets must have filled that array.
		GameState.TARGET = l.a(GameState.powerBarImages[0].getWidth() / 2);
		GameState.powerBarShape = new unnamed.a(worldWidth / 2, worldHeight / 2, GameState.TARGET, false);
		GameState.powerBarShape.a(2);
		world.a(GameState.powerBarShape);
		
		// Writes one line per shape to standard output with its a_2() result and the b() of its
		// a_4(). Of the second wall group, only lowerWallShape1 is printed.
		System.out.println(new StringBuffer(".............upper...... ").append(topWallShape.a_2()).append("...Shape ID.... ").append(topWallShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............lower...... ").append(lowerWallShape.a_2()).append("...Shape ID.... ").append(lowerWallShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............lower1...... ").append(lowerWallShape1.a_2()).append("...Shape ID.... ").append(lowerWallShape1.a_4().b()).toString());
		System.out.println(new StringBuffer(".............left...... ").append(leftWallShape.a_2()).append("...Shape ID.... ").append(leftWallShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............right...... ").append(rightWallShape.a_2()).append("...Shape ID.... ").append(rightWallShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............playerA_b...... ").append(GameState.playerAShape.a_2()).append("...Shape ID.... ").append(GameState.playerAShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............playerB_b...... ").append(GameState.playerBShape.a_2()).append("...Shape ID.... ").append(GameState.playerBShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............Balln_b...... ").append(GameState.ballShape.a_2()).append("...Shape ID.... ").append(GameState.ballShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............goalPostATop_b...... ").append(GameState.goalPostATopShape.a_2()).append("...Shape ID.... ").append(GameState.goalPostATopShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............goalPostANet_b...... ").append(GameState.goalPostANetShape.a_2()).append("...Shape ID.... ").append(GameState.goalPostANetShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............goalPostBTop_b...... ").append(GameState.goalPostBTopShape.a_2()).append("...Shape ID.... ").append(GameState.goalPostBTopShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............goalPostBNet_b...... ").append(GameState.goalPostBNetShape.a_2()).append("...Shape ID.... ").append(GameState.goalPostBNetShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............HightConbar_b...... ").append(GameState.conbarShape.a_2()).append("...Shape ID.... ").append(GameState.conbarShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............power_b...... ").append(GameState.powerBarShape.a_2()).append("...Shape ID.... ").append(GameState.powerBarShape.a_4().b()).toString());
		
		// The same world object that the shapes were added to, ready to pass to startGame.
		return world;
	}
}
