package unnamed;

// SmsListener: told by SmsTask whether the SMS went out (also the purchase listener, PurchaseCallback)
public interface SmsListener
{
	/**
	 * The SMS or purchase went through.
	 */
	public abstract void onSent();
	
	/**
	 * It did not go through.
	 */
	public abstract void onFailure();
}
