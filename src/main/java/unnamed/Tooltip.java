package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Tooltip extends Label
{

  private int top;
  private int left;
  private int width2;
  private int height2;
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
      Graphics temp = g;
      Tooltip tooltip = this;
      FontRenderer.getInstance().begin();
      FontRenderer.getInstance().setFont(2);
      temp.setColor(0x0);
      temp.fillRoundRect(tooltip.left, tooltip.top, tooltip.width2, tooltip.height2, 8, 8);
      temp.setColor(0xFFFFFF);
      temp.drawRoundRect(tooltip.left, tooltip.top, tooltip.width2, tooltip.height2, 8, 8);
      temp.setColor(0x0);
      temp.fillTriangle(tooltip.arrowX, tooltip.above ? -9 : tooltip.height + 8, tooltip.arrowX + 8, tooltip.above ? -9 : tooltip.height + 8, tooltip.arrowX + 4, tooltip.above ? 0 : tooltip.height);
      temp.setColor(0xFFFFFF);
      temp.drawLine(tooltip.arrowX + 4, tooltip.above ? 0 : tooltip.height, tooltip.arrowX, tooltip.above ? -8 : tooltip.height + 8);
      temp.drawLine(tooltip.arrowX + 4, tooltip.above ? 0 : tooltip.height, tooltip.arrowX + 8, tooltip.above ? -8 : tooltip.height + 8);
      temp.setColor(0xFFFFFF);
      FontRenderer.getInstance().drawString(temp, tooltip.caption, tooltip.left + 5, tooltip.top + 1);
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
    width2 = FontRenderer.getInstance().stringWidth(caption) + 10;
    height2 = FontRenderer.getInstance().stringHeight(caption);
    if(posX < ScreenInfo.getInstance().getWidth()/2)
    {
      left = 0;
      arrowX = 8;
    }
    else
    {
      left = width - width2;
      arrowX = width - 16;
    }
    if(posY < ScreenInfo.getInstance().getHeight()/2)
    {
      top = height + 8;
      above = false;
    }
    else
    {
      top = -height2 - 8;
      above = true;
    }
    FontRenderer.getInstance().end();
  }
}
