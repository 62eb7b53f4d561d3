/*
 * Walks a screen manager's menu screens and then its level screens as one sequence. Both
 * underlying enumerations are taken once, at construction. nextElement drains the first before
 * touching the second, and once both are empty it defers to the second's own end-of-elements
 * behaviour.
 */
package unnamed;

import java.util.Enumeration;

final class CombinedEnumeration implements Enumeration
{
	private Enumeration first;
	private Enumeration second;
	private final ScreenManager owner;
	
	CombinedEnumeration(ScreenManager owner)
	{
		this.owner = owner;
		this.first = ScreenManager.getMenuScreens(this.owner).elements();
		this.second = ScreenManager.getLevelScreens(this.owner).elements();
	}
	
	public final boolean hasMoreElements()
	{
		if (!this.first.hasMoreElements() && !this.second.hasMoreElements())
		{
			return false;
		}
		return true;
	}
	
	public final Object nextElement()
	{
		if (this.first.hasMoreElements())
		{
			return this.first.nextElement();
		}
		
		return this.second.nextElement();
	}
}
