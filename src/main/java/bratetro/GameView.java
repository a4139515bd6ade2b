/*
 * Renders every screen of the game from the static fields of GameState, and each call to
 * drawScreen picks what to draw from GameState.state. The logo and splash branches also count
 * frames in GameState.stateTimer and move the state forward themselves, so painting drives those
 * two transitions. The main-menu branch writes charWidth, fontHeight and textWidth into GameState.
 * The About, Help, soft-key and back-button code reuses those values as last set there. During a
 * match, drawGameField reads the engine's bodies through getBodies and getBodyCount, draws them
 * between the back and front layers of the goals, and steps the shared animation counters.
 */
package bratetro;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.GameEngine;
import unnamed.PhysicsBody;
import unnamed.Vector2;

/**
 * Adds drawing on top of GameEngine and keeps only three cache fields of its own; all layout sizes
 * and game flags come from GameState.
 */
public final class GameView extends GameEngine {

    /**
     * Copy of getBodyCount() taken at the start of each drawGameField call, so the body loop uses
     * one count for the whole frame.
     */
    private int bodyCount = 0;
    /**
     * Array from getBodies() cached with bodyCount at the start of each drawGameField call; only
     * indexes below bodyCount are read.
     */
    private PhysicsBody[] bodies = null; 
    /**
     * Scratch image shared by the team-selection screen and the player/keeper freeze overlay; both
     * set it back to null once they are done, so no image is held between uses.
     */
    private Image tempImage = null;

    /**
     * Hands the engine straight to the superclass; the cache fields start empty and are filled on
     * the first drawGameField call.
     */
    public GameView(GameEngine engine) {
        super(engine);		
    }

    /**
     * Gives every body a new position from GameState.random. It reads its own local copy of
     * getBodies() rather than the cached field, so it works before any frame has been drawn.
     */
    public final void randomizeBodyPositions() {        
        PhysicsBody[] bodies = getBodies();
        PhysicsBody body;

        for (int i = 0; i < getBodyCount(); i++) {
            body = bodies[i];
            // nextInt() can be negative and Java's % keeps the sign, so each coordinate lands
            // between -1023 and 1023; for example -2050 % 1024 is -2.
            body.getPosition().set(new Vector2((GameState.random.nextInt()
                            % 1024), (GameState.random.nextInt() % 1024)));
        }        
    }

    /**
     * Paints one frame for the current GameState.state; a state number with no case draws nothing.
     * Several branches change GameState as they paint, so the order of calls matters.
     */
    public final void drawScreen(Graphics g) {
        switch (GameState.state) {
        case 1: // logo
            // stateTimer values 0 to 19 each draw the logo once and count up, so the logo shows
            // for 20 frames; on the 21st call the state changes and nothing is drawn in that
            // frame.
            if (GameState.stateTimer < 20) {
                g.drawImage(GameState.loadImage("/logo.jpg"),
                        (GameState.screenWidth / 2),
                        (GameState.screenHeight / 2), g.VCENTER | g.HCENTER);
                GameState.stateTimer++;
            } else {
                // Resets the timer so the splash branch below starts its own 20-frame count from
                // zero.
                GameState.state = 2;
                GameState.stateTimer = 0;
            }
            break;
        case 2: // splash
            if (GameState.stateTimer < 20) {
                g.drawImage(GameState.loadImage("/splash.jpg"),
                        (GameState.screenWidth / 2),
                        (GameState.screenHeight / 2), g.VCENTER | g.HCENTER);
                GameState.stateTimer++;
            } else {
                GameState.state = 3;
                GameState.stateTimer = 0;
            }
            break;
        case 3: // main menu
            // Only its length is used here: nine characters times charWidth give textWidth, the
            // width every menu box is built on.
            String str = "Sound Off";
            // charWidth comes from the default font, but fontHeight comes from the small plain
            // system font, and that font is the one set for drawing just below.
            GameState.charWidth = Font.getDefaultFont().charWidth('a');
            GameState.fontHeight = Font.getFont(Font.FACE_SYSTEM,
                    Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
            // With charWidth 6, textWidth is 9 * 6 = 54. Later screens and the soft keys reuse
            // this value until the menu is drawn again.
            GameState.textWidth = str.length() * GameState.charWidth;
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                    Font.SIZE_SMALL));
            // Fills the whole screen first, so nothing from the previous frame shows through the
            // menu.
            g.setColor(32, 97, 135);
            g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            // This colour is used only by the highlight switch below; the black label boxes set
            // their own colour afterwards, so they are drawn over the highlight.
            g.setColor(86, 85, 99);

            // highlight behind the selected menu entry
            switch (GameState.menuIndex) {
            // menuIndex values 1 to 5 pick the Start, Sound, About Us, Help and Exit rows,
            // which sit from two button heights above menuCenterY to two below. Any other value
            // draws no highlight. The highlight is 1.5 times textWidth plus 6 wide, so 54 gives
            // 87.
            case 1: // Start
                g
                        .fillRoundRect(
                                (GameState.menuCenterX
                                        - (GameState.menuCenterX / 7) - (GameState.textWidth / 2))
                                        - 4,
                                (GameState.menuCenterY
                                        - (GameState.buttonHeight / 2)
                                        - (GameState.buttonHeight * 2)
                                        - (GameState.buttonGap * 2)),
                                (GameState.textWidth)
                                        + (GameState.textWidth / 2) + 6,
                                (GameState.buttonHeight), 10, 10);
                // Anchor 0 counts as TOP | LEFT in MIDP, so the selector's top-left corner sits 4
                // px right of the highlight's left edge, at menuCenterX - menuCenterX/7 -
                // textWidth/2.
                g.drawImage(
                        GameState.selectorImage,
                        GameState.menuCenterX - (GameState.menuCenterX / 7)
                                - (GameState.textWidth / 2),
                        (GameState.menuCenterY) - (GameState.buttonHeight / 2)
                                - (GameState.buttonHeight * 2)
                                - GameState.buttonGap + 2, 0);
                break;
            case 2: // Sound
                g
                        .fillRoundRect(
                                (GameState.menuCenterX
                                        - (GameState.menuCenterX / 7) - (GameState.textWidth / 2))
                                        - 4,
                                (GameState.menuCenterY
                                        - (GameState.buttonHeight / 2) - GameState.buttonHeight)
                                        - GameState.buttonGap,
                                (GameState.textWidth)
                                        + (GameState.textWidth / 2) + 6,
                                (GameState.buttonHeight), 10, 10);
                g.drawImage(GameState.selectorImage, GameState.menuCenterX
                        - (GameState.menuCenterX / 7) - (GameState.textWidth / 2), 
                        (GameState.menuCenterY) - (GameState.buttonHeight / 2)
                                - GameState.buttonHeight + 2, 0);
                break;
            case 3: // About Us
                g.fillRoundRect((GameState.menuCenterX
                        - (GameState.menuCenterX / 7) - (GameState.textWidth / 2))
                        - 4, (GameState.menuCenterY
                        - (GameState.buttonHeight / 2)),
                        (GameState.textWidth) + (GameState.textWidth / 2) + 6,
                        (GameState.buttonHeight), 10, 10);
                g.drawImage(GameState.selectorImage, GameState.menuCenterX
                        - (GameState.menuCenterX / 7) - (GameState.textWidth / 2), 
                        (GameState.menuCenterY) - (GameState.buttonHeight / 2)
                                + GameState.buttonGap + 2,
                        0);
                break;
            case 4: // Help
                g.fillRoundRect((GameState.menuCenterX
                        - (GameState.menuCenterX / 7) - (GameState.textWidth / 2))
                        - 4, (GameState.menuCenterY
                        - (GameState.buttonHeight / 2) + (GameState.buttonHeight) + GameState.buttonGap),
                        (GameState.textWidth) + (GameState.textWidth / 2) + 6,
                        (GameState.buttonHeight), 10, 10);
                g.drawImage(GameState.selectorImage, GameState.menuCenterX
                        - (GameState.menuCenterX / 7) - (GameState.textWidth / 2), 
                        (GameState.menuCenterY) - (GameState.buttonHeight / 2)
                                + (GameState.buttonHeight)
                                + (GameState.buttonGap * 2) + 2, 0);
                break;
            case 5: // Exit
                g.fillRoundRect((GameState.menuCenterX
                        - (GameState.menuCenterX / 7) - (GameState.textWidth / 2))
                        - 4, (GameState.menuCenterY
                        - (GameState.buttonHeight / 2)
                        + (GameState.buttonHeight * 2) + (GameState.buttonGap * 2)),
                        (GameState.textWidth) + (GameState.textWidth / 2) + 6,
                        (GameState.buttonHeight), 10, 10);
                g.drawImage(GameState.selectorImage, GameState.menuCenterX
                        - (GameState.menuCenterX / 7) - (GameState.textWidth / 2), 
                        (GameState.menuCenterY) - (GameState.buttonHeight / 2)
                                + (GameState.buttonHeight * 2)
                                + (GameState.buttonGap * 3) + 2, 0);
                break;
            }

            // Five black boxes, one per row, all share the x menuCenterX - menuCenterX/7 - 4 and
            // the width textWidth + 4. Each is 2 px lower and 4 px shorter than its row. With
            // menuCenterX 120 and textWidth 54 that is x 99 and width 58.
            g.setColor(0, 0, 0);
            // Rows are buttonHeight + buttonGap apart. With menuCenterY 160, buttonHeight 20 and
            // buttonGap 4, the row tops are 102, 126, 150, 174 and 198, and this first box starts
            // at 104 and is 16 tall.
            g.fillRoundRect((GameState.menuCenterX
                    - (GameState.menuCenterX / 7))
                    - 4, (GameState.menuCenterY
                    - (GameState.buttonHeight / 2)
                    - (GameState.buttonHeight * 2) - (GameState.buttonGap * 2)) + 2,
                    (GameState.textWidth) + 4, (GameState.buttonHeight) - 4,
                    10, 10);
            g.fillRoundRect((GameState.menuCenterX
                    - (GameState.menuCenterX / 7))
                    - 4, (GameState.menuCenterY
                    - (GameState.buttonHeight / 2) - (GameState.buttonHeight))
                    - GameState.buttonGap
                    + 2, (GameState.textWidth) + 4,
                    (GameState.buttonHeight) - 4, 10, 10);
            g.fillRoundRect((GameState.menuCenterX
                    - (GameState.menuCenterX / 7))
                    - 4, (GameState.menuCenterY
                    - (GameState.buttonHeight / 2)) + 2,
                    (GameState.textWidth) + 4, (GameState.buttonHeight) - 4,
                    10, 10);
            g.fillRoundRect((GameState.menuCenterX
                    - (GameState.menuCenterX / 7))
                    - 4, (GameState.menuCenterY
                    - (GameState.buttonHeight / 2) + (GameState.buttonHeight) + GameState.buttonGap)
                    + 2, (GameState.textWidth) + 4,
                    (GameState.buttonHeight) - 4, 10, 10);
            g.fillRoundRect((GameState.menuCenterX
                    - (GameState.menuCenterX / 7))
                    - 4, (GameState.menuCenterY
                    - (GameState.buttonHeight / 2)
                    + (GameState.buttonHeight * 2) + (GameState.buttonGap * 2))
                    + 2, (GameState.textWidth) + 4,
                    (GameState.buttonHeight) - 4, 10, 10);

            // Labels use BASELINE | LEFT anchoring, so each y below is the text's baseline and
            // each x lines up with the black boxes' left edge plus 4.
            g.setColor(234, 234, 234);
            g.drawString("Start", GameState.menuCenterX
                    - (GameState.menuCenterX / 7),
                    (GameState.menuCenterY) - (GameState.buttonHeight / 2)
                            - (GameState.buttonHeight * 2)
                            + 2, Graphics.BASELINE
                            | Graphics.LEFT);
            // The label is built each frame from soundOn, so toggling the flag changes the text on
            // the next paint without other state.
            g
                    .drawString(
                            "Sound "
                                    + (GameState.soundOn ? "On" : "Off"),
                            GameState.menuCenterX
                                    - (GameState.menuCenterX / 7),
                            (GameState.menuCenterY)
                                    - (GameState.buttonHeight / 2)
                                    - (GameState.buttonHeight)
                                    + GameState.buttonGap + 2,
                            Graphics.BASELINE | Graphics.LEFT);
            g.drawString("About Us", GameState.menuCenterX
                    - (GameState.menuCenterX / 7), (GameState.menuCenterY)
                    - (GameState.buttonHeight / 2) + (GameState.buttonGap * 2)
                    + 2, Graphics.BASELINE | Graphics.LEFT);
            g
                    .drawString("Help", GameState.menuCenterX
                            - (GameState.menuCenterX / 7),
                            (GameState.menuCenterY)
                                    - (GameState.buttonHeight / 2)
                                    + (GameState.buttonHeight)
                                    + (GameState.buttonGap * 3) + 2,
                            Graphics.BASELINE | Graphics.LEFT);
            g.drawString("Exit", GameState.menuCenterX
                    - (GameState.menuCenterX / 7), (GameState.menuCenterY)
                    - (GameState.buttonHeight / 2)
                    + (GameState.buttonHeight * 2) + (GameState.buttonGap * 4) + 2,
                    Graphics.BASELINE | Graphics.LEFT);
            break;
        // Draws a grey rounded panel inset 5 px on a black screen, then a darker title tab centred
        // at the top.
        case 4: // about us
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            g.setColor(128, 128, 128);
            g.fillRoundRect(5, 5, GameState.screenWidth - 10, GameState.screenHeight - 10, 10, 10);
            g.setColor(64, 64, 64);
            // The tab is sized from the textWidth left by the menu: with screenWidth 240 and
            // textWidth 54 it spans x 86 to 154, 68 wide and buttonHeight - 10 tall.
            g.fillRoundRect((GameState.screenWidth / 2)
                    - (GameState.textWidth / 2) - 7, 0, GameState.textWidth + 14,
                    GameState.buttonHeight - 10, 10, 10);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                    Font.SIZE_MEDIUM));
            g.setColor(255, 255, 255);
            // The title baseline uses whatever fontHeight held on entry: the menu's small plain
            // height the first time, then the bold small height stored just below on later frames.
            g.drawString("About Us", GameState.screenWidth / 2, GameState.fontHeight,
                    Graphics.BASELINE | Graphics.HCENTER);
            g.setColor(255, 255, 0);
            // Overwrites the shared fontHeight, and the body lines below are placed at multiples
            // of it: row n has its baseline at n * fontHeight.
            GameState.fontHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                    Font.SIZE_SMALL).getHeight();
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.drawString("Quick Soccer", GameState.screenWidth / 2,
                    GameState.fontHeight * 3, Graphics.BASELINE | Graphics.HCENTER);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.setColor(255, 255, 255);
            // Rows 5 to 11 leave row 4 empty as a gap under the highlighted line at row 3.
            g.drawString("Version 1.0", GameState.screenWidth / 2,
                    GameState.fontHeight * 5, Graphics.BASELINE | Graphics.HCENTER);
            g.drawString("Copyright : 2015", GameState.screenWidth / 2,
                    GameState.fontHeight * 6, Graphics.BASELINE | Graphics.HCENTER);
            g.drawString("Developed & Published", GameState.screenWidth / 2,
                    GameState.fontHeight * 7, Graphics.BASELINE | Graphics.HCENTER);
            g.drawString("By", GameState.screenWidth / 2, 
                    GameState.fontHeight * 8, Graphics.BASELINE | Graphics.HCENTER);
            g.drawString("Sample Studio Works", GameState.screenWidth
                    / 2, GameState.fontHeight * 9,
                    Graphics.BASELINE | Graphics.HCENTER);
            g.drawString("Pvt. Ltd.", GameState.screenWidth / 2,
                    GameState.fontHeight * 10, Graphics.BASELINE | Graphics.HCENTER);
            g.drawString("www.studio.example", GameState.screenWidth / 2,
                    GameState.fontHeight * 11, Graphics.BASELINE | Graphics.HCENTER);
            // Draws the Back box in the bottom-right corner using the shared textWidth and
            // buttonHeight.
            drawBackButton(g);
            break;
        case 5: // help
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            g.setColor(128, 128, 128);
            g.fillRoundRect(5, 5, GameState.screenWidth - 10, GameState.screenHeight - 10, 10, 10);
            // Unlike the About screen, Help sets fontHeight before any text is drawn, so every row
            // on this screen uses the small plain height from the first frame.
            GameState.fontHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
            g.setColor(64, 64, 64);
            g.fillRoundRect((GameState.screenWidth / 2)
                    - (GameState.textWidth / 2) - 7, 2, GameState.textWidth + 14,
                    GameState.buttonHeight - 10, 10, 10);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                    Font.SIZE_MEDIUM));
            g.setColor(255, 255, 255);
            // TOP anchoring here, unlike the About title's BASELINE, so moving the title up by 8
            // px lifts its top edge above the first text row.
            g.drawString("Help", GameState.screenWidth / 2,
                    GameState.fontHeight - 8, Graphics.TOP | Graphics.HCENTER);
            g.setColor(255, 255, 0);

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                    Font.SIZE_SMALL));
            g.setColor(255, 255, 255);
            // Body rows are TOP | LEFT at x 5, one per fontHeight from row 3 to row 11, so all
            // nine lines need fontHeight * 12 of screen height.
            g.drawString("Red Ball :Become Bouncy Ball", 5,
                    GameState.fontHeight * 3, Graphics.TOP
                            | Graphics.LEFT);
            g.drawString("Yellow Ball:Become Big Ball", 5,
                    GameState.fontHeight * 4, Graphics.TOP
                            | Graphics.LEFT);
            g.drawString("B/W Ball :Become Dull Ball", 5,
                    GameState.fontHeight * 5, Graphics.TOP
                            | Graphics.LEFT);
            g.drawString("Green Ball :Become Small Ball", 5,
                    GameState.fontHeight * 6, Graphics.TOP
                            | Graphics.LEFT);
            g.drawString("Blue Ball :Freeze Character", 5,
                    GameState.fontHeight * 7, Graphics.TOP
                            | Graphics.LEFT);
            g.drawString("Use Left/Right arrow key to", 5,
                    GameState.fontHeight * 8, Graphics.TOP
                            | Graphics.LEFT);
            g.drawString("Move Character", 5, GameState.fontHeight * 9,
                    Graphics.TOP | Graphics.LEFT);
            g.drawString("Use Up arrow key to Jump", 5,
                    GameState.fontHeight * 10, Graphics.TOP
                            | Graphics.LEFT);
            g.drawString("Use Fire key to Kick", 5,
                    GameState.fontHeight * 11, Graphics.TOP
                            | Graphics.LEFT);

            drawBackButton(g);
            break;
        case 6: // match in progress
            // All match drawing is delegated. This state does not call drawSoftKeys, so no
            // soft-key bar appears during play.
            drawGameField(g);
            break;
        case 7: // lost
            // The three result states and the pause state share one layout: background fill, a
            // centred picture loaded by path, then the soft-key bar, whose labels depend on the
            // state.
            g.setColor(32, 97, 135);
            g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            g.drawImage(GameState.loadImage("/lost.png"),
                    (GameState.screenWidth / 2),
                    (GameState.screenHeight / 2), g.VCENTER | g.HCENTER);
            drawSoftKeys(g);
            break;
        case 8: // draw
            g.setColor(32, 97, 135);
            g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            g.drawImage(GameState.loadImage("/draw.png"),
                    (GameState.screenWidth / 2),
                    (GameState.screenHeight / 2), g.VCENTER | g.HCENTER);
            drawSoftKeys(g);
            break;
        case 9: // won
            g.setColor(32, 97, 135);
            g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            g.drawImage(GameState.loadImage("/won.png"),
                    (GameState.screenWidth / 2),
                    (GameState.screenHeight / 2),
                    g.VCENTER | g.HCENTER);
            drawSoftKeys(g);
            break;
        case 10: // paused
            g.setColor(32, 97, 135);
            g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            g.drawImage(GameState.loadImage("/pause.png"),
                    (GameState.screenWidth / 2),
                    (GameState.screenHeight / 2),
                    g.VCENTER | g.HCENTER);
            drawSoftKeys(g);
            break;
        // Shows both teams side by side at the quarter and three-quarter points, with arrows,
        // frames, a highlight on the chosen side and the soft keys.
        case 11: // team selection
            g.setColor(32, 97, 135);
            g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            g.setColor(255, 255, 255);
            g
                    .setFont(Font.getFont(Font.FACE_SYSTEM,
                            Font.STYLE_BOLD, Font.SIZE_SMALL));
            // The file number is the selection plus one, so leftSelection 2 loads "/img2 (3).png".
            tempImage = GameState.loadImage("/img2 ("
                    + (GameState.leftSelection + 1) + ").png");
            // x is the quarter line plus half the width of the chosen team's flag image, and y is
            // screenHeight/2 - screenHeight/5. With screenWidth 240 and a 20 px flag, x is 60 + 10
            // = 70.
            g.drawImage(tempImage,
                    ((GameState.screenWidth / 4) + (GameState.leftTeamImages[GameState.leftSelection]
                            .getWidth() / 2)),
                    ((GameState.screenHeight / 2) - (GameState.screenHeight / 5)),
                    g.VCENTER | g.HCENTER);
            // "You" sits above the picture at twice the fifth-height offset minus 10. The country
            // name below it is read from countryNames at the same index as the picture.
            g.drawString("You",
                    ((GameState.screenWidth / 4) + (GameState.leftTeamImages[GameState.leftSelection]
                            .getWidth() / 2)),
                    ((GameState.screenHeight / 2)
                            - ((GameState.screenHeight / 5) * 2) - 10),
                    g.HCENTER | g.TOP);
            g
                    .drawString(
                            GameState.countryNames
                                    .elementAt(GameState.leftSelection)
                                    .toString(),
                            ((GameState.screenWidth / 4) + (GameState.leftTeamImages[GameState.leftSelection]
                                    .getWidth() / 2)),
                            ((GameState.screenHeight / 2)),
                            g.TOP | g.HCENTER);

            tempImage = GameState.loadImage("/img2 ("
                    + (GameState.rightSelection + 1) + ").png");
            // The right picture is mirrored horizontally, so both figures face the middle of the
            // screen.
            tempImage = Image.createImage(tempImage, 0, 0, tempImage
                    .getWidth(), tempImage.getHeight(), Sprite.TRANS_MIRROR);
            // getWidth() binds tighter than the subtraction, so x is the three-quarter line minus
            // half the flag width. With screenWidth 240 and a 20 px flag, x is 180 - 10 = 170.
            g.drawImage(tempImage,
                    ((GameState.screenWidth - (GameState.screenWidth / 4)) 
                            - (GameState.rightTeamImages[GameState.rightSelection])
                                    .getWidth() / 2),
                    ((GameState.screenHeight / 2) 
                            - (GameState.screenHeight / 5)),
                    g.VCENTER | g.HCENTER);
            g.drawString("Opponent",
                    ((GameState.screenWidth - (GameState.screenWidth / 4)) 
                            - ((GameState.rightTeamImages[GameState.rightSelection])
                                    .getWidth() / 2)),
                    (((GameState.screenHeight / 2)
                            - ((GameState.screenHeight / 5) * 2))) - 10,
                    g.HCENTER | g.TOP);
            g.drawString(GameState.countryNames.elementAt(
                    GameState.rightSelection).toString(),
                    (((GameState.screenWidth
                            - (GameState.screenWidth / 4) 
                            - ((GameState.rightTeamImages[GameState.rightSelection])
                            .getWidth() / 2)))),
                    ((GameState.screenHeight / 2)), g.TOP | g.HCENTER);

            //left team
            if (GameState.leftSelection != 0)
                g
                        .drawImage(GameState.arrowImage, (GameState.screenWidth / 4)
                                + GameState.arrowImage.getWidth() * 2 - 5,
                                GameState.screenHeight - GameState.screenHeight / 3 - GameState.arrowImage.getHeight() / 2,
                                g.TOP | g.LEFT);
            // With the check above, leftSelection 0 omits the unmirrored figure and 5 omits the
            // mirrored one. The right team follows the same rule.
            if (GameState.leftSelection != 5)
                g.drawImage(Image.createImage(GameState.arrowImage, 0,
                        0, GameState.arrowImage.getWidth(),
                        GameState.arrowImage.getHeight(),
                        Sprite.TRANS_MIRROR_ROT180),
                        (GameState.screenWidth / 4)
                                - GameState.arrowImage.getWidth() / 2
                                - 5,
                        GameState.screenHeight - GameState.screenHeight / 3
                                - GameState.arrowImage.getHeight() / 2,
                        g.TOP | g.LEFT);

            //right team
            if (GameState.rightSelection != 0)
                g
                        .drawImage(
                                GameState.arrowImage,
                                (GameState.screenWidth - (GameState.screenWidth / 4) + GameState.arrowImage
                                        .getWidth() / 2),
                                GameState.screenHeight - GameState.screenHeight / 3 - GameState.arrowImage.getHeight() / 2,
                                g.TOP | g.LEFT);

            // The right pair uses different spacing from the left: the plain arrow sits half an
            // arrow width right of the three-quarter line and the mirrored one two widths left of
            // it. With screenWidth 240 and a 10 px arrow, that is x 185 and 160; the left pair
            // lands at 75 and 50.
            if (GameState.rightSelection != 5)
                g.drawImage(Image.createImage(GameState.arrowImage, 0,
                        0, GameState.arrowImage.getWidth(),
                        GameState.arrowImage.getHeight(),
                        Sprite.TRANS_MIRROR_ROT180),
                        (GameState.screenWidth - (GameState.screenWidth / 4) 
                                - GameState.arrowImage.getWidth() * 2),
                        GameState.screenHeight - GameState.screenHeight / 3
                                - GameState.arrowImage.getHeight() / 2,
                        g.TOP | g.LEFT);

            // Each frame is 36 by 40 with its top-left 18 px left of and 20 px above the picture's
            // centre, so it centres on the figure drawn with VCENTER | HCENTER.
            g.setColor(255, 255, 255);
            g.drawRect((GameState.screenWidth / 4)
                    + (GameState.leftTeamImages[GameState.leftSelection].getWidth() / 2) - 18,
                    ((GameState.screenHeight / 2) - (GameState.screenHeight / 5)) - 20, 36, 40);
            g
                    .drawRect(
                            ((GameState.screenWidth - (GameState.screenWidth / 4)) - (GameState.rightTeamImages[GameState.rightSelection])
                                    .getWidth() / 2) - 18,
                            ((GameState.screenHeight / 2) - (GameState.screenHeight / 5)) - 20,
                            36, 40);

            // The highlight is 46 by 50, 5 px larger on every side than the fixed frame; menuIndex
            // 1 marks the left team, 2 the right, and any other value adds nothing.
            switch (GameState.menuIndex) {
            case 1: // left team highlighted
                g.drawRect((GameState.screenWidth / 4) + (GameState.leftTeamImages[GameState.leftSelection]
                        .getWidth() / 2) - 23, ((GameState.screenHeight / 2) - (GameState.screenHeight / 5)) - 25, 46, 50);
                break;
            case 2: // right team highlighted
                g.drawRect(
                        ((GameState.screenWidth - (GameState.screenWidth / 4)) 
                                - (GameState.rightTeamImages[GameState.rightSelection])
                                        .getWidth() / 2) - 23,
                        ((GameState.screenHeight / 2) - (GameState.screenHeight / 5)) - 25, 46, 50);
                break;
            }
            drawSoftKeys(g);
            // Drops the last loaded picture so it is not kept until the next use of the field.
            tempImage = null;
            break;
        }
    }

    /**
     * Draws a match frame in layers: ground, the back of both goals, team flags, scores and clock,
     * then every body, then the goal nets, the corner flag and the sound icon. Banners come last
     * so they cover everything.
     */
    private void drawGameField(Graphics g) {
        bodyCount = getBodyCount();
        bodies = getBodies();                      
        // Centred on the clip size instead of the screen size, so the ground follows whatever clip
        // the Graphics object arrives with.
        g.drawImage(GameState.groundImage, g.getClipWidth() / 2,
                g.getClipHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
      //left goal
        g.drawImage(GameState.leftGoalImages[0], -GameState.leftGoalImages[0]
                .getWidth()
                / 3 + 10, GameState.screenHeight - GameState.screenHeight/6 - GameState.leftGoalImages[0].getHeight(), 
                Graphics.TOP | Graphics.LEFT);
        // Both goals are pushed partly off-screen by a third of their width; the net layer drawn
        // after the bodies uses the same positions, so bodies appear between the two layers.
        g.drawImage(GameState.rightGoalImages[0], 
                (GameState.screenWidth
                - GameState.rightGoalImages[1].getWidth()) - 10
                + GameState.rightGoalImages[0].getWidth()/3,
                GameState.screenHeight - GameState.screenHeight/6  - GameState.rightGoalImages[0].getHeight(), 
                Graphics.TOP | Graphics.LEFT);
        
        //Draw Teams
        g.drawImage(GameState.leftTeamImages[GameState.leftSelection], 1, 1, 
                Graphics.TOP | Graphics.LEFT);
        // The left flag is fixed at (1, 1) and the right flag's right edge touches the screen
        // edge; the scores are placed against these widths.
        g.drawImage(GameState.rightTeamImages[GameState.rightSelection],
                (GameState.screenWidth
                - GameState.rightTeamImages[GameState.rightSelection].getWidth()),
                1, 
                Graphics.TOP | Graphics.LEFT);

        // The digit strip holds 11 equal cells side by side; with a 110 px strip each cell is 10
        // px wide.
        int digitWidth = GameState.digitsImage.getWidth()/11;
        //Draw Scores
        drawNumber(g, GameState.playerScore, GameState.leftTeamImages[GameState.leftSelection].getWidth() + 2, 1);
        // Right-aligned against the right flag: screenWidth 240, a 20 px flag and score 12 in 10
        // px cells give x = 240 - 20 - 20 - 5 = 195.
        drawNumber(g, GameState.opponentScore, (GameState.screenWidth - GameState.rightTeamImages[GameState.rightSelection].getWidth())
        		- ((""+GameState.opponentScore).length()*digitWidth) - 5, 1);

        //Draw remaining time
        int timeRemaining = (int)(GameState.levelSeconds - ((System.currentTimeMillis() - GameState.levelStartTime)/1000));
        if(timeRemaining < 0)
        	timeRemaining = 0;
        // Clamping above keeps the value non-negative, so drawNumber never meets a '-' character.
        // Starting one cell left of centre centres a two-digit clock.
        drawNumber(g, timeRemaining, GameState.screenWidth/2 - digitWidth,  1);

        // Walks the cached bodies; bodies with one point are balls or the target, and bodies with
        // more points are the player and the keeper.
        g.setColor(0, 0, 0);
        //for every body
        for (int b = 0; b < bodyCount; b++) {
            PhysicsBody body = bodies[b];

            Vector2[] points = body.getPoints();
            // A one-point body is drawn as an image whose top-left is its position minus the
            // radius on both axes.
            if (points.length == 1) {
                // The size is shifted right by 12 bits, so a size of 40960 gives a radius of 10.
                final int radius = (body.getKind().getSize() >> 12);
                g.setColor(0);

                // draw ball effect
                if (body.getKind().equals(GameState.TARGET) && GameState.targetVisible) {
                    // The target effect is drawn before the ball image, so the ball sits on top of
                    // it; ballCycle picks the power-bar frame.
                    g.drawImage(GameState.powerBarImages[GameState.ballCycle],
                            body.getPosition().getX() - radius,
                            body.getPosition().getY() - radius, Graphics.TOP 
                            | Graphics.LEFT);
                }
                // draw ball, sprite set chosen by ball mode
                if (body.getKind() == GameState.BALL_A
                        || body.getKind() == GameState.BALL_C
                        || body.getKind() == GameState.BALL_B) {
                    // animFrameA runs 0 to 2, so stage 2 uses ball images 0 to 2, stage 1 uses 6
                    // to 8, and any other stage uses 3 to 5.
                    switch (GameState.ballStage) {
                    case 1:
                        g.drawImage(GameState.ballImages[GameState.animFrameA + 6], 
                                body.getPosition().getX() - radius,
                                body.getPosition().getY() - radius, Graphics.TOP 
                                | Graphics.LEFT);
                        break;
                    case 2:
                        g.drawImage(GameState.ballImages[GameState.animFrameA], 
                                body.getPosition().getX() - radius,
                                body.getPosition().getY() - radius, Graphics.TOP 
                                | Graphics.LEFT);
                        break;
                    default:
                        g.drawImage(GameState.ballImages[GameState.animFrameA + 3],
                                body.getPosition().getX() - radius,
                                body.getPosition().getY() - radius, Graphics.TOP
                                | Graphics.LEFT);
                        break;
                    }
                }
            } else {
            	//Draw players					
            	if(GameState.goalDisabled || GameState.playerDisabled)
            		tempImage = GameState.loadImage("/freeze.png");
                // The body image comes first and the team flag goes over it at the same corner, so
                // the flag covers the figure where they overlap.
                if (body.getKind() == GameState.PLAYER) {
                    g.drawImage(GameState.playerImages[GameState.animFrameB],
                            points[0].getX(),
                            points[0].getY(), Graphics.TOP | Graphics.LEFT);
                    g.drawImage(GameState.leftTeamImages[GameState.leftSelection],
                            points[0].getX(),
                            points[0].getY(), Graphics.TOP | Graphics.LEFT);
                    // This follows the same rule as the keeper: playerDisabled guarantees the freeze
                    // image was loaded for this body before it is drawn here.
                    if(GameState.playerDisabled)
                    	g.drawImage(tempImage, points[0].getX(), points[0].getY(), 
                            Graphics.TOP | Graphics.LEFT);
                    // The kick image is placed at the fourth point, 5 px lower, so a PLAYER body
                    // must have at least four points while firing is set. A new image is loaded
                    // for each frame in which it is drawn.
                    if(GameState.firing){
	                	g.drawImage(GameState.loadImage("/k"+GameState.animFrameA+".png"), points[3].getX(), points[3].getY()+5, 
	                			Graphics.TOP | Graphics.LEFT);
	                }
                }
                // The keeper gets the same layering as the player, but with the right team's flag.
                if (body.getKind() == GameState.GOAL) {
                    g.drawImage(GameState.keeperImages[GameState.animFrameB],
                            points[0].getX(),
                            points[0].getY(), Graphics.TOP | Graphics.LEFT);
                    g.drawImage(GameState.rightTeamImages[GameState.rightSelection],
                            points[0].getX(),
                            points[0].getY(), Graphics.TOP | Graphics.LEFT);
                    // tempImage is loaded only while goalDisabled or playerDisabled is set, and it is
                    // reset to null after every body. This mirrored copy therefore relies on the
                    // goalDisabled check above having loaded it for this same body.
                    if(GameState.goalDisabled)
                    	g.drawImage(Image.createImage(tempImage, 0, 0, tempImage.getWidth(), tempImage.getHeight(), Sprite.TRANS_MIRROR), 
                    			points[0].getX(), points[0].getY(), Graphics.TOP | Graphics.LEFT);
                }
                // Cleared after each multi-point body, so the next body only sees an image loaded
                // during its own pass.
                tempImage = null;
            }
        }

        // draw net  
        g.drawImage(GameState.leftGoalImages[1],
        		-GameState.leftGoalImages[0].getWidth()/3 + 10,
        		GameState.screenHeight - GameState.screenHeight/6 - GameState.leftGoalImages[1].getHeight(), 
        		Graphics.TOP | Graphics.LEFT);
        // The front nets are drawn after the bodies at the back layer's offsets, so the ball and
        // figures look as if they are inside the goals.
        g.drawImage(GameState.rightGoalImages[1],
                (GameState.screenWidth
                - GameState.rightGoalImages[1].getWidth()) - 10
                + GameState.rightGoalImages[1].getWidth()/3,
                GameState.screenHeight - GameState.screenHeight/6  - GameState.rightGoalImages[1].getHeight(), 
                Graphics.TOP | Graphics.LEFT);

        //Corner flag
        g.drawImage(GameState.cornerImage,
                (GameState.screenWidth) - GameState.cornerImage.getWidth(),
                GameState.screenHeight - GameState.cornerImage.getHeight(),
                Graphics.TOP | Graphics.LEFT);
        
        //Draw Sound icon
        if(GameState.soundOn){
        	// Icon 0 shows while sound is on and icon 1 while it is off, each with its bottom edge
        	// on the screen's bottom edge.
        	g.drawImage(GameState.soundButtonImages[0], 0, GameState.screenHeight - GameState.soundButtonImages[0].getHeight(), Graphics.TOP 
                | Graphics.LEFT);
        }else{
        	g.drawImage(GameState.soundButtonImages[1], 0, GameState.screenHeight - GameState.soundButtonImages[1].getHeight(), Graphics.TOP 
                | Graphics.LEFT);
        }

        // draw frame counter
        final int ticks = 1;
        // Frames advance only when the counter has passed 1, which happens on every third call:
        // the counter goes 0, 1, 2, then the frames step and it resets. animFrameA cycles 0, 1, 2
        // and animFrameB cycles 0 to 3.
        if (GameState.animTickCount > ticks) {
            if (GameState.animFrameA > 1) {
                GameState.animFrameA = 0;
            } else {
                GameState.animFrameA++;
            }
            if (GameState.animFrameB > 2) {
                GameState.animFrameB = 0;
            } else {
                GameState.animFrameB++;
            }
            GameState.animTickCount = 0;
        } else {
            GameState.animTickCount++;
        }
        // The banner is drawn last so it covers the field. scoreStage 1 adds "/goalp2.png" over
        // the right goal and 2 adds "/goalp1.png" over the left goal; any other value draws
        // nothing.
        if(GameState.scoreAnimating){
        	// The banner images are loaded by path on each frame the animation is active, and they
        	// are drawn after the counters are updated.
        	if(GameState.scoreStage == 1){
        		g.drawImage(GameState.loadImage("/goal0.png"), GameState.screenWidth/2, GameState.screenHeight/2,
        				Graphics.VCENTER | Graphics.HCENTER);
        		g.drawImage(GameState.loadImage("/goalp2.png"), 
        				(GameState.screenWidth
        				- GameState.rightGoalImages[1].getWidth()) - 10
        				+ GameState.rightGoalImages[1].getWidth()/3,
        				GameState.screenHeight - GameState.screenHeight/6  - GameState.rightGoalImages[1].getHeight(), 
        				Graphics.TOP | Graphics.LEFT);
        	}else if(GameState.scoreStage == 2){
        		g.drawImage(GameState.loadImage("/goal1.png"), GameState.screenWidth/2, GameState.screenHeight/2,
        				Graphics.VCENTER | Graphics.HCENTER);
        		g.drawImage(GameState.loadImage("/goalp1.png"), -GameState.rightGoalImages[1].getWidth()/3 + 10,
        				GameState.screenHeight - GameState.screenHeight/6 - GameState.leftGoalImages[1].getHeight(), 
        				Graphics.TOP | Graphics.LEFT);
        	}
        }
    }

    /**
     * Draws a non-negative integer one character at a time from the digit strip. Character c takes
     * cell c - '0', and glyphs are placed one cell apart, so with 10 px cells "25" draws cell 2 at
     * x and cell 5 at x + 10.
     */
    private static void drawNumber(Graphics g, int num, int x, int y) {
        String numstr = "" + num;
        char digit;
        for (int i = 0; i < numstr.length(); i++) {
        	// Multiplying before dividing by 11 keeps integer rounding to a single division; when
        	// the width is an exact multiple of 11 it equals digit times the cell width.
        	digit = numstr.charAt(i);

        	//draw respective digit
        	g.drawRegion(GameState.digitsImage, (digit - 48)*GameState.digitsImage.getWidth()/11, 
        			0, GameState.digitsImage.getWidth()/11, GameState.digitsImage.getHeight(), 
        			Sprite.TRANS_NONE, x + i*GameState.digitsImage.getWidth()/11, y, 0);
        }
    }

    /**
     * Draws a black Back box against the bottom-right corner, textWidth wide and buttonHeight
     * tall, and starts it 5 px right of screenWidth - textWidth.
     */
    private static void drawBackButton(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL));
        String sBack = "Back";
        g.setColor(0, 0, 0);
        g
                .fillRect(GameState.screenWidth - GameState.textWidth + 5,
                        GameState.screenHeight - GameState.buttonHeight + 5, GameState.textWidth, GameState.buttonHeight);
        g.setColor(255, 255, 255);
        // Centres "Back" on screenWidth - textWidth/2: with screenWidth 240, textWidth 54 and
        // charWidth 6, x = 240 - 27 - 12 = 201.
        g
                .drawString(
                        sBack,
                        (GameState.screenWidth - GameState.textWidth / 2)
                                - (sBack.length() * GameState.charWidth) / 2,
                        (GameState.screenHeight - GameState.buttonHeight) + 5, Graphics.LEFT
                                | Graphics.TOP);
    }

    /**
     * Draws a black bar along the bottom and labels it for the current state; any state not tested
     * below gets only the Menu label.
     */
    private static void drawSoftKeys(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL));
        g.setColor(0, 0, 0);
        // All labels use this bar's top edge as their y, so they share one row.
        g.fillRect(0, GameState.screenHeight - GameState.buttonHeight,
                GameState.screenWidth, GameState.buttonHeight);
        // Left labels are offset by a third: for "Next" with textWidth 54 and charWidth 6, x = 18
        // - 8 = 10.
        if(GameState.state == 9){ // won
        	String sNext = "Next";
            g.setColor(255, 255, 255);
            g.drawString(sNext, GameState.textWidth / 3 -
                    (sNext.length() * GameState.charWidth) / 3, 
                    GameState.screenHeight - GameState.buttonHeight, Graphics.LEFT | Graphics.TOP);
        }
        if(GameState.state == 7){ // lost
        	String sRetry = "Retry";
            g.setColor(255, 255, 255);
            g.drawString(sRetry, GameState.textWidth / 3 -
                    (sRetry.length() * GameState.charWidth) / 3, 
                    GameState.screenHeight - GameState.buttonHeight, Graphics.LEFT | Graphics.TOP);
        }
        if(GameState.state == 8){ // draw
        	String sRetry = "Retry";
            g.setColor(255, 255, 255);
            g.drawString(sRetry, GameState.textWidth / 3 -
                    (sRetry.length() * GameState.charWidth) / 3, 
                    GameState.screenHeight - GameState.buttonHeight, Graphics.LEFT | Graphics.TOP);
        }
        // Pause has three labels of its own at the left edge, centre and right edge. The generic
        // Menu label further down is skipped for this state, so only one "Menu" appears.
        if(GameState.state == 10){ // paused
        	String sResume = "Resume";
            g.setColor(255, 255, 255);
            g.drawString(sResume, 0,
            		GameState.screenHeight - GameState.buttonHeight, Graphics.LEFT | Graphics.TOP);
        	String sHelp = "Help";
            g.setColor(255, 255, 255);
            g.drawString(sHelp, (GameState.screenWidth / 2) + 5,
            		GameState.screenHeight - GameState.buttonHeight, Graphics.TOP | Graphics.HCENTER);
            String sMenu = "Menu";
            g.setColor(255, 255, 255);
            g.drawString(sMenu, GameState.screenWidth - 5,
            		GameState.screenHeight - GameState.buttonHeight, Graphics.TOP | Graphics.RIGHT);
        }
        // During a match "Pause" takes the right-hand position that Menu uses elsewhere, and the
        // sound label is built from soundOn in lower case.
        if(GameState.state == 6){ // match in progress
        	String sPause = "Pause";
            g.setColor(255, 255, 255);
            g.drawString(sPause, GameState.screenWidth - (GameState.textWidth / 2) -
                    (sPause.length() * GameState.charWidth) / 2, 
                    GameState.screenHeight - GameState.buttonHeight, Graphics.TOP | Graphics.LEFT);
        	String sSound = "Sound "+(GameState.soundOn ? "on" : "off");
            g.setColor(255, 255, 255);            
            g.drawString(sSound, GameState.textWidth / 3 -
                    (sSound.length() * GameState.charWidth) / 3, 
                    GameState.screenHeight - GameState.buttonHeight, Graphics.TOP | Graphics.LEFT);
        }
        // "Play" is centred on textWidth/2: 27 - 12 = 15 with textWidth 54 and charWidth 6.
        if(GameState.state == 11){ // team selection
        	String sPlay = "Play";
            g.setColor(255, 255, 255);
            g.drawString(sPlay, GameState.textWidth / 2 -
                    (sPlay.length() * GameState.charWidth) / 2, 
                    GameState.screenHeight - GameState.buttonHeight, Graphics.LEFT | Graphics.TOP);
        }
        // Menu is added on the right for every state except the match and pause, including states
        // that have no other label.
        if(GameState.state != 6 && GameState.state != 10){
        	String sMenu = "Menu";
            g.setColor(255, 255, 255);
            g.drawString(sMenu, GameState.screenWidth - (GameState.textWidth / 2) -
                    (sMenu.length() * GameState.charWidth) / 2, 
                    GameState.screenHeight - GameState.buttonHeight, Graphics.LEFT | Graphics.TOP);
        }
    }
}
