package unnamed;

/**
 * A deferred piece of work run with execute() (MoreGamesAction).
 */
public interface Command
{
	public abstract void execute();
}
