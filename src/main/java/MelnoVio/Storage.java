package MelnoVio;

import javax.microedition.rms.RecordStore;

/**
 * Key/value settings kept in RMS, one record store per key.
 */
public final class Storage {

	public static void save(String key, String value) throws Exception {
		RecordStore store = RecordStore.openRecordStore(key, true);
		try {
			byte[] data = value.getBytes();
			if (store.getNumRecords() > 0)
				store.setRecord(1, data, 0, data.length);
			else
				store.addRecord(data, 0, data.length);
		} finally {
			store.closeRecordStore();
		}
	}

	/** The stored value, or "" when nothing is stored. */
	public static String load(String key) throws Exception {
		RecordStore store = RecordStore.openRecordStore(key, true);
		try {
			if (store.getNumRecords() == 0)
				return "";
			byte[] data = store.getRecord(1);
			return data == null ? "" : new String(data);
		} finally {
			store.closeRecordStore();
		}
	}

	/** The type stored for a card name, "" when none. */
	public static String getType(String name) {
		try {
			return load(name);
		} catch (Exception e) {
			return "";
		}
	}
}
