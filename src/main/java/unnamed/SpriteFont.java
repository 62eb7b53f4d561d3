package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Glyph atlas: maps each glyph string to int[]{x, y, width, height} within the image named
 * imageName.
 */
public class SpriteFont
{

  private String name;
  private String imageName;
  private String resourcePath;
  private Hashtable glyphs;

  public SpriteFont(String name, String imageName, String fontResource)
  {
    glyphs = new Hashtable();
    this.name = name;
    this.imageName = imageName;
    resourcePath = fontResource;
    load();
  }

  private void load()
  {
    // Each line reads "glyph|x|y|width|height|"; height needs its trailing pipe. A line lacking a
    // field, blank lines included, throws. Any failure reading the resource logs it and leaves
    // glyphs empty.
    StringBuffer buffer = new StringBuffer();
    try
    {
      InputStream is = getClass().getResourceAsStream(resourcePath);
      InputStreamReader isr = new InputStreamReader(is, "UTF-8");
      int ch;
      while ((ch = isr.read()) != -1)
      {
        buffer.append((char) ch);
      }
      is.close();
      isr.close();
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return;
    }
    // The added newline lets the last line parse and ends the loop once source is empty.
    String source = buffer.toString().trim() + '\n';
    String temp;
    while(source.indexOf('\n') != -1)
    {
      int newLine = source.indexOf('\n');
      temp = source.substring(0, newLine);
      source = source.substring(newLine + 1);
      String glyph = temp.substring(0, temp.indexOf('|'));
      int firstPipe = temp.indexOf('|');
      temp = temp.substring(firstPipe + 1);
      int x = Integer.parseInt(temp.substring(0, temp.indexOf('|')));
      int secondPipe = temp.indexOf('|');
      temp = temp.substring(secondPipe + 1);
      int y = Integer.parseInt(temp.substring(0, temp.indexOf('|')));
      int thirdPipe = temp.indexOf('|');
      temp = temp.substring(thirdPipe + 1);
      int width = Integer.parseInt(temp.substring(0, temp.indexOf('|')));
      int fourthPipe = temp.indexOf('|');
      temp = temp.substring(fourthPipe + 1);
      int height = Integer.parseInt(temp.substring(0, temp.indexOf('|')));
      // A one-character glyph is taken literally, so a lone backslash is a glyph of its own.
      if(glyph.length() > 1)
      {
        glyph = SpriteFont.unescape(glyph);
      }
      glyphs.put(glyph, new int[]{x, y, width, height});
    }
  }

  public final Hashtable getGlyphs()
  {
    return glyphs;
  }

  public final String getImageName()
  {
    return imageName;
  }

  public final String getName()
  {
    return name;
  }
  
  private static String unescape(String s)
  {
    int hex;
    int i = 0;
    int len = s.length();
    char c;
    StringBuffer t = new StringBuffer(len);
    while (i < len)
    {
      c = s.charAt(i++);
      if (c == '\\')
      {
        c = s.charAt(i++);
        if (c == 'u')
        {
          hex = 0;
          for(int h=0;h<4;h++)
          {
            c = s.charAt(i++);
            switch(c)
            {
              default:
                  return "?";
              case '0':
                  hex = (hex << 4) + 0x0 - 0x0;
                  break;
              case '1':
                  hex = (hex << 4) + 0x1 - 0x0;
                  break;
              case '2':
                  hex = (hex << 4) + 0x2 - 0x0;
                  break;
              case '3':
                  hex = (hex << 4) + 0x3 - 0x0;
                  break;
              case '4':
                  hex = (hex << 4) + 0x4 - 0x0;
                  break;
              case '5':
                  hex = (hex << 4) + 0x5 - 0x0;
                  break;
              case '6':
                  hex = (hex << 4) + 0x6 - 0x0;
                  break;
              case '7':
                  hex = (hex << 4) + 0x7 - 0x0;
                  break;
              case '8':
                  hex = (hex << 4) + 0x8 - 0x0;
                  break;
              case '9':
                  hex = (hex << 4) + 0x9 - 0x0;
                  break;
              case 'a':
              case 'A':
                  hex = (hex << 4) + 0xa - 0x0;
                  break;
              case 'b':
              case 'B':
                  hex = (hex << 4) + 0xb - 0x0;
                  break;
              case 'c':
              case 'C':
                  hex = (hex << 4) + 0xc - 0x0;
                  break;
              case 'd':
              case 'D':
                  hex = (hex << 4) + 0xd - 0x0;
                  break;
              case 'e':
              case 'E':
                  hex = (hex << 4) + 0xe - 0x0;
                  break;
              case 'f':
              case 'F':
                  hex = (hex << 4) + 0xf - 0x0;
                  break;
            }
          }
          t.append((char) hex);
          continue;
        }
        if (c == 't')
        {
          c = 0x9;
        }
        else if (c == 'r')
        {
          c = 0xd;
        }
        else if (c == 'n')
        {
          c = 0xa;
        }
        else if (c == 'f')
        {
          c = 0xc;
        }
      }
      t.append(c);
    }
    return t.toString();
  }

  private SpriteFont()
  {
  }

  /**
   * ratio is the weight of c1 out of max: ratio max gives c1, 0 gives c2, and blend(0xFF0000,
   * 0x0000FF, 1, 2) gives 0x7F007F. Alpha bits are dropped; max must not be zero.
   */
  public static int blend(int c1, int c2, int ratio, int max)
  {
    int r = ((((c1 >> 16) & 0x000000FF) * ratio) + (((c2 >> 16) & 0x000000FF) * (max - ratio))) / max;
    int g = ((((c1 >> 8) & 0x000000FF) * ratio) + (((c2 >> 8) & 0x000000FF) * (max - ratio))) / max;
    int b = (((c1 & 0x000000FF) * ratio) + ((c2 & 0x000000FF) * (max - ratio))) / max;
    return r << 16 | g << 8 | b;
  }
}
