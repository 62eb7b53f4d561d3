/*
 * Each call starts its own thread; the task reads the listener field directly to report a send or
 * a final failure.
 */
package unnamed;

// SmsSender: Send SMS with retry logic
public final class SmsSender
{
	SmsListener listener;
	
	/**
	 * Returns at once; the outcome arrives later through the listener, on the task's thread.
	 */
	public final void sendWithRetry(String message, String destination, int maxRetries)
	{
		Thread thread;
		(thread = new Thread(new SmsTask(this, destination, message, maxRetries))).start();
	}
	
	public final void setListener(SmsListener listener)
	{
		this.listener = listener;
	}
}
