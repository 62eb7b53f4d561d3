package unnamed;

import java.util.Enumeration;

final class CombinedEnumeration implements Enumeration
{
	private Enumeration first;
	private Enumeration second;
	private final ObjectPool owner;
	
	CombinedEnumeration(ObjectPool owner)
	{
		this.owner = owner;
		this.first = ObjectPool.getFirstList(this.owner).elements();
		this.second = ObjectPool.getSecondList(this.owner).elements();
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
