/*
 * Runs either the level-select menu or one level of a ladder-hopping game, depending on whether
 * the level selected in GameProgress is 0. showLevel builds the menu or calls resetLevel, which
 * loads images and puts the hero, a hidden look-around sprite and the level's ladders into a
 * LayerManager. keyPressed starts a jump after alignToLadder finds the nearest ladder in the
 * chosen direction, and marks the ladder being left. update applies gravity, lands the hero,
 * removes the ladder it left, scrolls the view, counts the score and detects the end of the level;
 * paint draws the layers and the completion dialog.
 */
package vellania;

import com.rennolix.efw.manager.ActionCommand;
import com.rennolix.efw.manager.EMidlet;
import com.rennolix.efw.manager.NetworkManager;
import com.rennolix.efw.manager.ScreenItem;
import com.rennolix.efw.manager.SettingManager;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Actor;
import unnamed.Component;
import unnamed.Dialog;
import unnamed.FontRenderer;
import unnamed.FrameData;
import unnamed.GameProgress;
import unnamed.ImageCache;
import unnamed.InputManager;
import unnamed.Label;
import unnamed.Localizer;
import unnamed.ScreenInfo;
import unnamed.SettingEntry;
import unnamed.TiledImage;
import unnamed.TouchRegion;

public final class GameScreen extends ScreenItem {
    private LayerManager layers;
    /**
     * Ladders of the current level, in the order of JumpConstants.ladderPositions; indexes are
     * shared with hit, so removing one means hit is reallocated.
     */
    private Vector ladders;
    private PlayerSprite hero;
    /**
     * Hidden 15x15 sprite that marks the look-around position; while lookingAround is set the view
     * follows it and held arrow keys move it 10 pixels per update.
     */
    private Sprite ghost;
    /**
     * Holds only the last ladder built by resetLevel; the loops use local references taken from
     * ladders.
     */
    private Ladder ladder;
    private Dialog dialog;
    /**
     * Static, like jumpSpeed, velocityX, velocityY and currentLevel, so these values are shared by
     * every GameScreen instance.
     */
    private static Random random;

    private LevelMenu menu;

    private Image background;
    private Image heroImage;
    private Image ladderImage;
    private Image freeImage;
    
    /**
     * Top-left of the ladder the hero stands on, found by alignToLadder; -10 until one is found.
     */
    private int heroLadderX = -10;
    private int heroLadderY = -10;

    /**
     * Top-left of the ladder chosen as jump target; the landing tests in update compare the hero
     * against targetY.
     */
    private int targetX = -10;
    private int targetY = -10;
    private int heroCenterX;
    private int heroCenterY;
    private int ladderCenterX;
    private int ladderCenterY;
    /**
     * Added to velocityY on every update while airborne; resetLevel sets it to 1.
     */
    private int gravity;  
    /**
     * Update ticks left before a key can act again; each jump sets it to 10.
     */
    private int cooldown;
    /**
     * Pixel gaps to the target found by alignToLadder, used to size the next jump's starting
     * velocity.
     */
    private int rightDistance;
    private int verticalDistance;
    private int leftDistance;
    private static int jumpSpeed;
    private static int velocityX;
    private static int velocityY;
    /**
     * Index in ladders of the ladder the hero stands on.
     */
    private int ladderIndex;
    /**
     * Updates counted since a ladder was hit; the hit ladder is removed once this exceeds 4.
     */
    private int fallTimer = 0;
    /**
     * Direction of the current jump as shown by its velocity: 1 right, 2 left, 3 up, 4 down, 0
     * before any jump.
     */
    private int direction;

    /**
     * Grows by one every 20 updates, so a lower value means a faster level; it is turned into the
     * saved level score on completion.
     */
    private int score; 
    /**
     * Counts down from 20 between score increments.
     */
    private int timer;
    private static int currentLevel =1;
    
    /**
     * Set when a ladder is marked hit and cleared when it is removed; while set, fallTimer
     * advances.
     */
    private boolean hitFlag = false;
    /**
     * Set by update when only one ladder remains; from then on the confirm key saves the score and
     * moves on, and paint shows the completion dialog.
     */
    private boolean levelDone;    
    private boolean lookingAround;
    private boolean levelLoaded;
    private boolean winAnimStarted = false;
    /**
     * Set together with levelDone; on the last level it makes update open the win screen.
     */
    private boolean allCleared;
    private boolean firstFound;
    
    /**
     * Gates key input and enables landing on a ladder in update; cleared when a jump starts.
     */
    private boolean onGround;    
    /**
     * Results of the last alignToLadder check for each direction; only resetLevel or a later
     * successful check sets them back to true.
     */
    private boolean canJumpRight;
    private boolean canJumpLeft;
    private boolean canJumpUp;
    private boolean canJumpDown;
    
    /**
     * Direction of the latest jump, set on every update from heroState; keyPressed refuses a jump
     * straight back the opposite way.
     */
    private boolean jumpedRight;
    private boolean jumpedLeft;
    private boolean jumpedDown;    
    private boolean jumpedUp;
    
    /**
     * Jump animation selector: 1 left, 2 right, 3 up, 4 down, 0 none yet.
     */
    private int heroState;
    /**
     * Parallel to ladders; true for the ladder left by the current jump, which is skipped for
     * landing and removed after a delay.
     */
    private boolean[] hit;    
    
    /**
     * False while showLevel rebuilds the level, so update returns early in between.
     */
    private boolean running;

    /**
     * Level 0 builds the level-select menu; any positive value loads a level, but which level is
     * read from GameProgress, not from the argument. Negative values do nothing.
     */
    public void showLevel(int level) {
        switch (level) {
            case 0: // вход 
                menu = new LevelMenu("level_select");
                menu.clearItems();
                menu.setFont("space"); 
                TouchRegion region = new TouchRegion();
                region.setBounds(50, 40, 80, 870);
                region.setType(6);
                menu.setLayout(region);
                menu.setLayout(true, 270, 270);
                menu.lockIcon = new Component("/img/1.png");
                menu.openIcon = new Component("/img/2.png");
                // One menu item per entry in FrameData.levels; item i stands for level i+1.
                int levelCount = FrameData.levels.length;

                for (int i = 0; i < levelCount; i++) {
                    Label item = new Label("" + i);
                    StringBuffer caption = new StringBuffer(Localizer.getString("level") + " ");
                    caption.append(i + 1);

                    // When NetworkManager reports stage 0, items from the fourth on show BUY
                    // instead of the stored score.
                    if (NetworkManager.getInstance().stage == 0 && i > 2) {
                        caption.append(" - ");
                        caption.append("BUY");
                    } else {
                        caption.append("-");
                        caption.append(getLevelScore(i + 1));
                    }

                    item.setCaption("  " + caption);
                    item.setSelectedBackground(menu.openIcon);

                    // Levels below Midlet.lastLevelValue are unlocked; e.g. with lastLevelValue 3,
                    // items 0 to 2 are enabled and the rest are disabled and get the lock icon.
                    if (i < Midlet.lastLevelValue) {
                        item.setBackground(menu.openIcon);
                    } else {
                        item.setEnabled(false);
                        item.setBackground(menu.lockIcon);
                    }

                    item.setSelectedBorderWidth(2);
                    item.setSelectedBorderColor(0x9933cc);
                    int width = FontRenderer.getInstance().stringWidth(item.getCaption());
                    // Item width is the icon width plus the caption width, so the caption fits
                    // beside the icon.
                    item.setSize(menu.openIcon.getWidth() + width, menu.openIcon.getHeight());

                    // Selecting the item issues SETCURRENTLEVEL with the one-based level number as
                    // text.
                    ActionCommand command = new ActionCommand(item,
                            "SETCURRENTLEVEL", "" + (i + 1));

                    item.setListener(new LevelClickListener(menu, item, command));

                    menu.addWidget(item);
                }
                
                TiledImage bgImage = new TiledImage("bg", "/res/framework/images/main_menu.png");
                bgImage.setTiled(false);
                bgImage.setPosition(0, 0);
                menu.addWidget(bgImage);               
                
            break;
        }

        // running is cleared so update returns early while resetLevel replaces the layers and
        // ladders.
        if (level > 0) {
            menu = null;
            running=false;                      
            currentLevel = GameProgress.getInstance().getSelectedLevel();
            resetLevel();
            running=true;
        }
    }

    /**
     * Rebuilds all level state for currentLevel: flags, counters and physics values, then images,
     * sprites and ladders; a level restart also runs it, after releaseResources.
     */
    private void resetLevel() {
        levelLoaded = false;
        lookingAround = false;
        winAnimStarted = false;
        allCleared = false;
        
        canJumpRight=true;
        canJumpLeft=true;
        canJumpUp=true;
        canJumpDown=true;
        
        onGround = true;        
        levelDone = false;
        jumpedUp=false;
        jumpedDown=false;
        jumpedRight=false;
        jumpedLeft=false;
        
        // Starting airborne makes the first update snap the hero onto a ladder it overlaps, or let
        // it fall under gravity if it overlaps none.
        PlayerSprite.airborne = true;
        ladders = new Vector();
        score = 0;
        timer= 0 ;
        cooldown = 10;
        jumpSpeed= 6;
        gravity= 1;
        rightDistance=0;
        verticalDistance=0;
        leftDistance=0;
        heroCenterX=0;
        heroCenterY=0;
        ladderCenterX=0;
        ladderCenterY=0;
        
        velocityY=0;
        direction = 0;

        // One background per band of ten levels: 1-10, 11-20 and 21-30.
        switch (currentLevel) {
        case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10:
        background = ImageCache.getInstance().loadImage("/images/fon1/sky.png");
        break;    
        case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20: 
        background = ImageCache.getInstance().loadImage("/images/fon1/sky2.png");
        break;        
        case 21: case 22: case 23: case 24: case 25: case 26: case 27: case 28: case 29: case 30:
        background = ImageCache.getInstance().loadImage("/images/fon1/sky3.png");
        break;                  
        }
        
                
        // Load failures are printed and not rethrown.
        try {
            heroImage = Image.createImage("/images/hero.png");
            ladderImage = Image.createImage("/images/ladder.png");
            freeImage = Image.createImage("/images/free.png");

            
        } catch (IOException e) {
            e.printStackTrace();
        }

        layers = new LayerManager();       
       
        // Hero frames are 30x30; the collision box is the 5x5 square at offset (15,15) inside the
        // frame.
        hero = new PlayerSprite(heroImage, 30, 30);             
        hero.setPosition(FrameData.getStartX(currentLevel),FrameData.getStartY(currentLevel));
        hero.setVisible(true);     
        hero.defineCollisionRectangle(15, 15, 5, 5 );
        
        // Starts at the hero's position but stays hidden until look-around is switched on.
        ghost = new Sprite(freeImage, 15, 15);                
        ghost.setPosition(FrameData.getStartX(currentLevel),FrameData.getStartY(currentLevel));
        ghost.setVisible(false);  
        
        heroState=0;
        
        // LayerManager draws earlier appended layers on top, so the ghost is above the hero and
        // the hero above the ladders.
        layers.append(ghost);
        layers.append(hero);   
        
        
        // Each level's ladder table holds {x, y} pairs and is indexed by currentLevel-1.
        for(int i=0; i < JumpConstants.ladderPositions[currentLevel-1].length; i++) {
            int xPos = JumpConstants.ladderPositions[currentLevel-1][i][0];
            int yPos = JumpConstants.ladderPositions[currentLevel-1][i][1];
            ladder = new Ladder(ladderImage, 30, 30);
            ladder.setPosition(xPos, yPos);
            ladder.setFrame(0);
            
            ladder.setFrameSequence(Ladder.idleSequence);            
            ladders.addElement(ladder);          
        }
        
        
        
        // Appended in reverse, so ladder 0 ends up lowest among the ladders.
        for (int i = ladders.size() - 1; i >= 0; i--) {
            Ladder l = (Ladder) ladders.elementAt(i);
            layers.append(l);
        }        
        // the background is the bottom layer, so that it scrolls with the view window
        layers.append(new Sprite(background));
   
                
        levelLoaded = true;
        // randomizeFrames uses random, so it is created just before the call.
        random = new Random();
        randomizeFrames();       
        // hit must match ladders in length, since both are indexed together.
        hit = new boolean[ladders.size()];         
    }

    /**
     * In menu mode keys go to the menu; in a level, input is ignored during the cooldown and until
     * onGround is set again. Each jump key pair calls alignToLadder first and sets velocities only
     * if a target was found.
     */
    public void keyPressed(int keyCode) {
    if (GameProgress.getInstance().getSelectedLevel() == 0) {
    menu.onKey(keyCode);
    } else {
    if (cooldown > 0) return;
    if (onGround) { 
    switch (keyCode) {
    case 202:
    case 221:
    // Refused during look-around and right after a downward jump, so the hero cannot jump straight
    // back.
    if(!lookingAround && !jumpedDown) {
    direction=3;
    alignToLadder(direction);
    if (canJumpUp) {
    cooldown=10;
    int steps = 0;
    int remaining = Math.abs(verticalDistance);
    heroState = 3;
    // For the upward jump the collision box sits 10 pixels lower in the frame.
    hero.defineCollisionRectangle(15, 25, 5, 5 );
    PlayerSprite.airborne = true;
    // number of accelerating steps needed to cover the climb distance
    for (; (remaining -= steps * gravity) > 0; steps++) {}
    // With gravity 1 and a distance of 50, the loop subtracts 0, 1, ..., 10 and stops at steps 10
    // once the total 55 passes 50, giving velocityY -10.
    velocityY = -steps * gravity;
    velocityX = 0;
    onGround = false;
    // The hero still overlaps the ladder it stands on, so this marks that ladder as hit.
    checkLadderCollision();
    }
    }
    break;
    case 204:
    case 223:
    if(!lookingAround && !jumpedRight) {
    direction=2;
    alignToLadder(direction);
    if (canJumpLeft ) {
    cooldown=10;
    heroState = 1;
    velocityX=-jumpSpeed;       
    hero.defineCollisionRectangle(15, 15, 5, 5 );
    PlayerSprite.airborne = true;
    // velocityX is -6, so with gravity 1 this is -leftDistance/12 in integer division: a 60-pixel
    // gap gives velocityY -5.
    velocityY = -(gravity * -leftDistance) / (2 * velocityX);
    onGround = false;
    checkLadderCollision();
    }
    }
    break;		
    case 205:  
    case 225:       
    // After the level is done this key saves the score and advances; otherwise it restarts the
    // level.
    if(levelDone) {      
    // A low score gives a high saved value: e.g. score 50 on level 3 gives (550-50)*2 = 1000,
    // written only if the stored value is below 500*3 and, inside saveLevelScore, below 1000.
    if (score <= 550) {
    if ( getLevelScore(currentLevel) < (550 - score) * currentLevel ) {
    if (currentLevel > 0 && currentLevel <=10) {
    saveLevelScore(currentLevel, (550 - score) << 1);
    } else if (currentLevel >= 11 && currentLevel <= 20) {
    saveLevelScore(currentLevel, (550 - score) * 3);
    } else if (currentLevel >= 21) {
    saveLevelScore(currentLevel, (550 - score) * 3);
    }   
    }   
    } else {    
    // Above 550 a flat currentLevel*50 is saved, if the progress record's best score is lower.
    if (GameProgress.getInstance().getLevelRecord(currentLevel).getBestScore() < currentLevel * 50) {
    saveLevelScore(currentLevel, currentLevel * 50);
    }
    }
    // The stored setting, which may be higher than this run's value, is copied into the level
    // record.
    GameProgress.getInstance().getLevelRecord(currentLevel).setScore(getLevelScore(currentLevel));
    GameProgress.getInstance().getLevelRecord(currentLevel).save();
    // Unlocks the next level only when this level is the furthest unlocked one and more levels
    // exist; e.g. lastLevelValue 3 on level 3 becomes 4.
    if (Midlet.lastLevelValue < FrameData.levels.length && Midlet.lastLevelValue <= currentLevel) {
    Midlet.lastLevelValue++;
    } 
    EMidlet.getInstance().getSettings().put(new SettingEntry("lastlevel", Integer.toString(Midlet.lastLevelValue)));
    // Resources are released before the command runs.
    ActionCommand ac = new ActionCommand(this, "SETCURRENTLEVEL", "next");                    
    this.releaseResources();
    ac.execute();         
    } else {    
    // Restart: drop the current sprites and rebuild the same level.
    this.releaseResources();
    resetLevel();
    }
    break;      
    case 206:
    case 224:
    if (!lookingAround && !jumpedLeft) {
    direction=1;
    alignToLadder(direction);
    if (canJumpRight) {
    cooldown=10;
    heroState = 2;
    // With jumpSpeed 6 the next line gives -rightDistance/12, so a 60-pixel gap starts the arc at
    // velocityY -5.
    velocityX = jumpSpeed;       
    hero.defineCollisionRectangle(15, 15, 5, 5 );
    PlayerSprite.airborne = true;
    velocityY = -(gravity * rightDistance) / (2 * velocityX);
    onGround = false;
    checkLadderCollision();
    }
    }
    break;
    case 208:
    case 222:
    if(!lookingAround && !jumpedUp) {
    direction=4;
    alignToLadder(direction);     
    if (canJumpDown) {
    cooldown=10;
    heroState = 4;
    // A downward jump has no initial speed; gravity alone moves the hero down.
    velocityY=0;  
    velocityX = 0;
    hero.defineCollisionRectangle(15, 15, 5, 5 );
    PlayerSprite.airborne = true;
    onGround = false;
    checkLadderCollision();
    }
    }               
    break;
    case 212: 
    // Jump keys are refused while look-around is on; switching it on shows the ghost at the hero
    // and moves the view to it, unless the level is already done.
    lookingAround = !lookingAround;            
    if (lookingAround && !levelDone) {
    ghost.setVisible(true);
    ghost.setPosition(hero.getX(), hero.getY());
    Actor.centerViewOn(ghost, background, layers); 
    } else {
    ghost.setVisible(false);                
    }
    break;                             
    }
    }
    }
    }

    /**
     * Marks at most one ladder, the last in list order that the hero's collision box overlaps, as
     * hit and starts its hit animation; hitFlag starts the removal countdown in update.
     */
    private synchronized void checkLadderCollision() {        
    for (int i = ladders.size() - 1; i >= 0; i--) {
    Ladder ladder = (Ladder) ladders.elementAt(i);
    if (hero.collidesWith(ladder, false)) {            
    hit[i] = true;
    hitFlag=true;
    ladder.setFrameSequence(Ladder.hitSequence);
    break;    
    }
    }
    }

    /**
     * Touch input reaches the menu only in menu mode, after the base class has handled it.
     */
    public void pointerPressed(int px, int py) {
        super.pointerPressed(px, py);
        if (GameProgress.getInstance().getSelectedLevel() == 0) {
            menu.pointerPressed(px, py);
        }
    }

    public void pointerDragged(int px, int py) {
        super.pointerDragged(px, py);
        if (GameProgress.getInstance().getSelectedLevel() == 0) {
            menu.pointerDragged(px, py);
        }
    }

    public void pointerReleased(int px, int py) {
        super.pointerReleased(px, py);
        if (GameProgress.getInstance().getSelectedLevel() == 0) {
            menu.pointerReleased(px, py);
        }
    }

    /**
     * Finds the ladder under the hero, then the nearest ladder from it in direction dir (1 right,
     * 2 left, 3 up, 4 down), and sets the matching canJump flag and distance. Fields keep their
     * previous values when no ladder qualifies.
     */
    private void alignToLadder(int dir) {
        for (int i = ladders.size() - 1; i >= 0; i--) {
            Ladder l = (Ladder) ladders.elementAt(i);
            heroCenterX = hero.getX() + hero.getWidth() / 2;
            heroCenterY = hero.getY() + hero.getHeight() / 2;
            ladderCenterX = l.getX() + l.getWidth() / 2;
            ladderCenterY = l.getY() + l.getHeight() / 2;
            // The hero stands on a ladder when both share a centre x and the hero centre is 15
            // pixels above the ladder centre, which is where update places it: same x, 15 higher,
            // both 30 high.
            if (heroCenterX == ladderCenterX && heroCenterY + 15 == ladderCenterY) {
                ladderIndex = i;
                heroLadderX = l.getX();
                heroLadderY = l.getY();
            }
        }
        // Same row only: right takes the smallest x above heroLadderX, left the largest x below
        // it; firstFound seeds the target with the first candidate. E.g. ladders at x 30, 90 and
        // 150 with the hero on 90 give 150 to the right and 30 to the left.
        if (dir == 1 || dir == 2) {
            firstFound = true;
            for (int i = ladders.size() - 1; i >= 0; i--) {
                Ladder l = (Ladder) ladders.elementAt(i);
                if ((l.getY() == heroLadderY) && (i != ladderIndex)) {
                if (dir == 1 && l.getX() > heroLadderX ) {
                if (firstFound && l.getX() > heroLadderX) {
                targetX = l.getX();
                targetY = l.getY();
                firstFound = false;   
                }
                if (!firstFound && targetX > l.getX()) {
                targetX = l.getX();
                targetY = l.getY();
                }
                }
                if (dir == 2 && l.getX() < heroLadderX) {
                if (firstFound && l.getX() < heroLadderX) {
                targetX = l.getX();
                targetY = l.getY();
                firstFound = false;   
                }
                if (!firstFound &&  targetX < l.getX()) {
                targetX = l.getX();
                targetY = l.getY();
                }
                }   
                }
            }
        }
        // Same column only: up takes the largest y above the hero's ladder, down the smallest y
        // below it, i.e. the nearest one each way.
        if (dir == 3 || dir == 4) {
            firstFound = true;
            for (int i = ladders.size() - 1; i >= 0; i--) {
                Ladder l = (Ladder) ladders.elementAt(i);
                if ((l.getX() == heroLadderX) && (i != ladderIndex)) {
                if (dir == 3 && heroLadderY > l.getY()) {  
                    if (firstFound && heroLadderY > l.getY()) {
                    targetY = l.getY();
                    targetX = l.getX();
                    firstFound = false;   
                }
                if (!firstFound && targetY < l.getY()) {
                targetY = l.getY();
                targetX = l.getX();
                }
                }
                if (dir == 4 && heroLadderY < l.getY()) {
                if (firstFound && heroLadderY < l.getY()) {
                targetY = l.getY();
                targetX = l.getX();
                firstFound = false;   
                }
                if (!firstFound &&  targetY > l.getY()) {
                targetY = l.getY();
                targetX = l.getX();
                }
                }
                }
            }
        }
        // A target counts only if it is in line and on the correct side; otherwise this direction
        // is blocked, and if the last jump went this way the opposite direction is blocked too.
        switch (dir) { 
        case 1:
        if (heroLadderY == targetY && heroLadderX < targetX) {
        rightDistance = targetX - heroLadderX;
        canJumpRight=true;
        } else {
        canJumpRight=false;
        if(jumpedRight) canJumpLeft=false;   
        }
        break;
        case 2:
        if (heroLadderY == targetY && heroLadderX > targetX) {
        leftDistance = heroLadderX - targetX;
        canJumpLeft=true;
        } else {
        canJumpLeft=false;
        if (jumpedLeft) canJumpRight=false; 
        }
        break;
        case 3:
        if(!ladders.isEmpty()) {
        if (heroLadderX == targetX && heroLadderY > targetY  ) {
        // Adds 20 to the gap for the upward jump height, e.g. a 30-pixel gap gives 50.
        verticalDistance = heroLadderY - targetY + 20;
        canJumpUp=true;
        } else {
        canJumpUp=false;
        if (jumpedUp) canJumpDown=false; 
        }
        }
        break;
        case 4: 
        if (heroLadderX == targetX && heroLadderY < targetY ) {
        verticalDistance = targetY - heroLadderY;
        canJumpDown=true;    
        }  else {
        canJumpDown=false;
        if (jumpedDown) canJumpUp=false; 
        }
        break;	        
        }
    }

    /**
     * Centres the view area on the screen, e.g. a 360-wide screen with a 240-wide view shifts
     * drawing by 60 pixels; the view window itself is set in update.
     */
    public void paint(Graphics g) {
        g.translate((ScreenInfo.getInstance().getScreenWidth() - ScreenInfo.getInstance().getViewWidth()) / 2,
                (ScreenInfo.getInstance().getScreenHeight() - ScreenInfo.getInstance().getViewHeight()) / 2);

       

        if (GameProgress.getInstance().getSelectedLevel() == 0) {
            menu.paint(g);
            return;
        }

        FontRenderer.getInstance().setFont(FontRenderer.getInstance().loadFont("space"));        
        layers.paint(g, 0, 0);         
        
        // Once the level is done the hero switches to the win frames a single time, then advances
        // one frame per paint, and the completion dialog is rebuilt and drawn on each call.
        if (levelDone) {            
            if (!winAnimStarted) {
                hero.setFrameSequence(JumpConstants.winSequence);
                winAnimStarted = true;                   
            }
            hero.nextFrame();           
            g.drawImage(ImageCache.getInstance().loadImage("/res/framework/images/pause_menu.png"), 15, 110, 0);           
            FontRenderer.getInstance().setFont(FontRenderer.getInstance().loadFont("space"));           
            dialog = new Dialog("1", "task");
            dialog.setPosition(25, 160);
            dialog.setSize(180, 100);
            dialog.setLocalizedCaption("LVLCOMPL", true);
            dialog.setAlignment(Graphics.HCENTER);
            dialog.setBackgroundColor(-1);
            dialog.setBorderColor(-1);
            dialog.setBorderWidth(0);
            dialog.setPaddingY(10);
            dialog.setStyle(1);
            dialog.setPaddingX(1);
            dialog.paint(g);
        }

    }
    
    /**
     * Stored score for a one-based level, under the key scorelevel plus the number; a missing or
     * non-numeric value reads as 0.
     */
    public static int getLevelScore(int level) {
        int score = 0;
        try {
        score = Integer.parseInt(EMidlet.getInstance().getSettings().get("scorelevel" + level));
        } catch (Exception e) { }
        return score;
    }       
    
    /**
     * Writes the score only when it beats the stored value, treating a missing or unparsable value
     * as 0, so a stored score never decreases through this method.
     */
    private static void saveLevelScore(int level, int score) {
        SettingManager s = EMidlet.getInstance().getSettings();
        String key = "scorelevel" + level;
        int oldScore = 0;
        try {
        oldScore = Integer.parseInt(s.get(key));
        } catch (Exception e) {
        }
        if (score > oldScore) {
        s.put(new SettingEntry(key, Integer.toString(score)));
        }
    }

    /**
     * Starts each ladder's animation at a random frame; the unsigned shift clears the sign bit so
     * the modulo index is never negative.
     */
    private void randomizeFrames() {
        for (int i = ladders.size() - 1; i >= 0; i--) {
            Ladder e = (Ladder) ladders.elementAt(i);
            int frameCount = Ladder.idleSequence.length;
            e.setFrame((random.nextInt() >>> 1) % frameCount);
        }
    }   
    
    /**
     * Drops level sprites and images but keeps the ghost; after this, update returns early because
     * hero is null, until resetLevel runs again.
     */
    private void releaseResources() {
        layers = null;
        hero = null;
        ladder = null;
        ladders.removeAllElements();
        ladders = null;
        heroImage = null;
        ladderImage = null;
        background = null;
        freeImage = null;
        System.gc();    
    }
    
    /**
     * Releases the same objects as releaseResources plus the ghost, but only outside menu mode, so
     * the level-select menu is left intact.
     */
    public void clearCache(){
        if(GameProgress.getInstance().getSelectedLevel()!=0){
            if ( layers != null ) {
                layers = null;
            }
        
            if (ladders != null) {
                ladders.removeAllElements();
                ladders = null;
            }        
            if (ladder != null) {
                ladder = null;
            }    
            if ( hero != null ) {
                hero = null;
            }       
            if ( ghost != null ) {
                ghost = null;
            }
        
            if ( background != null ) {
                background = null;
            }
        
            if ( heroImage != null ) {
                heroImage = null;
            }
        
            if ( ladderImage != null ) {
                ladderImage = null;
            }
        
            if ( freeImage != null ) {            
                freeImage = null;
            }
        
            System.gc();
        }
    } 
    
    /**
     * Does nothing in menu mode or while a level is being rebuilt. Each call runs, in order:
     * cooldown, landing checks, snapping onto a ladder, gravity and movement, look-around
     * movement, view scrolling, ladder animation and completion check, score timer, removal of the
     * hit ladder, and jump animation.
     */
    public void update() {
        if (GameProgress.getInstance().getSelectedLevel() == 0 || !running)
        return;       
        
        if (cooldown > 0) cooldown--;   
        
        if (hero == null) return;       
        
        // Horizontal jumps may land once the hero's centre is less than one step of vertical speed
        // above the target row; e.g. 4 pixels above with velocityY 5 qualifies.
        if (((direction == 1 || direction == 2) && 
        (targetY - (hero.getY() + hero.getHeight() / 2)) < velocityY) ) {     
       
        onGround = true;
        }
        
        // Upward jumps may land once the hero is falling faster than 4 pixels per update.
        if(direction == 3 && velocityY > 4) {     
        onGround = true;
        }
        
        // Downward jumps may land once the hero's centre has passed below the target row.
        if(direction == 4 && targetY - (hero.getY() + hero.getHeight() / 2) < 0) {     
        onGround = true;
        }         
        
        // Lands on the first ladder, scanning from the end, that the hero overlaps and that is not
        // the one being left; the hero is placed 15 pixels above its top-left, the stand position
        // alignToLadder expects.
        if (onGround) {
        for (int i = ladders.size() - 1; i >= 0; i--) {
        Ladder l = (Ladder) ladders.elementAt(i);
        if (PlayerSprite.airborne) {                 
        if (hero.collidesWith(l, false)) {
        if (!hit[i]) {
        velocityX = 0;
        velocityY = 0;
        hero.setPosition(l.getX(), l.getY() - 15);          
        PlayerSprite.airborne = false;
        break;
        }
        }
        }
        }
        }       
       
        if (PlayerSprite.airborne) {            
        // Gravity is added before moving, so a starting velocityY of -5 moves the hero by -4, -3,
        // ... pixels on the following updates.
        velocityY += gravity;
        hero.move(velocityX, velocityY); 
        }        
        if (hero == null) return;
        // Held arrow keys move only the ghost, and only during look-around.
        int keyStates = InputManager.getInstance().getCanvas().getKeyStates();
        if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0) {
        if (lookingAround) ghost.move(10, 0);
        } else if ((keyStates & GameCanvas.LEFT_PRESSED) != 0) {
        if (lookingAround) ghost.move(-10, 0);
        }       
        if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
        if (lookingAround) ghost.move(0, -10);
        } else if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
        if (lookingAround)  ghost.move(0, 10);
        }         
        
        // keep the hero centred in the view, clamped to the background edges
        int viewWidth = ScreenInfo.getInstance().getViewWidth();
        int viewHeight = ScreenInfo.getInstance().getViewHeight();
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int viewX;
        // With a 240-wide view and a 480-wide background, hero x 100 gives viewX 0, 300 gives 180
        // and 400 gives 240.
        if (hero.getX() < viewWidth / 2) {
        viewX = 0;
        } else if (hero.getX() + viewWidth / 2 < bgWidth) {
        viewX = hero.getX() - viewWidth / 2;
        } else {
        viewX = background.getWidth() - viewWidth;
        }
        int viewY;
        if (hero.getY() < viewHeight / 2) {
        viewY = 0;
        } else if (hero.getY() + viewHeight / 2 < bgHeight) {
        viewY = hero.getY() - viewHeight / 2;
        } else {
        viewY = background.getHeight() - viewHeight;
        }
        layers.setViewWindow(viewX, viewY, viewWidth, viewHeight);
        // Look-around overrides the hero-following window set just above.
        if (lookingAround && !levelDone) {
        Actor.centerViewOn(ghost, background, layers); 
        }       
                
        if(levelLoaded) {
        
            // The level is done when a single ladder is left; every ladder advances its animation
            // on each update.
            for (int i = ladders.size() - 1; i >= 0; i--) {
                Ladder e = (Ladder) ladders.elementAt(i);
                if (ladders.size()==1) {                    
                levelDone = true;
                allCleared = true;                     
                }                
                e.nextFrame();
            }
       
        }

        // timer is 0 after a reset, so the first call adds 1 and sets 20; after that score rises
        // once every 20 updates.
        if(timer == 0) {
        score++;
        timer=20;
        }
        timer--;        
       
        // The hit ladder is removed once fallTimer exceeds 4; hit is then reallocated to the new
        // size, all false, since later indexes shift down.
        for (int i = ladders.size() - 1; i >= 0; i--) {
        Ladder l = (Ladder) ladders.elementAt(i);
        if (hit[i]) {
            if (fallTimer > 4) {               
            layers.remove(l);
            ladders.removeElementAt(i);
            fallTimer=0;
            hitFlag=false;
            hit = new boolean[ladders.size()];         
            break;
            }
        }
        }
        
        // fallTimer advances after the removal check, so counting from 0 the ladder disappears on
        // the sixth update after it was hit.
        if(hitFlag) {
        fallTimer++;
        }
        
        // heroState keeps the last jump's value, so these run on every update: they set the
        // animation and record the direction in the jumped flags that keyPressed checks.
        if(heroState == 2) {
        hero.setRightAnimation();
        jumpedRight=true;
        jumpedLeft=false;
        jumpedUp=false;
        jumpedDown=false;        
        }
        if(heroState == 1) {
        hero.setLeftAnimation();
        jumpedLeft=true;
        jumpedRight=false;
        jumpedUp=false;
        jumpedDown=false;    
        }     
        
        if(heroState == 3) {
        hero.setUpAnimation();
        jumpedUp=true;
        jumpedDown=false;
        jumpedRight=false;
        jumpedLeft=false;        
        }
        
        if(heroState == 4) {
        hero.setDownAnimation();
        jumpedDown=true;
        jumpedUp=false;
        jumpedRight=false;
        jumpedLeft=false;        
        }
        
        // On the last level, completion saves the score with the same rules as the confirm key and
        // opens the win screen; this check runs on each update while allCleared is set.
        if (allCleared && GameProgress.getInstance().getSelectedLevel() == FrameData.levels.length) {
        if (score <= 550) {
        if ( getLevelScore(currentLevel) < (550 - score) * currentLevel ) {
        if (currentLevel > 0 && currentLevel <=10) {
        saveLevelScore(currentLevel, (550 - score) << 1);
        } else if (currentLevel >= 11 && currentLevel <= 20) {
        saveLevelScore(currentLevel, (550 - score) * 3);
        } else if (currentLevel >= 21) {
        saveLevelScore(currentLevel, (550 - score) * 3);
        }   
        }   
        } else {    
        if (GameProgress.getInstance().getLevelRecord(currentLevel).getBestScore() < currentLevel * 50) {
        saveLevelScore(currentLevel, currentLevel * 50);
        }
        }
        GameProgress.getInstance().getLevelRecord(currentLevel).setScore(getLevelScore(currentLevel));
        GameProgress.getInstance().getLevelRecord(currentLevel).save();
        new ActionCommand(this, "OPENMENU", "youwinscreen").execute();
        }
    }
}
