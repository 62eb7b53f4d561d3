package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

import com.rennolix.efw.manager.ActionCommand;

public class StreamCipherTest {

    /** RC4 past the 256-byte state: the score server decrypts the game's encrypted score data back to the text. */
    @Test
    public void theServerDecryptsTheGamesLongScoreData() throws Exception {
        // 6 + 600 = 606 characters, so the keystream runs well past the 256-byte state.
        StringBuffer data = new StringBuffer("30:10:");
        for (int i = 0; i < 600; i++) {
            // '!' + i % 90 cycles through printable ASCII, from '!' up to 'z'.
            data.append((char) ('!' + i % 90));
        }
        // Both methods are private, so they are reached by reflection.
        Method encrypt = ActionCommand.class.getDeclaredMethod("encrypt", String.class);
        encrypt.setAccessible(true);
        Method decrypt = Class.forName("scoreserver.ScoreServer").getDeclaredMethod("decrypt", String.class);
        decrypt.setAccessible(true);
        assertEquals(data.toString(), decrypt.invoke(null, encrypt.invoke(null, data.toString())));
    }
}
