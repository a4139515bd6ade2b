/*
 * Holds the game's shared state as static fields and loads its assets. loadAssets fills the
 * country list and loads every image from the jar's resources through loadImage. It then builds
 * the right team's images by mirroring the left team's, and sets the button sizes and the menu
 * centre. screenWidth and screenHeight must already hold the screen size when loadAssets runs,
 * because the centre is derived from them. randomBetween gives a random int that starts at its
 * first argument and moves toward its second.
 */
package bratetro;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import unnamed.l;

public final class GameState
{
	/**
	 * Body kinds, each a shape and material shared by every body made of it, and below them the
	 * bodies built from them; Emulator.body finds a body by comparing its kind with one of these.
	 */
	public static l topWallKind;
	public static l goalPostATopKind;
	public static l goalPostBTopKind;
	public static l LEFT_ZONE;
	public static l RIGHT_ZONE;
	
	public static l sideWallKind;
	public static l PLAYER;
	public static l GOAL;
	public static l BALL_A;
	public static l BALL_B;
	public static l BALL_C;
	public static l conbarKind;
	public static l TARGET;
	public static unnamed.a goalPostANetShape;
	public static unnamed.a goalPostBNetShape;
	
	public static unnamed.a playerAShape;
	public static unnamed.a playerBShape;
	public static unnamed.a ballShape;
	public static unnamed.a conbarShape;
	public static unnamed.a goalPostATopShape;
	public static unnamed.a goalPostBTopShape;
	
	public static unnamed.a powerBarShape;
	public static int counterA = 0;
	public static int counterB = 0;
	public static int counterC = 0;
	/**
	 * Starts at 1; the tests wait for 3 at the main menu and step the physics only while it is 6.
	 */
	public static int state = 1;
	public static int stateE = 0;
	public static int stateF = 0;
	public static int stateG = 0;
	public static int valueN = 0;
	public static int buttonHeight = 0;
	public static int buttonWidth = 0;
	public static int buttonGap = 0;
	public static int valueR = 0;
	public static int valueS = 0;
	public static int valueT = 1;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int menuCenterX = 0;
	public static int menuCenterY = 0;
	public static int leftSelection = 0;
	public static int rightSelection = 1;
	public static boolean flagA = false;
	public static boolean flagB = true;
	public static boolean flagC = false;
	public static boolean flagD = false;
	public static boolean flagE = false;
	public static boolean flagF = false;
	public static boolean flagG = false;
	public static boolean flagH = false;
	public static boolean flagI = false;
	public static boolean flagJ = false;
	public static boolean flagK = false;
	public static boolean flagL = false;
	public static boolean flagM = false;
	public static int valueU = 0;
	public static int valueV = 0;
	public static long elapsedA = 0L;
	public static long frameDelay = 10L;
	public static int valueW = 0;
	public static int valueX = 0;
	public static long elapsedC = 0L;
	/**
	 * Match length in seconds; levelStartTime counts in milliseconds, so moving it back by
	 * levelSeconds * 1000 brings the running match to the end of its time, as Emulator.finishMatch
	 * does.
	 */
	public static long levelSeconds = 90L;
	public static long elapsedE = 0L;
	public static long elapsedF = 0L;
	
	// State read and set by GameCanvas and GameView
	public static int hitSide = 0;
	public static int ballStage = 0;
	public static int ballCycle = 0;
	public static int scoreStage = 0;
	public static int animFrame = 0;
	public static int spawnTimer = 0;
	public static int playerScore = 0;
	public static int opponentScore = 0;
	public static int stateTimer = 0;
	public static int animFrameA = 0;
	public static int animFrameB = 0;
	public static int animTickCount = 0;
	public static int charWidth = 0;
	public static int fontHeight = 0;
	public static int textWidth = 0;
	public static int menuIndex = 1;
	public static long levelStartTime = 0L;
	public static long bonusStartTime = 0L;
	public static long pauseStartTime = 0L;
	public static long pausedDuration = 0L;
	// Seconds a power-up lasts
	public static long bonusDuration = 10L;
	public static boolean canShoot = false;
	public static boolean goalDisabled = false;
	public static boolean playerDisabled = false;
	public static boolean leftScored = false;
	public static boolean rightScored = false;
	public static boolean targetVisible = false;
	public static boolean targetHit = false;
	public static boolean switchPending = false;
	public static boolean levelStartPending = false;
	public static boolean scoreAnimating = false;
	public static boolean firing = false;
	public static boolean pausedFromGame = false;
	public static boolean soundOn = true;

	/**
	 * Filled by loadAssets with six names, as many as there are left and right team images.
	 */
	public static Vector countryNames;
	
	public static Image [] rightTeamImages;
	public static Image groundImage;
	public static Image digitsImage;
	public static Image selectorImage;
	public static Image arrowImage;
	public static Image cornerImage;
	public static Image [] soundButtonImages;
	public static Image [] leftTeamImages;
	public static Image [] playerImages;
	public static Image [] keeperImages;
	public static Image [] ballImages;
	public static Image [] powerBarImages;
	public static Image [] leftGoalImages;
	public static Image [] rightGoalImages;
	
	/**
	 * Shared generator for callers; randomBetween makes its own Random on each call and does not
	 * use this one.
	 */
	public static Random random = new Random();
	public static Player [] players = new Player[3];
	/**
	 * Null until the MIDlet stores itself here; Emulator.start polls until it is set and a screen
	 * is shown.
	 */
	public static MIDlet midlet = null;	

	
	public GameState()
	{
	}

	public static void loadAssets()
	{
		GameState.countryNames = new Vector();
		GameState.countryNames.addElement("Brazil");
		GameState.countryNames.addElement("Argentina");
		GameState.countryNames.addElement("Belgium");
		GameState.countryNames.addElement("France");
		GameState.countryNames.addElement("Germany");
		GameState.countryNames.addElement("Colombia");

		GameState.ballImages = new Image[9];
		for (int i = 0; i < GameState.ballImages.length; i++)
		{
			// i runs from 0 to 8, giving "/ball0.png" through "/ball8.png".
			GameState.ballImages[i] = loadImage(new StringBuffer("/ball").append(i).append(".png").toString());
		}
		
		GameState.playerImages = new Image[4];
		GameState.keeperImages = new Image[4];
		for (int i = 0; i < playerImages.length; i++)
		{
			// Player and keeper frames share index i, pairing "/playerAS0.png" with "/oppAS0.png"
			// and so on up to 3.
			GameState.playerImages[i] = loadImage(new StringBuffer("/playerAS").append(i).append(".png").toString());
			GameState.keeperImages[i] = loadImage(new StringBuffer("/oppAS").append(i).append(".png").toString());
		}
		GameState.leftTeamImages = new Image[6];
		GameState.rightTeamImages = new Image[6];
		for (int i = 0; i < leftTeamImages.length; i++)
		{
			// Numbered from 1, so i = 0 loads "/img (1).png"; the mirrored copy made next reads
			// this image's width and height, so it needs the image to have loaded.
			GameState.leftTeamImages[i] = loadImage(new StringBuffer("/img (").append(i+1).append(").png").toString()); 
			// player B uses the mirrored player A sprites
			GameState.rightTeamImages[i] = Image.createImage(
					GameState.leftTeamImages[i], 0, 0, GameState.leftTeamImages[i].getWidth(), 
					GameState.leftTeamImages[i].getHeight(), Sprite.TRANS_MIRROR); 
		}
		
		GameState.groundImage = loadImage("/ground.jpg");
		GameState.leftGoalImages = new Image[2]; //goal_post_left
		GameState.leftGoalImages[0] = loadImage("/netL0.png");
		GameState.leftGoalImages[1] = loadImage("/netL1.png");
		GameState.rightGoalImages = new Image[2]; //goal_post_right
		GameState.rightGoalImages[0] = loadImage("/netR0.png");
		GameState.rightGoalImages[1] = loadImage("/netR1.png");
		GameState.digitsImage = loadImage("/font1.png");
		// The same file as ballImages[6], loaded again as a separate Image.
		GameState.selectorImage = loadImage("/ball6.png");
		GameState.arrowImage = loadImage("/btn.png");
		GameState.powerBarImages = new Image [5];
		for (int i = 0; i < GameState.powerBarImages.length; i++)
		{
			// Also numbered from 1: i = 0 loads "/powerb (1).png" and i = 4 loads "/powerb
			// (5).png".
			GameState.powerBarImages[i] = loadImage(new StringBuffer("/powerb (").append(i+1).append(").png").toString()); 
		}
		
		GameState.cornerImage = loadImage("/pausebtn.png");
		
		GameState.soundButtonImages = new Image[2]; //sound_button
		GameState.soundButtonImages[0] = loadImage("/soundonbtn.png");
		GameState.soundButtonImages[1] = loadImage("/soundoffbtn.png");
		
		// Fixed pixel sizes, whatever the screen size.
		GameState.buttonHeight = 24;
		GameState.buttonGap = 6;
		GameState.buttonWidth = 50;
		// Integer halves; a 240 by 320 screen, as the tests use, gives a centre of (120, 160).
		GameState.menuCenterX = GameState.screenWidth / 2;
		GameState.menuCenterY = GameState.screenHeight / 2;
	}

	/**
	 * Returns null instead of throwing when the resource cannot be read, after printing its name;
	 * only IOException is caught.
	 */
	public static Image loadImage(String name)
	{
		Image image = null;
		try
		{
			image = Image.createImage(name);
		}
		catch (IOException e)
		{
			System.out.println(new StringBuffer("ImgID ..... ").append(name).toString());
		}
		return image;
	}

	/**
	 * The result starts at from and moves toward to without reaching it. From 2 to 5 gives 2 +
	 * nextInt(3), so 2 to 4, and from 5 to 2 gives 5 - nextInt(3), so 5 down to 3. Equal bounds
	 * call nextInt(0), which throws IllegalArgumentException.
	 */
	public static int randomBetween(int from, int to)
	{
		if (from < to)
			return from + new Random().nextInt(Math.abs(to - from));
		return from - new Random().nextInt(Math.abs(to - from));
	}
}
