package bratetro;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.l;
import unnamed.n;

/**
 * MIDlet entry point. startApp builds a new canvas, loads assets and starts a game. The platform
 * can call startApp again after a pause, and each call repeats all of this.
 */
public class QuickSoccer extends MIDlet
{
	public a simulationCanvas;
	public Display display;

	public QuickSoccer()
	{
		display = Display.getDisplay(this);
	}

	public void pauseApp()
	{
		// Only gameMode 6 reacts to a pause, switching to 10. Any other mode is left as it was.
		if (Globals.gameMode == 6)
		{
			Globals.gameMode = 10;
			a.a(3);
		}
	}

	/**
	 * simulationCanvas is assigned only in startApp, so a destroy before any start throws
	 * NullPointerException.
	 */
	public void destroyApp(boolean notSure)
	{
		simulationCanvas.b();
		display.setCurrent(null);
		return;
	}

	public void startApp()
	{
		Globals.midlet = this;
		simulationCanvas = new a();
		// Full-screen mode is set before reading the size, so the width and height below cover the
		// whole screen.
		simulationCanvas.setFullScreenMode(true);
		
		// The size must be stored before loadAssets, which derives Globals.centerX and centerY
		// from it, and before createShakerWorld, which lays everything out from it.
		Globals.screenWidth = simulationCanvas.getWidth();
		Globals.screenHeight = simulationCanvas.getHeight();
		// Must precede createShakerWorld, which reads its body sizes from playerAImages,
		// playerBImages and powerBarImages.
		Globals.loadAssets();
		
		simulationCanvas.a();
		
		n world = createShakerWorld();
		startGame(world);
		
		return;
	}

	public void startGame(n world)
	{
		simulationCanvas.b();
		b game = new b(world);
		game.b_3();
		simulationCanvas.a(game);
		// A new Thread is made on every call because a Java Thread cannot be started twice. It is
		// started before the canvas is shown.
		simulationCanvas.a_2 = new Thread(simulationCanvas);
		simulationCanvas.a_2.start();
		display.setCurrent(simulationCanvas);
	}

	/**
	 * Lays out every shape from the screen size with integer division, so positions are truncated.
	 * On a 240x320 screen centerX is 120 and centerY is 160.
	 */
	public n createShakerWorld()
	{
		n world = new n();
		world.a(5);
		int centerX = Globals.screenWidth / 2,  centerY = Globals.screenHeight / 2;
		int worldWidth = Globals.screenWidth, worldHeight = Globals.screenHeight;
		
		Globals.topWallBody = l.a(worldWidth, 10);
		Globals.topWallBody.b(20);
		Globals.sideWallBody = l.a(2, worldHeight);
		Globals.sideWallBody.b(20);
		unnamed.a topWallShape = new unnamed.a(centerX, 10, Globals.topWallBody, false);
		// y = height - height/6, which is 320 - 53 = 267 on a 320 tall screen.
		unnamed.a topWallGoalShape = new unnamed.a(centerX, worldHeight - worldHeight / 6, Globals.topWallBody, false);
		unnamed.a LeftWallShape = new unnamed.a(1, centerY, Globals.sideWallBody, false);
		// This equals worldWidth - 1, because startApp takes screenWidth from the same canvas.
		unnamed.a rightWallShape = new unnamed.a(simulationCanvas.getWidth() - 1, centerY, Globals.sideWallBody, false);
		unnamed.a topWallShape1 = new unnamed.a(centerX, 10, Globals.topWallBody, false);
		unnamed.a topWallGoalShape1 = new unnamed.a(centerX, worldHeight - worldHeight / 6, Globals.topWallBody, false);
		unnamed.a LeftWallShape1 = new unnamed.a(1, centerY, Globals.sideWallBody, false);
		unnamed.a rightWallShape1 = new unnamed.a(simulationCanvas.getWidth() - 1, centerY, Globals.sideWallBody, false);
		
		world.a(topWallShape);
		world.a(topWallGoalShape);
		world.a(LeftWallShape);
		world.a(rightWallShape);
		world.a(topWallShape1);
		world.a(topWallGoalShape1);
		world.a(LeftWallShape1);
		world.a(rightWallShape1);

		topWallShape.a(1);
		topWallGoalShape.a(1);
		LeftWallShape.a(1);
		rightWallShape.a(1);
		topWallShape1.a(1);
		topWallGoalShape1.a(1);
		LeftWallShape1.a(1);
		rightWallShape1.a(1);
		
		// Player bodies take the size of the image selected at this moment. This needs loadAssets
		// to have run and playerAImageIndex and playerBImageIndex within 0..5. Otherwise it throws
		// NullPointerException or ArrayIndexOutOfBoundsException.
		Globals.playerABody = l.a(Globals.playerAImages[Globals.playerAImageIndex].getWidth(), Globals.playerAImages[Globals.playerAImageIndex].getHeight());
		Globals.playerABody.b(1);
		Globals.playerABody.c(100);
		Globals.playerABody.a_3(100);
		// Player A starts at x = width/5 and player B at width - width/4, both at y = height -
		// height/3. On 240x320 that gives x 48 and 180, y 214.
		Globals.playerAShape = new unnamed.a(worldWidth / 5, worldHeight - worldHeight / 3, Globals.playerABody, true);
		Globals.playerAShape.a(false);
		Globals.playerAShape.a(3);
		world.a(Globals.playerAShape);
		
		Globals.playerBBody = l.a(Globals.playerBImages[Globals.playerBImageIndex].getWidth(), Globals.playerBImages[Globals.playerBImageIndex].getHeight());
		Globals.playerBBody.b(1);
		Globals.playerBBody.c(100);
		Globals.playerBBody.a_3(100);
		Globals.playerBShape = new unnamed.a(worldWidth - worldWidth / 4, worldHeight - worldHeight / 3, Globals.playerBBody, true);
		Globals.playerBShape.a(false);
		Globals.playerBShape.a(3);
		world.a(Globals.playerBShape);
		
		Globals.spareBodyA = l.a(4);
		Globals.spareBodyA.b(90);
		Globals.spareBodyB = l.a(2);
		Globals.spareBodyB.b(90);
		Globals.ballBody = l.a(3);
		Globals.ballBody.b(90);
		Globals.ballShape = new unnamed.a(worldWidth / 2, 20, Globals.ballBody, true);
		Globals.ballShape.a(2);
		Globals.ballShape.a(true);
		world.a(Globals.ballShape);

		Globals.goalPostATopBody = l.a(worldWidth / 5, worldHeight / 12 - 4);
		Globals.goalPostATopBody.b(95);
		// x = width/6/2 and y = centerY + height/8. On 240x320 that gives (20, 200), with a body
		// 48 wide by 22 high (320/12 - 4).
		Globals.goalPostATopShape = new unnamed.a(worldWidth / 6 / 2, centerY + worldHeight / 4 / 2, Globals.goalPostATopBody, false);
		Globals.goalPostATopShape.d(5);
		world.a(Globals.goalPostATopShape);
		
		Globals.goalPostANetBody = l.a(2, worldHeight / 3);
		Globals.goalPostANetBody.b(10);
		// y = height - height/4 + 10, which is 250 on a 320 screen. The body is height/3 = 106
		// tall.
		Globals.goalPostANetShape = new unnamed.a(2, worldHeight - worldHeight / 4 + 10, Globals.goalPostANetBody, false);
		world.a(Globals.goalPostANetShape);

		Globals.goalPostBTopBody = l.a(worldWidth / 5, worldHeight / 12 - 4);
		Globals.goalPostBTopBody.b(95);
		// Side B mirrors side A: the sizes are the same, x is measured from the right edge, and d
		// gets the opposite sign.
		Globals.goalPostBTopShape = new unnamed.a(worldWidth - worldWidth / 6 / 2, centerY + worldHeight / 4 / 2, Globals.goalPostBTopBody, false);
		Globals.goalPostBTopShape.d(-5);
		world.a(Globals.goalPostBTopShape);
		Globals.goalPostBNetBody = l.a(2, worldHeight / 3);
		Globals.goalPostBNetBody.b(10);
		Globals.goalPostBNetShape = new unnamed.a(worldWidth - 2, worldHeight - worldHeight / 4 + 10, Globals.goalPostBNetBody, false);
		world.a(Globals.goalPostBNetShape);
		Globals.conbarBody = l.a(worldWidth, 6);
		Globals.conbarBody.b(70);
		// y = height - height/3 - 5, which is 209 on a 320 screen, 5 above the players' starting
		// y.
		Globals.conbarShape = new unnamed.a(centerX, worldHeight - worldHeight / 3 - 5, Globals.conbarBody, false);
		Globals.conbarShape.a(2);
		world.a(Globals.conbarShape);
		// powerBarImages[0] must have loaded. loadImage returns null on failure, and getWidth
		// would then throw.
		Globals.powerBarBody = l.a(Globals.powerBarImages[0].getWidth() / 2);
		Globals.powerBarShape = new unnamed.a(worldWidth / 2, worldHeight / 2, Globals.powerBarBody, false);
		Globals.powerBarShape.a(2);
		world.a(Globals.powerBarShape);
		
		// Console trace only, one line per shape. The labels are fixed strings.
		System.out.println(new StringBuffer(".............upper...... ").append(topWallShape.a_2()).append("...Shape ID.... ").append(topWallShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............lower...... ").append(topWallGoalShape.a_2()).append("...Shape ID.... ").append(topWallGoalShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............lower1...... ").append(topWallGoalShape1.a_2()).append("...Shape ID.... ").append(topWallGoalShape1.a_4().b()).toString());
		System.out.println(new StringBuffer(".............left...... ").append(LeftWallShape.a_2()).append("...Shape ID.... ").append(LeftWallShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............right...... ").append(rightWallShape.a_2()).append("...Shape ID.... ").append(rightWallShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............playerA_b...... ").append(Globals.playerAShape.a_2()).append("...Shape ID.... ").append(Globals.playerAShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............playerB_b...... ").append(Globals.playerBShape.a_2()).append("...Shape ID.... ").append(Globals.playerBShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............Balln_b...... ").append(Globals.ballShape.a_2()).append("...Shape ID.... ").append(Globals.ballShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............goalPostATop_b...... ").append(Globals.goalPostATopShape.a_2()).append("...Shape ID.... ").append(Globals.goalPostATopShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............goalPostANet_b...... ").append(Globals.goalPostANetShape.a_2()).append("...Shape ID.... ").append(Globals.goalPostANetShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............goalPostBTop_b...... ").append(Globals.goalPostBTopShape.a_2()).append("...Shape ID.... ").append(Globals.goalPostBTopShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............goalPostBNet_b...... ").append(Globals.goalPostBNetShape.a_2()).append("...Shape ID.... ").append(Globals.goalPostBNetShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............HightConbar_b...... ").append(Globals.conbarShape.a_2()).append("...Shape ID.... ").append(Globals.conbarShape.a_4().b()).toString());
		System.out.println(new StringBuffer(".............power_b...... ").append(Globals.powerBarShape.a_2()).append("...Shape ID.... ").append(Globals.powerBarShape.a_4().b()).toString());
		
		return world;
	}
}
