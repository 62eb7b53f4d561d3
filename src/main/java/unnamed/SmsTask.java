package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsTask implements Runnable
{
	private final String address;
	private final String text;
	private final int retries;
	private final SmsSender owner;
	
	SmsTask(SmsSender owner, String address, String text, int retries)
	{
		this.owner = owner;
		this.address = address;
		this.text = text;
		this.retries = retries;
	}
	
	public final void run()
	{
		String fullAddress = new StringBuffer("sms://").append(this.address).toString();
		
		try
		{
			MessageConnection connection;
			TextMessage message;
			(message = (TextMessage)(connection = (MessageConnection)Connector.open(fullAddress)).newMessage("text")).setAddress(fullAddress);
			message.setPayloadText(this.text);
			
			connection.send(message);
			connection.close();
			
			if (this.owner.listener != null)
			{
				this.owner.listener.onSent();
			}
			
			return;
		}
		catch (Exception e)
		{
			// retries counts attempts left including this one: starting at 3 runs attempts with 3,
			// 2 and 1, and only a failure at 1 reaches onFailure.
			if (this.retries == 1)
			{
				if (this.owner.listener != null)
				{
					this.owner.listener.onFailure();
				}
			}
			else
			{
				this.owner.sendWithRetry(this.text, this.address, this.retries - 1);
			}
			
			return;
		}
	}
}
