/*
 * Mutable holder for a titled group of records, with an icon index, amount and expense figures and
 * a record count.
 */
package app.model;

import com.lantetia.tallybook.data.Record;

import java.util.ArrayList;

/**
 * Grouped records
 */
public class RecordGroup {
    public String title;
    public int iconIndex;
    public float amount;
    public float expense;
    public int recordCount;
    public ArrayList<Record> records = new ArrayList<>();
}
