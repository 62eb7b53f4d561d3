package vellania;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayerSprite extends Sprite {

    public static boolean paused;

    private int animState;

    public PlayerSprite(Image image, int px, int py) {

        super(image, 30, 30);

}

    public final void setFallAnimation() {

        if (animState != 3) {

            setFrameSequence(JumpConstants.fallIndex);
            animState = 3;
        }

}

    public final void setIdleAnimation() {

        if (animState != 4) {

            setFrameSequence(JumpConstants.jumpIndex);
            animState = 4;
        }

    }
     
    public final void setRunAnimation() {
        if (animState != 2) {

            setFrameSequence(JumpConstants.startValues);
            animState = 2;
        }
    }

    public final void setJumpAnimation() {

        if (animState != 1) {
            setFrameSequence(JumpConstants.bonusIndex);
            animState = 1;
        }

    }
}
