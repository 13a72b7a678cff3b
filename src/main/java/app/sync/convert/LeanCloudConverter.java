/*
 * Maps cloud objects fetched from LeanCloud into the app's account book and record models, and
 * returns null for a null input. Converted items carry the cloud object id and are marked as
 * already synchronized.
 */
package app.sync.convert;

import cn.leancloud.LCObject;

import com.lantetia.tallybook.data.AccountBook;
import com.lantetia.tallybook.data.Record;

import app.util.MoneyFormat;
import app.util.DateUtils;

public class LeanCloudConverter {

    /**
     * Type codes stored in the cloud "type" field: 0 for an expense, 1 for an income.
     */
    public static final int TYPE_EXPENSE = 0;
    public static final int TYPE_INCOME = 1;

    public static AccountBook toAccountBook(LCObject lcObject) {
        if (lcObject == null) return null;
        AccountBook accountBook = new AccountBook(
                lcObject.getString("id"),
                lcObject.getString("name"),
                lcObject.getInt("coverIndex")
        );

        accountBook.setObjID(lcObject.getObjectId());
        accountBook.setSync(true);

        return accountBook;
    }

    /**
     * The numeric type becomes two booleans: 1 gives income true and expense false, 0 gives the
     * reverse, and any other value leaves both false. The amount is narrowed from double to float
     * before formatting. The millisecond time becomes a yyyy-MM-dd string, so the time of day is
     * dropped.
     */
    public static Record toRecord(LCObject lcObject) {
        if (lcObject == null) return null;

        return new Record(
                lcObject.getString("user"),
                lcObject.getString("id"),
                lcObject.getObjectId(), true,
                lcObject.getString("category"),
                MoneyFormat.format((float) lcObject.getDouble("amount")),
                lcObject.getInt("type") == TYPE_INCOME,
                lcObject.getInt("type") == TYPE_EXPENSE,
                DateUtils.formatDate(lcObject.getLong("time")),
                lcObject.getInt("iconIndex"),
                lcObject.getString("remark"),
                lcObject.getString("accountBookID"),
                lcObject.getInt("delete")
        );
    }
}
