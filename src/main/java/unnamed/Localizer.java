package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

// The language texts: the file languagePath + language + ".lng" (UTF-8 lines key=value, '#' starts a comment,
// "\n" in a value breaks the line), loaded when first asked for and again whenever language or languagePath changed.
// Each file names its own language under the key language_name, so getLanguageName is right after a restart too.
public final class Localizer {

    public static String language = "en";

    public static String languagePath = "/res/lang/";

    private static Hashtable texts;
    private static String loadedFile;
    private static String languageName;

    private Localizer() {
    }

    // The text for the key, or the key itself when it is no key of the file (a literal text).
    public static String localize(String key) {
        if (key == null) return null;
        String text = (String) table().get(key);
        return text != null ? text : key;
    }

    // The text for the key, or "???" when the file has no such key.
    public static String getString(String key) {
        String text = key == null ? null : (String) table().get(key);
        return text != null ? text : "???";
    }

    public static void setLanguageName(String name) {
        languageName = name;
    }

    public static String getLanguageName() {
        table();
        return languageName;
    }

    // Reads the file of the current language again.
    public static void reload() {
        loadedFile = null;
        table();
    }

    private static Hashtable table() {
        String file = languagePath + language + ".lng";
        if (!file.equals(loadedFile)) {
            texts = load(file);
            loadedFile = file;
            String name = (String) texts.get("language_name");
            if (name != null) languageName = name;
        }
        return texts;
    }

    private static Hashtable load(String file) {
        Hashtable table = new Hashtable();
        InputStream is = Localizer.class.getResourceAsStream(file);
        if (is == null) {
            Logger.log("Localizer: no language file " + file);
            return table;
        }
        StringBuffer line = new StringBuffer();
        try {
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            int ch;
            do {
                ch = reader.read();
                if (ch == '\n' || ch == -1) {
                    addLine(table, line.toString().trim());
                    line.setLength(0);
                } else {
                    line.append((char) ch);
                }
            } while (ch != -1);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return table;
    }

    private static void addLine(Hashtable table, String line) {
        int eq = line.indexOf('=');
        if (eq <= 0 || line.charAt(0) == '#') return;
        StringBuffer value = new StringBuffer(line.substring(eq + 1));
        for (int i = value.length() - 2; i >= 0; i--) {
            if (value.charAt(i) == '\\' && value.charAt(i + 1) == 'n') {
                value.deleteCharAt(i + 1);
                value.setCharAt(i, '\n');
            }
        }
        table.put(line.substring(0, eq).trim(), value.toString());
    }
}
