package unnamed;

// LoadListener: told by TextLoader/ImageLoader when the connection is not permitted
public interface LoadListener
{
	public abstract void onError();
}
