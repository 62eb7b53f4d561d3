/*
 * Draws and measures strings with a bitmap font. Each character's glyph is an {x, y, width,
 * height} region of the font image, found by a one-character key, with "?" as the fallback, so the
 * font needs a "?" entry for unknown characters. FontRenderer's current transform decides whether
 * glyphs advance horizontally or vertically, and from which end.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

final class TextRenderer
{

  private static final TextRenderer instance = new TextRenderer();

  public static TextRenderer getInstance()
  {
    return instance;
  }

  final void drawText(Graphics g, String text, int x, int y, int offset, SpriteFont font)
  {
    String[] chars = splitChars(text);
    int textOrigin = 0;
    for(int i=0;i<chars.length; ++i)
    {
      int[] region;
      if((region = (int[])font.getGlyphs().get(chars[i])) == null)
      {
        region = (int[])font.getGlyphs().get("?");
      }
      int tx = x, ty = y;
      // Glyphs advance by their width, region[2]. For ROT180 and ROT270 the position counts back
      // from the full string size: with width 20, the first 5-wide glyph sits at x + 15. Any other
      // transform leaves every glyph at x, y.
      switch(FontRenderer.getInstance().getTransform())
      {
        case Sprite.TRANS_NONE:
          tx = x + textOrigin;
          textOrigin += region[2];
          break;
        case Sprite.TRANS_ROT180:
          textOrigin += region[2];
          tx = x + (FontRenderer.getInstance().stringWidth(text) - textOrigin);
          break;
        case Sprite.TRANS_ROT90:
          ty = y + textOrigin;
          textOrigin += region[2];
          break;
        case Sprite.TRANS_ROT270:
          textOrigin += region[2];
          ty = y + (FontRenderer.getInstance().stringHeight(text) - textOrigin);
          break;
      }
      // The font image is loaded into the cache on first use.
      if(ImageCache.getInstance().getImage(font.getImageName()) == null) ImageCache.getInstance().load(font.getImageName());
      g.drawRegion(ImageCache.getInstance().getImage(font.getImageName()), region[0], region[1], region[2], region[3], FontRenderer.getInstance().getTransform(), tx, ty, 0);
    }
  }

  private static String[] splitChars(String text)
  {
    String[] result = new String[text.length()];
    for(int i=0; i<result.length; ++i)
    {
      result[i] = text.substring(i, i + 1);
    }
    return result;
  }

  private int measure(String text, SpriteFont font, boolean isWidth)
  {
    String[] chars = splitChars(text);
    int textSize = 0;
    for(int i=0;i<chars.length; ++i)
    {
      int[] region;
      if((region = (int[])font.getGlyphs().get(chars[i])) == null)
      {
        region = (int[])font.getGlyphs().get("?");
      }
      // Horizontal transforms sum glyph widths for the width and take the tallest glyph for the
      // height; vertical transforms swap the roles. Glyphs 5 and 7 wide and 9 and 8 tall give
      // width 12 and height 9 under TRANS_NONE.
      switch(FontRenderer.getInstance().getTransform())
      {
        case Sprite.TRANS_NONE:
        case Sprite.TRANS_ROT180:
          if(!isWidth)
          {
            if(region[3] > textSize)
            {
              textSize = region[3];
            }
          }
          else
          {
            textSize += region[2];
          }
          break;
        case Sprite.TRANS_ROT90:
        case Sprite.TRANS_ROT270:
          if(isWidth)
          {
            if(region[3] > textSize)
            {
              textSize = region[3];
            }
          }
          else
          {
            textSize += region[2];
          }
          break;
      }
    }
    return textSize;
  }

  final int measureWidth(String text, SpriteFont font)
  {
    return measure(text, font, true);
  }

  final int measureHeight(String text, SpriteFont font)
  {
    return measure(text, font, false);
  }
}
