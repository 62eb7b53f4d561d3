/*
 * Single-method hook that timers, loaders and resume code call when their work is done.
 */
package unnamed;

public interface Callback
{
	public abstract void onComplete();
}
