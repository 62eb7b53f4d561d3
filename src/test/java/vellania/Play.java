package vellania;

import java.lang.reflect.Field;

import com.rennolix.efw.manager.EMidlet;

import unnamed.BaseMenu;
import unnamed.FrameData;
import unnamed.SettingEntry;
import unnamed.SettingsStore;

/** Plays levels with the phone's keys: the key sequence comes from a search over the level's ladders. */
final class Play {

    /** Keys per direction (1 right, 2 left, 3 up, 4 down): digits, then arrows. */
    static final int[][] KEYS = {{0, '6', '4', '2', '8'}, {0, Phone.RIGHT, Phone.LEFT, Phone.UP, Phone.DOWN}};

    /** The direction straight back from each direction. */
    static final int[] BACK = {0, 2, 1, 4, 3};

    private Play() {
    }

    /** The moves that clear the level: each to the nearest ladder that way, never straight back. */
    static int[] solve(int level) {
        // The ladder table is indexed from 0, so level n is row n - 1.
        int[][] pts = JumpConstants.ladderPositions[level - 1];
        boolean[] gone = new boolean[pts.length];
        // One move per ladder but the last. Each jump removes the ladder left, and the level ends
        // on one ladder.
        int[] path = new int[pts.length - 1];
        for (int i = 0; i < pts.length; i++) {
            // The way must begin on the start ladder, which stands 15 below the level's start Y.
            if (pts[i][0] == FrameData.getStartX(level) && pts[i][1] == FrameData.getStartY(level) + 15
                    && search(pts, gone, i, 0, path, 0)) {
                return path;
            }
        }
        throw new AssertionError("no way through level " + level);
    }

    private static boolean search(int[][] pts, boolean[] gone, int at, int last, int[] path, int depth) {
        if (depth == path.length) {
            return true;
        }
        for (int dir = 1; dir <= 4; dir++) {
            int to = target(pts, gone, at, dir);
            // At the start last is 0. BACK[0] is 0 and no direction is 0, so the first move is
            // free.
            if (to >= 0 && dir != BACK[last]) {
                // The ladder is marked gone only while this branch is tried, and is stood up again
                // on backtracking.
                gone[at] = true;
                path[depth] = dir;
                if (search(pts, gone, to, dir, path, depth + 1)) {
                    return true;
                }
                gone[at] = false;
            }
        }
        return false;
    }

    /** The nearest ladder standing in the direction, or -1. */
    static int target(int[][] pts, boolean[] gone, int at, int dir) {
        int best = -1;
        for (int i = 0; i < pts.length; i++) {
            int dx = pts[i][0] - pts[at][0], dy = pts[i][1] - pts[at][1];
            // 1 is right, 2 left, 3 up (y smaller), 4 down (y larger). Only ladders in the same
            // row or column count.
            boolean way = dir == 1 ? dy == 0 && dx > 0 : dir == 2 ? dy == 0 && dx < 0 : dir == 3 ? dx == 0 && dy < 0 : dx == 0 && dy > 0;
            // One of dx and dy is 0, so |dx + dy| is the distance along the line.
            if (!gone[i] && i != at && way && (best < 0 || Math.abs(dx + dy) < Math.abs(pts[best][0] - pts[at][0] + pts[best][1] - pts[at][1]))) {
                best = i;
            }
        }
        return best;
    }

    /** Presses a key in a running level; true when the hero jumped (then waits until it landed and may jump again). */
    static boolean jump(int key) {
        long start = System.currentTimeMillis();
        Phone.key(key);
        // Read after Phone.key's 150 ms pause, so a jump counts only if the hero is still in the
        // air then.
        boolean jumped = PlayerSprite.airborne;
        while (PlayerSprite.airborne && System.currentTimeMillis() - start < 5000) {
            Phone.pause(20);
        }
        // Each call takes at least 900 ms from the press. For example, landing after 600 ms waits
        // 300 more.
        Phone.pause(Math.max(0, 900 - (System.currentTimeMillis() - start)));
        return jumped;
    }

    /** Makes the moves from..to-1 of the level's way; keys: 0 digits, 1 arrows, 2 both in turn. */
    static void play(int level, int from, int to, int keys) {
        int[] path = solve(level);
        for (int i = from; i < to; i++) {
            // With keys 2, even moves use digits and odd moves use arrows.
            if (!jump(KEYS[keys == 2 ? i % 2 : keys][path[i]])) {
                throw new AssertionError("level " + level + ": move " + i + " refused");
            }
        }
    }

    /** Picks the level in the level list (level 1 has the focus) with the keys and waits until it runs. */
    static void open(int level) {
        // level - 1 DOWN presses from level 1.
        for (int i = 1; i < level; i++) {
            Phone.key(Phone.DOWN);
        }
        Phone.key(Phone.FIRE);
        Phone.waitLevel(level);
        Phone.pause(700);
    }

    /** The value kept in the record store (what a restart reads). */
    static String stored(String key) {
        SettingsStore store = SettingsStore.getInstance();
        // Read from the record store itself, so only what a restart would find counts.
        store.open(EMidlet.getInstance().getGameRecName());
        SettingEntry entry = store.get(key);
        store.close();
        return entry == null ? null : entry.getValue();
    }

    static void save(String key, String value) {
        EMidlet.getInstance().getSettings().put(new SettingEntry(key, value));
    }

    static GameScreen game() {
        return ((Midlet) EMidlet.getInstance()).myCanvas;
    }

    static BaseMenu levelList() {
        return (BaseMenu) field(game(), "menu");
    }

    static Object field(Object owner, String name) {
        // Walks up the superclasses, so a private field declared in a parent class is found too.
        for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
