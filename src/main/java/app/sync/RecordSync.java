/*
 * Pushes a single record to the LeanCloud record class; deletion is a save that sets the record's
 * delete field to 1.
 */
package app.sync;

import android.text.TextUtils;

import cn.leancloud.LCObject;

import com.hjq.toast.ToastUtils;
import app.sync.cloud.CloudManager;
import app.sync.convert.LeanCloudConverter;
import app.util.DateUtils;
import com.lantetia.tallybook.data.Record;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class RecordSync {

    /**
     * Soft delete: the record object itself is set to delete 1 before upload, so the caller's
     * object shows the deletion even if the save fails.
     */
    public static void deleteRecord(@NotNull Record record, @NotNull Function0<Unit> callback) {
        record.setDelete(1);

        uploadRecord(record, callback);
    }

    public static void uploadRecord(@NotNull Record record, @NotNull Function0<Unit> callback) {
        LCObject cloudRecord = new LCObject(CloudManager.RECORD_CLASS);
        cloudRecord.put("user", CloudManager.getInstance().getUserId());
        cloudRecord.put("id", record.getID());
        cloudRecord.put("category", record.getCategory());
        // Float.parseFloat throws on an amount that is null or not numeric, before any request is
        // made.
        cloudRecord.put("amount", Float.parseFloat(record.getAmount()));
        cloudRecord.put("type", record.getExpend() ? LeanCloudConverter.TYPE_EXPENSE : LeanCloudConverter.TYPE_INCOME);
        // With an object ID set, the save updates that cloud object; without one, a new object is
        // created.
        if (!TextUtils.isEmpty(record.getObjID())) {
            cloudRecord.setObjectId(record.getObjID());
        }
        cloudRecord.put("time", DateUtils.parseDate(record.getTime()));
        cloudRecord.put("iconIndex", record.getIconIndex());
        cloudRecord.put("remark", record.getRemark());
        cloudRecord.put("accountBookID", record.getAccountBookID());
        cloudRecord.put("delete", record.getDelete());
        cloudRecord.saveInBackground().subscribe(new Observer<LCObject>() {
            public void onSubscribe(@NonNull Disposable disposable) {
            }

            // callback runs only on a successful save; a failure shows a toast and the callback is
            // never called.
            public void onNext(@NonNull LCObject lcObject) {
                callback.invoke();
            }

            public void onError(@NonNull Throwable throwable) {
                ToastUtils.show("保存失败:" + throwable.getMessage());
            }

            public void onComplete() {
            }
        });
    }
}
