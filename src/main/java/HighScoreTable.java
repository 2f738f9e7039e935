/*
 * Keeps a five-slot high score list together with a saved level, saved score and sound setting,
 * and stores all of them as one record in a named record store. The defaults are in descending
 * order, and inserting at the index findPosition returns keeps that order. save and load each open
 * the store, write or read record 1 and close it again, so no store stays open between calls.
 * findPosition and insertScore work as a pair: the first finds where a score ranks, the second
 * shifts lower entries down and saves at once.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

// High score table with RMS persistence
public final class HighScoreTable {
	private RecordStore recordStore;
	private String storeName;
	private String pendingName = "";
	public String[] names;
	public int[] scores;
	public int savedLevel;
	public int savedScore;
	public boolean soundEnabled = true;

	/**
	 * The defaults are in place before load runs, and their length of five fixes how many slots
	 * load reads back.
	 */
	public HighScoreTable(String name) {
		this.names = new String[] { "Harry", "Joe", "William", "Peter", "George" };
		this.scores = new int[] { 1300, 1000, 900, 600, 400 };
		this.storeName = name;
	}

	/**
	 * Record layout: saved level int, saved score int, sound boolean, then one UTF name and one int
	 * score per slot. load must read the fields in this same order.
	 */
	public final void save() {
		ByteArrayOutputStream byteArrayOutputStream = null;
		DataOutputStream dataOutputStream = null;
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);
			byteArrayOutputStream = new ByteArrayOutputStream();
			dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			dataOutputStream.writeInt(savedLevel);
			dataOutputStream.writeInt(savedScore);
			dataOutputStream.writeBoolean(soundEnabled);
			int nameCount = names.length;
			for (int count = 0; count < nameCount; count++) {
				dataOutputStream.writeUTF(names[count]);
				dataOutputStream.writeInt(scores[count]);
			}
			// The store holds a single record with id 1, the id the first addRecord in a new store
			// receives: it is overwritten when present and created by the first save.
			if (recordStore.getNumRecords() > 0) {
				recordStore.setRecord(1, byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
			} else {
				recordStore.addRecord(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
			}

		} catch (Exception exception) {
			System.out.println("Error in writing data " + exception);
		}

		finally {
			try {
				// The streams are closed only when the store has a record; the store itself is
				// closed either way.
				if (recordStore.getNumRecords() != 0) {
					byteArrayOutputStream.close();
					dataOutputStream.close();
				}
				recordStore.closeRecordStore();
			} catch (Exception exception1) {
				System.out.println("Exception while closing record after writing " + exception1);
			}
		}
	}

	/**
	 * Reads record 1 in the order save writes it. With no record yet, it restores the default
	 * names and scores and leaves the saved level, score and sound unchanged.
	 */
	public final void load() {
		ByteArrayInputStream byteArrayInputStream = null;
		DataInputStream dataInputStream = null;
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);

			if (recordStore.getNumRecords() == 0) {
				names = (new String[] { "Harry", "Joe", "William", "Peter", "George" });
				scores = (new int[] { 1300, 1000, 900, 600, 400 });
			} else {
				byte[] data = recordStore.getRecord(1);
				byteArrayInputStream = new ByteArrayInputStream(data);
				dataInputStream = new DataInputStream(byteArrayInputStream);

				savedLevel = dataInputStream.readInt();

				savedScore = dataInputStream.readInt();

				soundEnabled = dataInputStream.readBoolean();

				// Reads as many entries as the current arrays hold, so the saved record must have
				// at least that many name and score pairs.
				int maxNames = names.length;
				for (int j = 0; j < maxNames; j++) {
					names[j] = dataInputStream.readUTF();
					scores[j] = dataInputStream.readInt();
				}

			}

		} catch (RecordStoreNotFoundException e) {
			// Nothing to read; the store is still closed below
		} catch (Exception exception) {
			System.out.println("Exception While reading   RMS " + exception);
		}

		finally {
			try {
				if (recordStore.getNumRecords() != 0) {
					byteArrayInputStream.close();
					dataInputStream.close();
					System.gc();
				}
				recordStore.closeRecordStore();
			} catch (Exception exception2) {
				System.out.println("Error in closing Rms while reading   " + exception2);
			}
		}
	}

	/**
	 * Returns the first slot whose score is strictly lower than newScore, or -1 if it beats none.
	 * Example: with the default scores, 950 gives 2, while 400 gives -1 because a tie does not
	 * displace an entry.
	 */
	public final int findPosition(int newScore) {
		int plen = scores.length;
		for (int i = 0; i < plen; i++) {
			if (newScore > scores[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * position must be from 0 to length minus one, such as a non-negative result of findPosition.
	 * Entries from position onward move down one slot and the last one is dropped. Example:
	 * inserting 950 at 2 into the defaults gives 1300, 1000, 950, 900, 600.
	 */
	public final void insertScore(int position, int newScore, String newName) {
		pendingName = newName;
		int plen = scores.length;
		for (int i = plen - 1; i > position; i--) {
			scores[i] = scores[i - 1];
			names[i] = names[i - 1];
		}
		scores[position] = newScore;
		names[position] = pendingName;
		// Saving here makes each new entry persistent without a separate save call.
		save();
	}
}
