/*
 * Links cloud sync to the local stores. Books and records are saved as insert-or-update, items
 * already synced are filtered out, and cloud records are folded into local ones. Reads and writes
 * go through the AccountBookManager and DataManager singletons, and mergeRecords also writes a
 * JSON snapshot of all local records to MMKV.
 */
package app.sync;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lantetia.tallybook.data.AccountBook;
import com.lantetia.tallybook.data.Record;
import com.lantetia.tallybook.manager.AccountBookManager;
import com.lantetia.tallybook.manager.DataManager;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Synchronize with local database
 */
public class LocalSync {
    /**
     * Tries an insert first; when addData returns false the book is updated in place instead.
     */
    public static void saveBook(AccountBook book) {
        if (!AccountBookManager.INSTANCE.addData(book)) {
            AccountBookManager.INSTANCE.update(book);
        }
    }

    public static void saveRecord(Record record) {
        if (!DataManager.INSTANCE.addData(record)) {
            DataManager.INSTANCE.updateData(record);
        }
    }

    /**
     * Keeps only books that are not yet synced and that have a non-empty ID; a null result from
     * queryData is returned as null.
     */
    public static List<AccountBook> getUnsyncedBooks() {
        List<AccountBook> books = AccountBookManager.INSTANCE.queryData();
        if (books != null) {
            for (int i = 0; i < books.size(); i++) {
                if (books.get(i).isSync() || TextUtils.isEmpty(books.get(i).getID())) {
                    // Stepping i back after a removal re-checks the element that shifted into slot
                    // i; without it, the item right after each removed one would be skipped.
                    books.remove(i);
                    i--;
                }
            }
        }
        return books;
    }

    public static List<Record> getUnsyncedRecords() {
        List<Record> records = DataManager.INSTANCE.queryData();
        if (records != null) {
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).isSynchronized()) {
                    records.remove(i);
                    i--;
                }
            }
        }

        return records;
    }

    /**
     * Each cloud record overwrites every local record with the same ID, field by field. Local
     * records with no match keep their values, and cloud records with no local match are dropped.
     * The whole local list, changed or not, is then stored as JSON under the key note.
     */
    public static void mergeRecords(List<Record> cloudRecords) {
        // Under DataManager's lock, so no change on another thread falls between the read and the write.
        synchronized (DataManager.INSTANCE) {
        List<Record> localRecords = DataManager.INSTANCE.queryData();
        for (int i = 0; i < cloudRecords.size(); i++) {
            Record cloudRecord = cloudRecords.get(i);
            for (int j = 0; j < localRecords.size(); j++) {
                Record localRecord = localRecords.get(j);
                if (cloudRecord.getID().equals(localRecord.getID())) {

                    localRecord.setObjID(cloudRecord.getObjID());
                    localRecord.setUID(cloudRecord.getUID());
                    localRecord.setTime(cloudRecord.getTime());
                    localRecord.setAccountBookID(cloudRecord.getAccountBookID());
                    localRecord.setAmount(cloudRecord.getAmount());
                    localRecord.setCategory(cloudRecord.getCategory());
                    localRecord.setRemark(cloudRecord.getRemark());
                    localRecord.setDelete(cloudRecord.getDelete());
                    localRecord.setSynchronized(cloudRecord.isSynchronized());
                    localRecord.setExpend(cloudRecord.getExpend());
                    localRecord.setIncome(cloudRecord.getIncome());
                }
            }
        }

        MMKV.defaultMMKV().encode("note", new Gson().toJson(localRecords));
        }
    }

}
