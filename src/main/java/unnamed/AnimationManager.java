/*
 * Drives time-based animations of named Actor records from one shared instance. Callers add
 * actors, then call update with the current time in milliseconds, and each active actor's progress
 * becomes a frame, position, colour, image, clip or visibility change on its target. The time is
 * first wrapped by period, and the wrapped value is kept so the next update can tell when an
 * actor's endTime was crossed. hideAll parks the actors in a second table and stops updates;
 * showAll moves them back and resumes.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public final class AnimationManager
{

  /**
   * Keyed by Actor.name, so adding an actor with an existing name replaces the old one; a null
   * name makes Hashtable throw NullPointerException.
   */
  private Hashtable elements;
  private Hashtable hiddenElements;
  private static final AnimationManager INSTANCE = new AnimationManager();
  private int time;
  /**
   * The default of 1 turns any time above 1 into 0 (5 % 1 == 0), so setPeriod must come before
   * useful updates; a period of 0 makes the modulo throw ArithmeticException.
   */
  private int period;
  private boolean running;

  public static AnimationManager getInstance()
  {
    return INSTANCE;
  }

  private AnimationManager()
  {
    elements = new Hashtable();
    hiddenElements = new Hashtable();
    period = 1;
    time = 0;
    running = true;
  }

  public final int getTime()
  {
    return time;
  }

  public final void setPeriod(int msecs)
  {
    period = msecs;
  }

  public final void add(Actor actor)
  {
    elements.put(actor.name, actor);
  }

  public final Actor get(String name)
  {
    return (Actor)elements.get(name);
  }

  public final void hideAll()
  {
    // While stopped, update does nothing. An actor added meanwhile sits in elements and is
    // overwritten by showAll if a parked actor has the same name.
    running = false;
    Enumeration enumeration = elements.keys();
    while(enumeration.hasMoreElements())
    {
      String name = (String)enumeration.nextElement();
      hiddenElements.put(name, elements.get(name));
    }
    elements.clear();
  }

  public final void showAll()
  {
    Enumeration enumeration = hiddenElements.keys();
    while(enumeration.hasMoreElements())
    {
      String name = (String)enumeration.nextElement();
      elements.put(name, hiddenElements.get(name));
    }
    hiddenElements.clear();
    running = true;
  }

  public final void clear()
  {
    // Actors parked by hideAll survive this and return with showAll.
    elements.clear();
  }

  public final void update(int msecs)
  {
    if(!running)
    {
      return;
    }
    // Example: period 1000 and msecs 2300 give 300. A time equal to period is left unchanged.
    if(msecs > period)
    {
      msecs = msecs % period;
    }
    Enumeration enumeration = elements.elements();
    while(enumeration.hasMoreElements())
    {
      Actor actor = (Actor)enumeration.nextElement();
      if(!actor.active)
      {
        continue;
      }
      // With startTime 100 and endTime 500, msecs 300 gives ms 200 of a 400 duration.
      int ms = msecs - actor.startTime;
      int duration = actor.endTime - actor.startTime;
      // With repeatCount 1, the run repeats over duration plus loopDelay: duration 400, loopDelay
      // 100 and ms 1200 give 1200 % 500 = 200.
      if(actor.repeatCount == 1)
      {
        if(ms <= 0)
        {
          continue;
        }
        ms = ms % (duration + actor.loopDelay);
      }
      // Fires when this call's time reaches endTime and the previous call's time was at most
      // endTime. ms is pinned to duration - 1 so the target shows its last step.
      if(time <= actor.endTime && msecs >= actor.endTime)
      {
        actor.onEnd();
        ms = duration - 1;
      }
      else if(ms < 0)
      {
        continue;
      }
      switch(actor.type)
      {
        case 0: // frame animation
          Component component = actor.source;
          component.setFrameIndexes(actor.frameIndexes);
          // Example: 8 frames, ms 200 and duration 400 give frame 4; ms of duration - 1 gives
          // frame 7.
          component.setFrame(ms * component.getFrameCount() / duration);
          break;
        case 1: // linear move
          int startX = actor.data[0];
          int startY = actor.data[1];
          int endX = actor.data[2];
          int endY = actor.data[3];
          // Integer interpolation: from 0 to 100 over 400 ms, ms 100 gives 25. The source is moved
          // if it is set, otherwise the widget.
          int newX = (ms * (endX - startX))/duration + startX;
          int newY = (ms * (endY - startY))/duration + startY;
          if(actor.source != null)
          {
            actor.source.setPosition(newX, newY);
          }
          else
          {
            actor.widget.setPosition(newX, newY);
          }
          break;
        case 2: // arc move
          int startAngle = actor.data[0];
          int endAngle = actor.data[1];
          int centreX = FixedMath.toFixed(actor.data[2]);
          int centreY = FixedMath.toFixed(actor.data[3]);
          int tilt = FixedMath.toRadians(FixedMath.toFixed(actor.data[4]));
          int width = actor.data[5];
          int height = actor.data[6];
          // The angle runs linearly in 16.16 fixed point from startAngle to endAngle degrees over
          // duration, then becomes radians. The tilt, also in degrees, rotates the offset from the
          // centre.
          int angle = FixedMath.toRadians(FixedMath.toFixed(startAngle) + FixedMath.div(FixedMath.toFixed(endAngle - startAngle), FixedMath.toFixed(duration)) * ms);
          newX = FixedMath.toInt(centreX + FixedMath.mul(FixedMath.mul(width, FixedMath.cos(angle)), FixedMath.cos(tilt)) - FixedMath.mul(FixedMath.mul(height, FixedMath.sin(angle)), FixedMath.sin(tilt)));
          newY = FixedMath.toInt(centreY - FixedMath.mul(FixedMath.mul(width, FixedMath.cos(angle)), FixedMath.sin(tilt)) - FixedMath.mul(FixedMath.mul(height, FixedMath.sin(angle)), FixedMath.cos(tilt)));
          if(actor.source != null)
          {
            actor.source.setPosition(newX, newY);
          }
          else
          {
            actor.widget.setPosition(newX, newY);
          }
          break;
        case 5: // colour change
          int colour1 = actor.data[0];
          int colour2 = actor.data[1];
          // The weight falls from duration at ms 0 to 0 at ms duration - 1; duration 5 and ms 2
          // give 5 * 2 / 4 = 2. A duration of 1 divides by zero.
          actor.graphics.setColor(SpriteFont.blend(colour1, colour2, (duration * (duration - ms - 1))/(duration - 1), duration));
          break;
        case 6: // offset move
          int offsetX = actor.data[0];
          int offsetY = actor.data[1];
          // The shift runs from -offset at ms 0 to +offset at ms duration: offset 10, duration 400
          // and ms 100 give -5. Only the change from the shift stored in the actor is added, so
          // other moves made between updates are kept.
          int shiftX = ((ms * offsetX) << 1)/duration - offsetX;
          int shiftY = ((ms * offsetY) << 1)/duration - offsetY;
          if(actor.source != null)
          {
            newX = shiftX + actor.source.getX() - actor.shiftX;
            newY = shiftY + actor.source.getY() - actor.shiftY;
            actor.source.setPosition(newX, newY);
          }
          else
          {
            newX = shiftX + actor.widget.getX() - actor.shiftX;
            newY = shiftY + actor.widget.getY() - actor.shiftY;
            actor.widget.setPosition(newX, newY);
          }
          actor.shiftX = shiftX;
          actor.shiftY = shiftY;
          break;
        case 3: // colour tint
          int start = actor.data[0];
          int end = actor.data[1];
          // The colour is interpolated as one whole int. The tinted image is rebuilt from the
          // image under backupKey and replaces what the source draws under its name.
          int colour = (ms * (end - start))/duration + start;
          ImageCache.getInstance().put(actor.source.getName(), ImageUtils.createTintedImage(actor.backupKey, colour));
          break;
        case 4: // image rotation
          start = actor.data[0];
          end = actor.data[1];
          int rotate = (ms * (end - start))/duration + start;
          // The untouched image under backupKey is rotated each time, so rotations do not
          // compound.
          ImageCache.getInstance().put(actor.source.getName(), ImageUtils.rotateImage(ImageCache.getInstance().getImage(actor.backupKey), rotate));
          break;
        case 7: // image scaling
          startX = actor.data[0];
          startY = actor.data[1];
          int endX2 = actor.data[2];
          int endY2 = actor.data[3];
          newX = (ms * (endX2 - startX))/duration + startX;
          newY = (ms * (endY2 - startY))/duration + startY;
          ImageCache.getInstance().put(actor.source.getName(), ImageUtils.scaleImage(ImageCache.getInstance().getImage(actor.backupKey), newX, newY, true));
          actor.source.setSize(actor.source.getName(), ImageCache.getInstance().getImage(actor.source.getName()).getWidth(), ImageCache.getInstance().getImage(actor.source.getName()).getHeight());
          break;
        case 8: // clip change
          int startX3 = actor.data[0];
          int startY3 = actor.data[1];
          int startWidth = actor.data[2];
          int startHeight = actor.data[3];
          int endX3 = actor.data[4];
          int endY3 = actor.data[5];
          int endWidth = actor.data[6];
          int endHeight = actor.data[7];
          int newX3 = (ms * (endX3 - startX3))/duration + startX3;
          int newY3 = (ms * (endY3 - startY3))/duration + startY3;
          int newWidth = (ms * (endWidth - startWidth))/duration + startWidth;
          int newHeight = (ms * (endHeight - startHeight))/duration + startHeight;
          actor.graphics.setClip(newX3, newY3, newWidth, newHeight);
          break;
        case 9: // visibility pulse
          boolean visible = actor.data[0] != 0;
          if(ms > duration)
          {
            visible = !visible;
          }
          if(actor.source != null)
          {
            actor.source.setVisible(visible);
          }
          else
          {
            actor.widget.setVisible(visible);
          }
        default:
          break;
      }
    }
    // Stored only after the loop, so every actor in this call compares against the same previous
    // time.
    time = msecs;
  }
}
