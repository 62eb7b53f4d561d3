package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One setting: a key and its value (both strings). In the record store
 * (SettingsStore) each entry is one record: the key and then the value,
 * each written with DataOutputStream.writeUTF.
 */
public final class SettingEntry
{
	private final String key;
	private final String value;
	
	public SettingEntry(String key, String value)
	{
		this.key = key;
		this.value = value;
	}
	
	public final String getKey()
	{
		return this.key;
	}
	
	public final String getValue()
	{
		return this.value;
	}
	
	// the record of this entry
	final byte[] toRecord() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF(this.key);
		out.writeUTF(this.value == null ? "" : this.value);
		out.close();
		return bytes.toByteArray();
	}
	
	// the entry of a record written by toRecord()
	static SettingEntry fromRecord(byte[] record) throws IOException
	{
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
		String key = in.readUTF();
		String value = in.readUTF();
		in.close();
		return new SettingEntry(key, value);
	}
}
