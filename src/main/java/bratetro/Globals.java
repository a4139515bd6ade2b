package bratetro;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import unnamed.l;

/**
 * Shared game state. Every field is static and none is synchronized, so values persist across
 * startApp calls and are visible to any thread.
 */
public final class Globals
{
	public static l topWallBody;
	public static l goalPostATopBody;
	public static l goalPostBTopBody;
	public static l goalPostANetBody;
	public static l goalPostBNetBody;
	
	public static l sideWallBody;
	public static l playerABody;
	public static l playerBBody;
	public static l ballBody;
	public static l spareBodyA;
	public static l spareBodyB;
	public static l conbarBody;
	public static l powerBarBody;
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
	public static int gameMode = 1;
	public static int stateE = 0;
	public static int stateF = 0;
	public static int stateG = 0;
	public static int valueN = 0;
	public static int valueO = 0;
	public static int valueP = 0;
	public static int valueQ = 0;
	public static int valueR = 0;
	public static int valueS = 0;
	public static int valueT = 1;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int centerX = 0;
	public static int centerY = 0;
	public static int playerAImageIndex = 0;
	public static int playerBImageIndex = 1;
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
	public static long elapsedD = 90L;
	public static long elapsedE = 0L;
	public static long elapsedF = 0L;
	
	public static Vector countryNames;
	
	public static Image [] playerBImages;
	public static Image groundImage;
	public static Image fontImage;
	public static Image ballImage;
	public static Image buttonImage;
	public static Image pauseButtonImage;
	public static Image [] soundButtonImages;
	public static Image [] playerAImages;
	public static Image [] playerAShirtImages;
	public static Image [] opponentImages;
	public static Image [] ballImages;
	public static Image [] powerBarImages;
	public static Image [] netLeftImages;
	public static Image [] netRightImages;
	
	public static Random random = new Random();
	public static Player [] players = new Player[3];
	public static MIDlet midlet = null;	

	
	public Globals()
	{
	}

	/**
	 * Must run after screenWidth and screenHeight are set. The centers are computed from them at
	 * the end and would be 0 otherwise. A missing resource does not stop loading; its slot just
	 * stays null.
	 */
	public static void loadAssets()
	{
		// Each country's index in countryNames is fixed by the order of insertion.
		Globals.countryNames = new Vector();
		Globals.countryNames.addElement("Brazil");
		Globals.countryNames.addElement("Argentina");
		Globals.countryNames.addElement("Belgium");
		Globals.countryNames.addElement("France");
		Globals.countryNames.addElement("Germany");
		Globals.countryNames.addElement("Colombia");

		// Files ball0.png to ball8.png, numbered from 0.
		Globals.ballImages = new Image[9];
		for (int i = 0; i < Globals.ballImages.length; i++)
		{
			Globals.ballImages[i] = loadImage(new StringBuffer("/ball").append(i).append(".png").toString());
		}
		
		Globals.playerAShirtImages = new Image[4];
		Globals.opponentImages = new Image[4];
		for (int i = 0; i < playerAShirtImages.length; i++)
		{
			Globals.playerAShirtImages[i] = loadImage(new StringBuffer("/playerAS").append(i).append(".png").toString());
			Globals.opponentImages[i] = loadImage(new StringBuffer("/oppAS").append(i).append(".png").toString());
		}
		Globals.playerAImages = new Image[6];
		Globals.playerBImages = new Image[6];
		for (int i = 0; i < playerAImages.length; i++)
		{
			// File numbers start at 1: index 0 loads "/img (1).png" and index 5 loads "/img
			// (6).png". If one of these fails to load, making its mirrored copy throws and aborts
			// the rest of loading.
			Globals.playerAImages[i] = loadImage(new StringBuffer("/img (").append(i+1).append(").png").toString()); 
			// player B uses the mirrored player A sprites
			Globals.playerBImages[i] = Image.createImage(
					Globals.playerAImages[i], 0, 0, Globals.playerAImages[i].getWidth(), 
					Globals.playerAImages[i].getHeight(), Sprite.TRANS_MIRROR); 
		}
		
		Globals.groundImage = loadImage("/ground.jpg");
		Globals.netLeftImages = new Image[2]; //goal_post_left
		Globals.netLeftImages[0] = loadImage("/netL0.png");
		Globals.netLeftImages[1] = loadImage("/netL1.png");
		Globals.netRightImages = new Image[2]; //goal_post_right
		Globals.netRightImages[0] = loadImage("/netR0.png");
		Globals.netRightImages[1] = loadImage("/netR1.png");
		Globals.fontImage = loadImage("/font1.png");
		Globals.ballImage = loadImage("/ball6.png");
		Globals.buttonImage = loadImage("/btn.png");
		Globals.powerBarImages = new Image [5];
		for (int i = 0; i < Globals.powerBarImages.length; i++)
		{
			// Also numbered from 1: "powerb (1)" to "powerb (5)".
			Globals.powerBarImages[i] = loadImage(new StringBuffer("/powerb (").append(i+1).append(").png").toString()); 
		}
		
		Globals.pauseButtonImage = loadImage("/pausebtn.png");
		
		Globals.soundButtonImages = new Image[2]; //sound_button
		Globals.soundButtonImages[0] = loadImage("/soundonbtn.png");
		Globals.soundButtonImages[1] = loadImage("/soundoffbtn.png");
		
		Globals.valueO = 24;
		Globals.valueQ = 6;
		Globals.valueP = 50;
		Globals.centerX = Globals.screenWidth / 2;
		Globals.centerY = Globals.screenHeight / 2;
	}

	/**
	 * Returns null instead of throwing when the resource can't be read, and prints the name. Only
	 * IOException is caught.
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
	 * The lower bound is inclusive and the upper exclusive, so (2, 5) gives 2, 3 or 4. With the
	 * arguments reversed it counts down from the first, so (5, 2) gives 5, 4 or 3. Equal arguments
	 * make nextInt(0) throw IllegalArgumentException.
	 */
	public static int randomBetween(int num_smaller,int num_larger)
	{
		if (num_smaller < num_larger)
			return num_smaller + new Random().nextInt(Math.abs(num_larger - num_smaller));
		return num_smaller - new Random().nextInt(Math.abs(num_larger - num_smaller));
	}
}
