/*
 * Removes records with repeated ids from a list in place, and filters records by a month string.
 */
package app.util;

import com.lantetia.tallybook.data.Record;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class RecordUtils {

    private static ArrayList<String> idList = new ArrayList<>();

    /**
     * Keeps the first record for each id and removes later ones. After a removal, i steps back so
     * the shifted element is checked. The id list is a static field that is cleared at the start
     * of each call.
     */
    public static void removeDuplicateRecords(@NotNull List<Record> list) {
        idList.clear();
        for (int i = 0; i < list.size(); i++) {
            Record record = list.get(i);
            String id = record.getID();
            if (idList.contains(id)) {
                list.remove(i);
                i--;
            } else {
                idList.add(id);
            }
        }
    }

    public static List<Record> filterByMonth(List<Record> list, String month) {
        ArrayList<Record> ret = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Record r = list.get(i);
            // This is a plain substring match on the formatted time. A value in yyyy-MM form
            // selects every day of that month, and a shorter value such as a year alone selects
            // more.
            if (r.getTime().contains(month)) {
                ret.add(r);
            }
        }
        return ret;
    }

}
