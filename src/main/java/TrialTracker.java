/*
 * Persists a trial counter and a trial start time in a named record store, as one record holding
 * the count as an int followed by the start time as a UTF string. Each getter reloads the record
 * before returning, and setTries writes it at once, so between calls the stored record, not the
 * fields, holds the current values. When no record exists yet, loading sets tries to 0 and
 * startTime to the current time in milliseconds as a decimal string, but nothing is written until
 * setTries is called. Each load and save opens the store and closes it when done.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class TrialTracker
{
    private String storeName;
    private byte tries;
    private RecordStore store;
    private String startTime;
    
    /**
     * Opening with create set to true makes the named store exist before any load or save; a
     * failure is only logged.
     */
    public TrialTracker(final String storeName) {
        this.storeName = storeName;
        try {
            this.store = RecordStore.openRecordStore(this.storeName, true);
        }
        catch (Exception exception) {
            System.out.println(new StringBuffer().append("Error in creating Rms for demo game   ").append(exception).toString());
        }
    }
    
    private void loadState() {
        ByteArrayInputStream byteArrayInputStream = null;
        DataInputStream dataInputStream = null;
        try {
            try {
            	this.store = RecordStore.openRecordStore(this.storeName, true);
                // With no record the defaults are built in memory only, and since this runs on
                // every load, getStartTime keeps returning the current time until a record is
                // saved.
                if (this.store.getNumRecords() == 0) {
                	this.tries = 0;
                    final Calendar instance = Calendar.getInstance();
                    final Date time = instance.getTime();
                    this.startTime = new StringBuffer().append("").append(time.getTime()).toString();
                    System.out.println(new StringBuffer().append("currentTries 1111  ").append(this.tries).toString());
                }
                else {
                    byteArrayInputStream = new ByteArrayInputStream(this.store.getRecord(1));
                    dataInputStream = new DataInputStream(byteArrayInputStream);
                    // The count is stored as an int but cast to byte here, so only its low eight
                    // bits come back.
                    this.tries = (byte)dataInputStream.readInt();
                    this.startTime = dataInputStream.readUTF();
                }
            }
            catch (RecordStoreNotFoundException ex) {}
            catch (Exception ex2) {
                System.out.println(new StringBuffer().append("Exception While reading   TrialRMS ").append(ex2).toString());
            }
        }
        finally {
            try {
                if (this.store.getNumRecords() != 0) {
                    byteArrayInputStream.close();
                    dataInputStream.close();
                    System.gc();
                }
                this.store.closeRecordStore();
            }
            catch (Exception ex3) {
                System.out.println(new StringBuffer().append("Error in closing Rms while reading Trial  ").append(ex3).toString());
            }
        }
    }
    
    /**
     * startTime must already be set, as any getter does through loadState, because writeUTF needs
     * a non-null string; the field order here must match what loadState reads.
     */
    private void saveState() {
        ByteArrayOutputStream byteArrayOutputStream = null;
        DataOutputStream dataOutputStream = null;
        try {
            try {
            	this.store = RecordStore.openRecordStore(this.storeName, true);
                dataOutputStream = new DataOutputStream(byteArrayOutputStream = new ByteArrayOutputStream());
                dataOutputStream.writeInt(this.tries);
                dataOutputStream.writeUTF(this.startTime);
                System.out.println(new StringBuffer().append("currentTries 0000  ").append(this.tries).toString());
                // Overwrites record 1 when present and otherwise adds the first record, so this
                // class keeps a single record in the store.
                if (this.store.getNumRecords() > 0) {
                    this.store.setRecord(1, byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
                }
                else {
                    this.store.addRecord(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
                }
            }
            catch (Exception ex) {
                System.out.println(new StringBuffer().append("Exception While Trial writing   RMS ").append(ex).toString());
            }
        }
        finally {
            try {
                if (this.store.getNumRecords() != 0) {
                    byteArrayOutputStream.close();
                    dataOutputStream.close();
                    System.gc();
                }
                this.store.closeRecordStore();
            }
            catch (Exception ex2) {
                System.out.println(new StringBuffer().append("Error in closing Rms while writing TrialRMS  ").append(ex2).toString());
            }
        }
    }
    
    /**
     * Call a getter first so startTime is loaded or initialised before this saves it.
     */
    public final void setTries(final byte tries) {
        this.tries = tries;
        saveState();
    }
    
    /**
     * Reloads from the store on each call, so it returns the last saved count, or 0 when nothing
     * has been saved.
     */
    public final byte getTries() {
        loadState();
        return this.tries;
    }
    
    public final String getStartTime() {
        loadState();
        return this.startTime;
    }
}
