package unnamed;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.rennolix.efw.manager.WidgetListener;

/**
 * A menu screen: its widgets, laid out by the TouchRegions set before them,
 * the focus that keys and pointer move over the focusable labels, its event
 * handler (action_performed, on_shown, on_close) and the font, text
 * orientation and writer type it paints with. The layout places the widgets
 * with auto position but pictures (TiledImage, the backdrop, painted first)
 * and labels that take no focus: those keep their own x/y. A screen made with a delay
 * fires its action_performed by itself that many ms after it is shown
 * (AutoSaveTask); fire on a screen with nothing to focus fires it too.
 * With setLayout(true, viewHeight, pageStep) the widgets of its region form
 * a scrolling list (LevelMenu).
 */
public class BaseMenu implements Callback
{
	// engine key codes (InputManager)
	private static final int KEY_2 = 202;
	private static final int KEY_4 = 204;
	private static final int KEY_5 = 205;
	private static final int KEY_6 = 206;
	private static final int KEY_8 = 208;
	private static final int KEY_UP = 221;
	private static final int KEY_DOWN = 222;
	private static final int KEY_LEFT = 223;
	private static final int KEY_RIGHT = 224;
	private static final int KEY_FIRE = 225;
	
	/**
	 * Pixels between widgets in rows, below the lowest item of a scrolling list, and twice the
	 * least gap of the spread layouts.
	 */
	private static final int GAP = 4;
	/**
	 * A pointer that moves more than 8 pixels on either axis from its press is a drag, and its
	 * release activates nothing.
	 */
	private static final int DRAG_DISTANCE = 8;
	
	public int width;
	public int height;
	
	Callback callback;
	
	private final String name;
	private final int delay;
	private Timer timer;
	
	private final Vector widgets;
	// the TouchRegion each widget was added under (null: none)
	private final Vector widgetRegions;
	/**
	 * The region that new widgets are added under; widgetRegions keeps one entry per widget, in
	 * step with widgets.
	 */
	private TouchRegion region;
	/**
	 * Set by every change to widgets or regions. paint, onKey, pointerPressed, showNotify and
	 * selectTop/selectBottom lay out first when it is set.
	 */
	private boolean layoutDirty;
	// widgets the layout placed
	private boolean[] placed;
	
	private WidgetListener listener;
	
	private String fontName;
	private int textOrientation;
	private int writerType;
	
	/**
	 * -1 while nothing has focus.
	 */
	private int focusIndex;
	
	// the scrolling list
	private TouchRegion scrollRegion;
	private boolean scrolling;
	private int viewHeight;
	private int pageStep;
	/**
	 * Pixels the list is moved up, kept within 0..getMaxScroll() by clampScroll.
	 */
	private int scrollY;
	
	// the pointer
	private int pressedIndex;
	private int pressX;
	private int pressY;
	/**
	 * The y of the last pointer event, so each drag event scrolls by its own move only.
	 */
	private int lastY;
	private boolean dragged;
	
	public BaseMenu(String name)
	{
		this(name, 0);
	}
	
	public BaseMenu(String name, int delay)
	{
		this.name = name;
		this.delay = delay;
		this.width = ScreenInfo.getInstance().getWidth();
		this.height = ScreenInfo.getInstance().getHeight();
		this.widgets = new Vector();
		this.widgetRegions = new Vector();
		// -1 leaves the renderer's font type as it is; paint sets the type only when it is 0 or
		// more.
		this.writerType = -1;
		this.focusIndex = -1;
		this.pressedIndex = -1;
		if (delay > 0)
		{
			// Only a timed screen is its own Callback.
			this.callback = this;
		}
	}
	
	public final String getName()
	{
		return this.name;
	}
	
	// ---- widgets
	
	public final void addWidget(Widget widget)
	{
		if (widget == null)
		{
			return;
		}
		this.widgets.addElement(widget);
		// Stored with the current region, so the layout can group widgets by the region they were
		// added under.
		this.widgetRegions.addElement(this.region);
		this.layoutDirty = true;
	}
	
	public final void clearItems()
	{
		// The focus is dropped while the old widgets still exist, so the focused widget gets
		// deselected.
		setFocus(-1);
		this.widgets.removeAllElements();
		this.widgetRegions.removeAllElements();
		this.region = null;
		this.scrollRegion = null;
		this.scrolling = false;
		this.scrollY = 0;
		this.pressedIndex = -1;
		this.layoutDirty = true;
	}
	
	public final int getWidgetCount()
	{
		return this.widgets.size();
	}
	
	public final Widget getWidget(int index)
	{
		if (index < 0 || index >= this.widgets.size())
		{
			return null;
		}
		return (Widget) this.widgets.elementAt(index);
	}
	
	// the widget with this id (Widget.getId())
	public final Widget findWidget(String id)
	{
		for (int i = 0; i < this.widgets.size(); i++)
		{
			Widget widget = (Widget) this.widgets.elementAt(i);
			// A null id finds nothing; when ids repeat, the widget added first wins.
			if (widget.getId().equals(id))
			{
				return widget;
			}
		}
		return null;
	}
	
	// ---- layout
	
	// the widgets added from now on are placed by this region
	public final void setLayout(TouchRegion region)
	{
		// Widgets already added keep the region they were added under.
		this.region = region;
		this.layoutDirty = true;
	}
	
	// the widgets of the current region scroll in a window viewHeight high below the region's top;
	// selectTop/selectBottom page by pageStep
	public final void setLayout(boolean scrolling, int viewHeight, int pageStep)
	{
		this.scrolling = scrolling;
		// Takes the region current at this call; widgets added under it before or after this call
		// all scroll.
		this.scrollRegion = this.region;
		this.viewHeight = viewHeight;
		this.pageStep = pageStep;
		this.scrollY = 0;
		this.layoutDirty = true;
	}
	
	/**
	 * Recomputed from scratch each time, so a position set on an auto placed widget is overwritten
	 * by the next layout.
	 */
	private void doLayout()
	{
		this.layoutDirty = false;
		int count = this.widgets.size();
		this.placed = new boolean[count];
		Vector done = new Vector();
		for (int i = 0; i < count; i++)
		{
			TouchRegion r = (TouchRegion) this.widgetRegions.elementAt(i);
			// Each region is laid out once, with all its members, at the first widget added under
			// it.
			if (r == null || done.contains(r))
			{
				continue;
			}
			done.addElement(r);
			Vector members = new Vector();
			// Starts at i, because no earlier widget can belong to a region first met at i.
			for (int j = i; j < count; j++)
			{
				if (this.widgetRegions.elementAt(j) == r && isAutoPlaced((Widget) this.widgets.elementAt(j)))
				{
					members.addElement(new Integer(j));
				}
			}
			// Type 1 regions place nothing. Their widgets stay out of placed, so they never
			// scroll.
			if (r.getType() != 1 && members.size() > 0)
			{
				place(r, members);
			}
		}
		// The list may have shrunk, so the scroll is clamped again; the focus is set only if
		// nothing has it.
		clampScroll();
		if (this.focusIndex < 0)
		{
			setFocus(nextFocusable(-1, 1));
		}
	}
	
	// the layout places the widgets with auto position, but for pictures (backdrops) and labels that
	// take no focus: those keep their own x/y, as a widget with auto_pos false does
	private static boolean isAutoPlaced(Widget widget)
	{
		return widget.isAutoPosition() && !(widget instanceof TiledImage) && !(widget instanceof Label && !((Label) widget).isFocusable());
	}
	
	private void place(TouchRegion r, Vector members)
	{
		int n = members.size();
		int rx = r.getX();
		int ry = r.getY();
		int rw = r.getAreaWidth();
		int rh = r.getAreaHeight();
		Widget[] w = new Widget[n];
		int sumW = 0;
		int sumH = 0;
		int maxW = 0;
		int maxH = 0;
		for (int k = 0; k < n; k++)
		{
			int index = ((Integer) members.elementAt(k)).intValue();
			w[k] = (Widget) this.widgets.elementAt(index);
			this.placed[index] = true;
			sumW += w[k].width;
			sumH += w[k].height;
			maxW = Math.max(maxW, w[k].width);
			maxH = Math.max(maxH, w[k].height);
		}
		switch (r.getType())
		{
			case 0:
			{
				// the ellipse of the region; missing axes or centre come from the region
				Ellipse e = r.getEllipse();
				Ellipse shape = new Ellipse();
				// Without axes the widgets stay inside the region. E.g. a region 200 wide with a
				// widest widget of 40 gives a = 80, so widget centres run from rx+20 to rx+180.
				shape.setAxes(e != null && e.getA() > 0 ? e.getA() : Math.max(0, (rw - maxW) / 2),
						e != null && e.getB() > 0 ? e.getB() : Math.max(0, (rh - maxH) / 2));
				shape.setAngle(e != null ? e.getAngle() : 0);
				int cx = e != null && e.hasCenter() ? e.getCenterX() : rx + rw / 2;
				int cy = e != null && e.hasCenter() ? e.getCenterY() : ry + rh / 2;
				int start = r.getAngleStart();
				int end = r.getAngleEnd();
				if (start == end)
				{
					// the whole ellipse, from the top
					start = 90;
					end = 90 + 360;
				}
				int span = end - start;
				// A full turn spreads n widgets over n steps, so the last does not land on the
				// first. An arc puts the first and last widgets on its ends, e.g. 0 to 180 with 3
				// widgets gives 0, 90 and 180.
				int steps = span % 360 == 0 ? n : Math.max(1, n - 1);
				for (int k = 0; k < n; k++)
				{
					// degrees as on a dial of mathematics: 0 right, 90 top; an end below the start goes clockwise
					int degrees = start + (span * k) / steps;
					w[k].setPosition(cx + shape.getOffsetX(degrees) - w[k].width / 2, cy + shape.getOffsetY(degrees) - w[k].height / 2);
				}
				break;
			}
			case 2:
			{
				// rows of widgets wrapped at the region width, each row centred, the block centred
				int[] rowOf = new int[n];
				int[] rowWidth = new int[n];
				int[] rowHeight = new int[n];
				int rows = 0;
				int lineWidth = 0;
				for (int k = 0; k < n; k++)
				{
					// The first widget of a row never wraps, so a widget wider than the region
					// gets a row of its own.
					if (k > 0 && lineWidth + GAP + w[k].width > rw)
					{
						rows++;
						lineWidth = 0;
					}
					lineWidth += (lineWidth > 0 ? GAP : 0) + w[k].width;
					rowOf[k] = rows;
					// Overwritten at each widget, so it ends as the full width of the row.
					rowWidth[rows] = lineWidth;
					rowHeight[rows] = Math.max(rowHeight[rows], w[k].height);
				}
				rows++;
				int total = 0;
				for (int q = 0; q < rows; q++)
				{
					total += rowHeight[q] + (q > 0 ? GAP : 0);
				}
				// A block taller than the region starts at the region's top.
				int top = ry + Math.max(0, (rh - total) / 2);
				int row = -1;
				int x = 0;
				for (int k = 0; k < n; k++)
				{
					if (rowOf[k] != row)
					{
						if (row >= 0)
						{
							top += rowHeight[row] + GAP;
						}
						row = rowOf[k];
						// A single widget wider than the region starts left of rx.
						x = rx + (rw - rowWidth[row]) / 2;
					}
					w[k].setPosition(x, top + (rowHeight[row] - w[k].height) / 2);
					x += w[k].width + GAP;
				}
				break;
			}
			case 3:
			case 4:
			case 5:
			{
				// Equal gaps before, between and after. E.g. a region 100 wide with two widgets of
				// 20 gives a gap of 20 and x at 20 and 60. When the widgets are too wide, the gap
				// is 2 from the left edge.
				int gap = Math.max(GAP / 2, (rw - sumW) / (n + 1));
				int x = rw - sumW >= 0 ? rx + gap : rx;
				for (int k = 0; k < n; k++)
				{
					int y = ry;
					if (r.getType() == 4)
					{
						y = ry + (rh - w[k].height) / 2;
					}
					else if (r.getType() == 5)
					{
						y = ry + rh - w[k].height;
					}
					w[k].setPosition(x, y);
					x += w[k].width + gap;
				}
				break;
			}
			case 6:
			case 7:
			case 8:
			{
				// The same spacing as columns: type 6 aligns left, 7 centres and 8 aligns right.
				int gap = Math.max(GAP / 2, (rh - sumH) / (n + 1));
				int y = rh - sumH >= 0 ? ry + gap : ry;
				for (int k = 0; k < n; k++)
				{
					int x = rx;
					if (r.getType() == 7)
					{
						x = rx + (rw - w[k].width) / 2;
					}
					else if (r.getType() == 8)
					{
						x = rx + rw - w[k].width;
					}
					w[k].setPosition(x, y);
					y += w[k].height + gap;
				}
				break;
			}
			case 9:
			case 10:
			{
				// top left corner to bottom right (diagonal_left) or top right to bottom left, evenly, inside the region
				for (int k = 0; k < n; k++)
				{
					int free = Math.max(0, rw - w[k].width);
					// Spreads the widgets from rx to rx + free, e.g. 3 widgets with 100 free go to
					// 0, 50 and 100; a lone widget is centred.
					int x = n > 1 ? rx + (free * k) / (n - 1) : rx + free / 2;
					if (r.getType() == 10)
					{
						// Type 10 mirrors x within the free width.
						x = rx + free - (x - rx);
					}
					int y = n > 1 ? ry + (Math.max(0, rh - w[k].height) * k) / (n - 1) : ry + (rh - w[k].height) / 2;
					w[k].setPosition(x, y);
				}
				break;
			}
			default:
				break;
		}
	}
	
	// ---- scrolling list
	
	private boolean isScrolled(int index)
	{
		// Only widgets that the layout placed in the scroll region scroll. placed may be shorter
		// than widgets until the next layout runs.
		return this.scrolling && this.placed != null && index < this.placed.length && this.placed[index]
				&& this.widgetRegions.elementAt(index) == this.scrollRegion;
	}
	
	private int getViewTop()
	{
		return this.scrollRegion != null ? this.scrollRegion.getY() : 0;
	}
	
	private int getMaxScroll()
	{
		int bottom = 0;
		for (int i = 0; i < this.widgets.size(); i++)
		{
			if (isScrolled(i))
			{
				Widget widget = (Widget) this.widgets.elementAt(i);
				bottom = Math.max(bottom, widget.getY() + widget.height);
			}
		}
		// E.g. a view top of 40, a view 100 high and the lowest item ending at 200 give a maximum
		// scroll of 200 + 4 - 40 - 100 = 64.
		return Math.max(0, bottom + GAP - getViewTop() - this.viewHeight);
	}
	
	private void clampScroll()
	{
		if (!this.scrolling)
		{
			this.scrollY = 0;
			return;
		}
		this.scrollY = Math.max(0, Math.min(this.scrollY, getMaxScroll()));
	}
	
	// whether the widget shows whole in the list window
	private boolean isInView(int index)
	{
		if (!isScrolled(index))
		{
			return true;
		}
		Widget widget = (Widget) this.widgets.elementAt(index);
		int top = widget.getY() - this.scrollY;
		// An item only partly shown counts as out of view, so it is neither painted nor hit.
		return top >= getViewTop() && top + widget.height <= getViewTop() + this.viewHeight;
	}
	
	private void scrollToShow(int index)
	{
		if (index < 0 || !isScrolled(index))
		{
			return;
		}
		Widget widget = (Widget) this.widgets.elementAt(index);
		int top = widget.getY() - this.scrollY;
		// Scrolls by the least amount that shows the widget whole.
		if (top < getViewTop())
		{
			this.scrollY = widget.getY() - getViewTop();
		}
		else if (top + widget.height > getViewTop() + this.viewHeight)
		{
			this.scrollY = widget.getY() + widget.height - getViewTop() - this.viewHeight;
		}
		clampScroll();
	}
	
	// pages the list up and selects the topmost item shown
	public void selectTop()
	{
		if (this.layoutDirty)
		{
			doLayout();
		}
		// Without a scrolling list this simply focuses the first focusable widget.
		if (!this.scrolling)
		{
			setFocus(nextFocusable(-1, 1));
			return;
		}
		this.scrollY -= this.pageStep;
		clampScroll();
		for (int i = 0; i < this.widgets.size(); i++)
		{
			// If no focusable item is shown after paging, the focus stays where it was.
			if (isFocusable(i) && isScrolled(i) && isInView(i))
			{
				setFocus(i);
				return;
			}
		}
	}
	
	// pages the list down and selects the lowest item shown
	public void selectBottom()
	{
		if (this.layoutDirty)
		{
			doLayout();
		}
		if (!this.scrolling)
		{
			// Starting from size and stepping back focuses the last focusable widget.
			setFocus(nextFocusable(this.widgets.size(), -1));
			return;
		}
		this.scrollY += this.pageStep;
		clampScroll();
		for (int i = this.widgets.size() - 1; i >= 0; i--)
		{
			if (isFocusable(i) && isScrolled(i) && isInView(i))
			{
				setFocus(i);
				return;
			}
		}
	}
	
	// ---- focus
	
	private boolean isFocusable(int index)
	{
		Widget widget = getWidget(index);
		// Widgets that are hidden or not Selectable never take focus.
		return widget instanceof Selectable && ((Selectable) widget).isFocusable() && widget.visible;
	}
	
	// the next focusable widget from index in direction step, wrapping; -1 if there is none
	private int nextFocusable(int index, int step)
	{
		int count = this.widgets.size();
		for (int k = 1; k <= count; k++)
		{
			// The double modulo keeps i in 0..count-1 for negative sums: -1 with step 1 gives 0,
			// and 0 with step -1 gives count-1. index itself is visited last. With no widgets the
			// loop does not run.
			int i = ((index + step * k) % count + count) % count;
			if (isFocusable(i))
			{
				return i;
			}
		}
		return -1;
	}
	
	private void setFocus(int index)
	{
		Widget old = getWidget(this.focusIndex);
		Widget next = getWidget(index);
		// An index with no widget clears the focus.
		this.focusIndex = next != null ? index : -1;
		if (old != null && old != next && old instanceof Selectable)
		{
			((Selectable) old).setSelected(false);
		}
		if (next != null && next instanceof Selectable)
		{
			((Selectable) next).setSelected(true);
			scrollToShow(index);
		}
	}
	
	public final void setFocusIndex(int index)
	{
		setFocus(index);
	}
	
	// moves the focus to the next focusable widget
	public final void focusNext()
	{
		int next = nextFocusable(this.focusIndex, 1);
		if (next >= 0)
		{
			setFocus(next);
		}
	}
	
	private void focusPrevious()
	{
		// With nothing focused, up starts from 0 and so goes to the last focusable widget.
		int previous = nextFocusable(this.focusIndex < 0 ? 0 : this.focusIndex, -1);
		if (previous >= 0)
		{
			setFocus(previous);
		}
	}
	
	// ---- keys and pointer
	
	public void onKey(int key)
	{
		if (this.layoutDirty)
		{
			doLayout();
		}
		Widget focused = getWidget(this.focusIndex);
		switch (key)
		{
			case KEY_UP:
			case KEY_2:
				focusPrevious();
				break;
			case KEY_DOWN:
			case KEY_8:
				focusNext();
				break;
			case KEY_LEFT:
			case KEY_4:
				// On a choice box, left and right change the option; elsewhere they move the
				// focus.
				if (focused instanceof ChoiceBox)
				{
					changeOption((ChoiceBox) focused, -1);
				}
				else
				{
					focusPrevious();
				}
				break;
			case KEY_RIGHT:
			case KEY_6:
				if (focused instanceof ChoiceBox)
				{
					changeOption((ChoiceBox) focused, 1);
				}
				else
				{
					focusNext();
				}
				break;
			case KEY_FIRE:
			case KEY_5:
				if (focused != null)
				{
					activate(focused);
				}
				else if (this.listener != null)
				{
					this.listener.execute();
				}
				break;
			default:
				break;
		}
	}
	
	// fire on a widget: a choice box goes to its next option, a label is activated (action_performed)
	private void activate(Widget widget)
	{
		if (widget instanceof ChoiceBox)
		{
			changeOption((ChoiceBox) widget, 1);
		}
		else if (widget instanceof Label)
		{
			((Label) widget).setActive(true);
		}
	}
	
	// the next or previous option of a choice box, then its on_value_change
	private static void changeOption(ChoiceBox box, int step)
	{
		String[] options = box.getOptionKeys();
		// A disabled box, or one without options, ignores the step and fires nothing.
		if (options == null || options.length == 0 || !box.isEnabled())
		{
			return;
		}
		int n = options.length;
		// Wraps at both ends, e.g. a step of -1 from 0 gives n-1.
		box.setSelectedIndex(((box.getSelectedIndex() + step) % n + n) % n);
		if (box.getListener() != null)
		{
			box.getListener().onValueChange();
		}
	}
	
	// the focusable widget under the point, the last painted first; -1 if none
	private int widgetAt(int x, int y)
	{
		for (int i = this.widgets.size() - 1; i >= 0; i--)
		{
			if (!isFocusable(i) || !isInView(i))
			{
				continue;
			}
			Widget widget = (Widget) this.widgets.elementAt(i);
			// Scrolled widgets are hit where they are drawn, at their position moved up by
			// scrollY.
			int top = widget.getY() - (isScrolled(i) ? this.scrollY : 0);
			if (x >= widget.getX() && x < widget.getX() + widget.width && y >= top && y < top + widget.height)
			{
				return i;
			}
		}
		return -1;
	}
	
	// selects the widget under the pointer; releasing it there activates it, dragging scrolls the list
	public void pointerPressed(int x, int y)
	{
		if (this.layoutDirty)
		{
			doLayout();
		}
		this.pressX = x;
		this.pressY = y;
		this.lastY = y;
		this.dragged = false;
		// A press outside every focusable widget leaves the focus as it is.
		this.pressedIndex = widgetAt(x, y);
		if (this.pressedIndex >= 0)
		{
			setFocus(this.pressedIndex);
		}
	}
	
	public void pointerDragged(int x, int y)
	{
		if (Math.abs(x - this.pressX) > DRAG_DISTANCE || Math.abs(y - this.pressY) > DRAG_DISTANCE)
		{
			// Once set, this stays set until the release.
			this.dragged = true;
		}
		if (this.dragged && this.scrolling)
		{
			// The list follows the pointer: moving up by 10 pixels adds 10 to scrollY.
			this.scrollY += this.lastY - y;
			clampScroll();
		}
		this.lastY = y;
	}
	
	public void pointerReleased(int x, int y)
	{
		int index = this.pressedIndex;
		this.pressedIndex = -1;
		// Only a tap activates: no drag, and the release lands on the widget that was pressed.
		if (!this.dragged && index >= 0 && widgetAt(x, y) == index)
		{
			activate((Widget) this.widgets.elementAt(index));
		}
		this.dragged = false;
	}
	
	// ---- events
	
	public final void setEventHandler(WidgetListener listener)
	{
		this.listener = listener;
	}
	
	public final WidgetListener getListener()
	{
		return this.listener;
	}
	
	// the screen becomes the one shown (ScreenManager): the focus goes to a focusable widget, the delay starts
	public final void showNotify()
	{
		if (this.layoutDirty)
		{
			doLayout();
		}
		// Keeps a focus that is still valid; otherwise the first focusable widget gets it.
		if (!isFocusable(this.focusIndex))
		{
			setFocus(nextFocusable(-1, 1));
		}
		// Cancelling first means showing the screen again restarts the delay instead of running
		// two timers.
		stopTimer();
		if (this.delay > 0)
		{
			this.timer = new Timer();
			this.timer.schedule(new AutoSaveTask(this), this.delay);
		}
	}
	
	// the screen is left
	public final void hideNotify()
	{
		stopTimer();
	}
	
	private void stopTimer()
	{
		if (this.timer != null)
		{
			this.timer.cancel();
			this.timer = null;
		}
	}
	
	// the delay of a timed screen has run out while it is shown: its action_performed
	public final void onComplete()
	{
		stopTimer();
		// The timer may complete after the screen was left; only the screen now shown runs its
		// action.
		if (this == ScreenManager.getInstance().getScreen(ScreenManager.getInstance().getCurrentName()) && this.listener != null)
		{
			this.listener.execute();
		}
	}
	
	// ---- painting
	
	// the font is also made current, so that text measured for this screen before its paint measures as it is drawn
	public final void setFont(String fontName)
	{
		this.fontName = fontName;
		int font = FontRenderer.getInstance().loadFont(fontName);
		if (font >= 0)
		{
			FontRenderer.getInstance().setFont(font);
		}
	}
	
	// Sprite.TRANS_NONE, TRANS_ROT90, TRANS_ROT180 or TRANS_ROT270
	public final void setTextOrientation(int orientation)
	{
		this.textOrientation = orientation;
	}
	
	// 0 HEX sprite font, 1 WEX sprite font, 2 the phone's font
	public final void setWriterType(int type)
	{
		this.writerType = type;
	}
	
	public void paint(Graphics g)
	{
		if (this.layoutDirty)
		{
			doLayout();
		}
		FontRenderer renderer = FontRenderer.getInstance();
		renderer.begin();
		// The renderer's font, transform and type are shared, so each paint sets this screen's own
		// again.
		if (this.fontName != null)
		{
			int font = renderer.loadFont(this.fontName);
			if (font >= 0)
			{
				renderer.setFont(font);
			}
		}
		renderer.setTransform(this.textOrientation);
		if (this.writerType >= 0)
		{
			renderer.setFontType(this.writerType);
		}
		// pictures are the backdrop: they go first
		for (int i = 0; i < this.widgets.size(); i++)
		{
			if (getWidget(i) instanceof TiledImage)
			{
				paintWidget(g, i);
			}
		}
		for (int i = 0; i < this.widgets.size(); i++)
		{
			if (!(getWidget(i) instanceof TiledImage))
			{
				paintWidget(g, i);
			}
		}
		renderer.end();
	}
	
	private void paintWidget(Graphics g, int index)
	{
		Widget widget = getWidget(index);
		if (widget == null || !isInView(index))
		{
			return;
		}
		if (isScrolled(index))
		{
			// Translated back afterwards, so the widgets painted next are not shifted.
			g.translate(0, -this.scrollY);
			widget.paint(g);
			g.translate(0, this.scrollY);
		}
		else
		{
			widget.paint(g);
		}
	}
}
