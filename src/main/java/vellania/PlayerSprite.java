/*
 * Wraps a sprite sheet whose four direction methods swap in frame sequences from JumpConstants;
 * animState records the current sequence, so repeated calls don't reset the animation to its first
 * frame.
 */
package vellania;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayerSprite extends Sprite {

    public static boolean airborne;

    /**
     * Holds 1 for left, 2 for right, 3 for up and 4 for down; it starts at 0, so the first call of
     * any direction always applies.
     */
    private int animState;

    public PlayerSprite(Image image, int frameWidth, int frameHeight) {

        super(image, frameWidth, frameHeight);

}

    public final void setUpAnimation() {

        if (animState != 3) {

            setFrameSequence(JumpConstants.upSequence);
            animState = 3;
        }

}

    public final void setDownAnimation() {

        if (animState != 4) {

            setFrameSequence(JumpConstants.downSequence);
            animState = 4;
        }

    }
     
    public final void setRightAnimation() {
        if (animState != 2) {

            setFrameSequence(JumpConstants.rightSequence);
            animState = 2;
        }
    }

    public final void setLeftAnimation() {

        if (animState != 1) {
            setFrameSequence(JumpConstants.leftSequence);
            animState = 1;
        }

    }
}
