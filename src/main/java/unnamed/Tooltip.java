/*
 * A Label that, while selected, draws its caption in a rounded bubble with a pointer arrow just
 * above or below itself. setPosition and setCaption both recompute the layout, which places the
 * bubble on the side facing the screen centre. paint draws relative to the label's corner.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Tooltip extends Label
{

  private int top;
  private int left;
  private int bubbleWidth;
  private int bubbleHeight;
  private int arrowX;
  private boolean above;

  public Tooltip(String caption)
  {
    super(caption);
  }

  public final void setPosition(int x, int y)
  {
    super.setPosition(x, y);
    layoutBubble();
  }

  public final void setCaption(String caption)
  {
    super.setCaption(caption);
    layoutBubble();
  }

  public final void paint(Graphics g)
  {
    saveClip(g);
    g.translate(posX, posY);
    if(background != null)
    {
      background.paint(g);
    }
    if(icon != null)
    {
      icon.paint(g);
    }
    if(selected)
    {
      g.setColor(0xFF0000);
      g.drawRect(0, 0, width - 1, height - 1);
      FontRenderer.getInstance().begin();
      FontRenderer.getInstance().setFont(2);
      g.setColor(0x0);
      g.fillRoundRect(left, top, bubbleWidth, bubbleHeight, 8, 8);
      g.setColor(0xFFFFFF);
      g.drawRoundRect(left, top, bubbleWidth, bubbleHeight, 8, 8);
      g.setColor(0x0);
      // The arrow is 8 px wide, with its tip on the label's top or bottom edge and its base 8 to 9
      // px out, bridging the gap to the bubble.
      g.fillTriangle(arrowX, above ? -9 : height + 8, arrowX + 8, above ? -9 : height + 8, arrowX + 4, above ? 0 : height);
      g.setColor(0xFFFFFF);
      g.drawLine(arrowX + 4, above ? 0 : height, arrowX, above ? -8 : height + 8);
      g.drawLine(arrowX + 4, above ? 0 : height, arrowX + 8, above ? -8 : height + 8);
      g.setColor(0xFFFFFF);
      FontRenderer.getInstance().drawString(g, caption, left + 5, top + 1);
      FontRenderer.getInstance().end();
    }
    g.translate(-posX, -posY);
    restoreClip(g);
  }

  private void layoutBubble()
  {
    if(caption == null)
    {
      return;
    }
    FontRenderer.getInstance().begin();
    FontRenderer.getInstance().setFont(2);
    bubbleWidth = FontRenderer.getInstance().stringWidth(caption) + 10;
    bubbleHeight = FontRenderer.getInstance().stringHeight(caption);
    // Uses width and height as they are at this call. On a 240 px wide screen, posX 50 aligns the
    // bubble's left edge with the label and posX 150 aligns its right edge. The 10 extra px leave
    // 5 px of padding on each side of the text.
    if(posX < ScreenInfo.getInstance().getWidth()/2)
    {
      left = 0;
      arrowX = 8;
    }
    else
    {
      left = width - bubbleWidth;
      arrowX = width - 16;
    }
    if(posY < ScreenInfo.getInstance().getHeight()/2)
    {
      top = height + 8;
      above = false;
    }
    else
    {
      top = -bubbleHeight - 8;
      above = true;
    }
    FontRenderer.getInstance().end();
  }
}
