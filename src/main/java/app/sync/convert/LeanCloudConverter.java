package app.sync.convert;

import cn.leancloud.LCObject;

import com.lantetia.tallybook.data.AccountBook;
import com.lantetia.tallybook.data.Record;

import app.util.MoneyFormat;
import app.util.DateUtils;

public class LeanCloudConverter {

    /**
     * Type codes stored in the cloud "type" field; toRecord maps 1 to the first boolean flag and 0
     * to the second.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;

    /**
     * Returns null for null input; the book is marked synced because its data was just read from
     * the server.
     */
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
     * A "type" other than 0 or 1 leaves both booleans false. The amount is narrowed to float
     * before formatting, and the epoch-millisecond "time" becomes a yyyy-MM-dd string in the
     * default time zone.
     */
    public static Record toRecord(LCObject lcObject) {
        if (lcObject == null) return null;

        return new Record(
                lcObject.getString("user"),
                lcObject.getString("id"),
                lcObject.getObjectId(), true,
                lcObject.getString("category"),
                MoneyFormat.format((float) lcObject.getDouble("amount")),
                lcObject.getInt("type") == TYPE_SECOND,
                lcObject.getInt("type") == TYPE_FIRST,
                DateUtils.formatDate(lcObject.getLong("time")),
                lcObject.getInt("iconIndex"),
                lcObject.getString("remark"),
                lcObject.getString("accountBookID"),
                lcObject.getInt("delete")
        );
    }
}
