/*
 * Static console logger that prefixes each message with a fixed tag and appends the calling
 * thread; enabled is set true at class load, so output is on.
 */
package unnamed;

public final class Logger
{
	private static boolean enabled;
	
	private Logger()
	{
	}
	
	public static void log(String message)
	{
		if (!enabled)
		{
			return;
		}
		
		// Logger: Print output message
		System.out.println(new StringBuffer("EFW > ").append(message).append(" @(").append(Thread.currentThread()).append(")").toString());
	}
	
	static
	{
		Logger.enabled = true;
	}
}
