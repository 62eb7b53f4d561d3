package unnamed;

// StreamCipher: RC4 stream cipher; process() encrypts and decrypts alike
// (the score data of ActionCommand.encrypt, the JAD's buy-phone in AppConfig)
public final class StreamCipher
{
	private final byte[] state = new byte[256];
	private int x;
	private int y;
	
	public StreamCipher(byte[] key)
	{
		for (int i = 0; i < 256; i++)
		{
			state[i] = (byte)i;
		}
		int j = 0;
		for (int i = 0; i < 256; i++)
		{
			j = (j + (state[i] & 0xff) + (key[i % key.length] & 0xff)) & 0xff;
			byte t = state[i];
			state[i] = state[j];
			state[j] = t;
		}
	}
	
	public final byte[] process(byte[] data)
	{
		byte[] result = new byte[data.length];
		for (int i = 0; i < data.length; i++)
		{
			x = (x + 1) & 0xff;
			y = (y + (state[x] & 0xff)) & 0xff;
			byte t = state[x];
			state[x] = state[y];
			state[y] = t;
			result[i] = (byte)(data[i] ^ state[((state[x] & 0xff) + (state[y] & 0xff)) & 0xff]);
		}
		return result;
	}
}
