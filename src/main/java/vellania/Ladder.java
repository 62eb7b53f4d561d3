package vellania;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A ladder of a level: a Sprite cut from /images/ladder.png in frames of
 * 30x30 (4 frames: 0 and 1 the standing ladder swaying, 2 and 3 the ladder
 * breaking after the hero jumped off it).
 */
public final class Ladder extends Sprite {

    // standing: frames 0 and 1 (GameScreen starts each ladder at a random step of it)
    public static final int[] idleSequence = {0, 0, 0, 1, 1, 1};

    // hit: frames 2 and 3 while the ladder falls, until GameScreen removes it
    public static final int[] hitSequence = {2, 2, 3, 3, 3, 3};

    public Ladder(Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
    }
}
