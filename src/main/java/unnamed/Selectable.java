package unnamed;

/**
 * A widget that can show a selected (focused) look: Label and its subclasses.
 * SETSELECTED and BaseMenu's focus go through it.
 */
public interface Selectable
{
	public abstract void setSelected(boolean selected);
	
	public abstract boolean isFocusable();
}
