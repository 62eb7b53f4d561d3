package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's record store (javax.microedition.rms), a singleton: open(name)
 * opens (or creates) the store of that name, close() closes it; between them
 * getAll/get/put/remove read and write SettingEntry records (one record per
 * key, see SettingEntry). Opens are counted: a nested open of the same store
 * is closed by its own close(), the store itself by the last one.
 */
public final class SettingsStore
{
	private static SettingsStore instance;
	
	private RecordStore store;
	private String storeName;
	private int openCount;
	
	private SettingsStore()
	{
	}
	
	public static synchronized SettingsStore getInstance()
	{
		if (instance == null)
		{
			instance = new SettingsStore();
		}
		
		return instance;
	}
	
	public final synchronized void open(String name)
	{
		if (this.store != null)
		{
			if (name.equals(this.storeName))
			{
				this.openCount++;
				return;
			}
			
			// another store is open: close it before opening this one
			this.openCount = 1;
			this.close();
		}
		
		try
		{
			this.store = RecordStore.openRecordStore(name, true);
			this.storeName = name;
			this.openCount = 1;
		}
		catch (RecordStoreException e)
		{
			this.store = null;
			this.storeName = null;
			this.openCount = 0;
			
			e.printStackTrace();
		}
	}
	
	public final synchronized void close()
	{
		if (this.store == null)
		{
			return;
		}
		
		this.openCount--;
		if (this.openCount > 0)
		{
			return;
		}
		
		try
		{
			this.store.closeRecordStore();
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}
		
		this.store = null;
		this.storeName = null;
		this.openCount = 0;
	}
	
	public final synchronized SettingEntry[] getAll()
	{
		Vector entries = new Vector();
		
		if (this.store != null)
		{
			try
			{
				RecordEnumeration records = this.store.enumerateRecords(null, null, false);
				while (records.hasNextElement())
				{
					SettingEntry entry = this.decode(records.nextRecord());
					if (entry != null)
					{
						entries.addElement(entry);
					}
				}
				records.destroy();
			}
			catch (RecordStoreException e)
			{
				e.printStackTrace();
			}
		}
		
		SettingEntry[] all = new SettingEntry[entries.size()];
		entries.copyInto(all);
		return all;
	}
	
	public final synchronized SettingEntry get(String key)
	{
		int recordId = this.find(key);
		if (recordId < 0)
		{
			return null;
		}
		
		try
		{
			return this.decode(this.store.getRecord(recordId));
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	public final synchronized void put(SettingEntry entry)
	{
		if (this.store == null || entry == null || entry.getKey() == null)
		{
			return;
		}
		
		try
		{
			byte[] record = entry.toRecord();
			int recordId = this.find(entry.getKey());
			if (recordId < 0)
			{
				this.store.addRecord(record, 0, record.length);
			}
			else
			{
				this.store.setRecord(recordId, record, 0, record.length);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}
	}
	
	public final synchronized void remove(String key)
	{
		int recordId = this.find(key);
		if (recordId < 0)
		{
			return;
		}
		
		try
		{
			this.store.deleteRecord(recordId);
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}
	}
	
	// the record id of the key, or -1 (also when no store is open)
	private int find(String key)
	{
		if (this.store == null || key == null)
		{
			return -1;
		}
		
		try
		{
			RecordEnumeration records = this.store.enumerateRecords(null, null, false);
			try
			{
				while (records.hasNextElement())
				{
					int recordId = records.nextRecordId();
					SettingEntry entry = this.decode(this.store.getRecord(recordId));
					if (entry != null && key.equals(entry.getKey()))
					{
						return recordId;
					}
				}
			}
			finally
			{
				records.destroy();
			}
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}
		
		return -1;
	}
	
	private SettingEntry decode(byte[] record)
	{
		if (record == null)
		{
			return null;
		}
		
		try
		{
			return SettingEntry.fromRecord(record);
		}
		catch (IOException e)
		{
			// not a setting record
			return null;
		}
	}
}
