/*
 * Process-wide singleton holding a Vector of items, created eagerly in the static initializer;
 * clear empties it in place.
 */
package unnamed;

import java.util.Vector;

public final class ItemRegistry
{
	private static final ItemRegistry instance;
	private Vector items;
	
	static
	{
		// ItemRegistry: Shared instance
		instance = new ItemRegistry();
	}
	
	public static ItemRegistry getInstance()
	{
		return instance;
	}
	
	private ItemRegistry()
	{
		this.items = new Vector();
	}
	
	public final void clear()
	{
		this.items.removeAllElements();
	}
}
