/*
 * Uploads local account books and records to LeanCloud and stores the resulting object IDs and
 * sync flags locally. uploadRecords calls saveAll and find synchronously, so it belongs on a
 * background thread such as the one CloudManager.uploadAll uses. The static uploading flag stops a
 * second call from starting while one runs. Books go up in one background batch through
 * uploadAccounts. Record results reach the UI through MainActivity.handleSwitchResult and
 * CloudEvent posts on the EventBus.
 */
package app.sync.cloud;

import android.app.Activity;
import android.text.TextUtils;

import cn.leancloud.LCException;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.json.JSONArray;

import com.hjq.toast.ToastUtils;
import app.sync.LocalSync;
import app.sync.convert.LeanCloudConverter;
import app.util.DateUtils;
import com.lantetia.tallybook.data.AccountBook;
import com.lantetia.tallybook.data.Category;
import com.lantetia.tallybook.data.Record;
import com.lantetia.tallybook.manager.AccountBookManager;
import com.lantetia.tallybook.manager.DataManager;
import com.lantetia.tallybook.ui.home.MainActivity;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CloudSync {
    /**
     * Set at the start of uploadRecords; cleared by handleUploadResult, by an empty upload or by
     * the catch block.
     */
    public static boolean uploading;

    public static boolean isBusy() {
        return false;
    }


    /**
     * When logged out or when the account has no ID, onDone runs at once and nothing is sent. On
     * success the returned object ID is stored on the account, so later saves update the same
     * cloud object. A failure only shows a toast, and onDone never runs.
     */
    public static void updateAccount(AccountBook account, Runnable onDone) {
        if (!CloudManager.isLoggedIn()) {
            onDone.run();
            return;
        }
        if (account == null || TextUtils.isEmpty(account.getID())) {
            onDone.run();
            return;
        }

        LCObject lcObject = new LCObject(CloudManager.ACCOUNT_CLASS);
        lcObject.put("id", account.getID());
        lcObject.put("name", account.getName());
        lcObject.put("coverIndex", account.getCoverIndex());
        lcObject.put("delete", account.getDelete());
        lcObject.put("user", CloudManager.getInstance().getUserId());
        lcObject.setObjectId(account.getObjID());

        lcObject.saveInBackground().subscribe(new Observer<LCObject>() {
            public void onSubscribe(@NonNull Disposable disposable) {
            }

            public void onNext(@NonNull LCObject lcObject) {
                // fill object id
                account.setObjID(lcObject.getObjectId());
                onDone.run();
            }

            public void onError(@NonNull Throwable throwable) {
                ToastUtils.show("修改账本失败：" + throwable.getMessage());
            }

            public void onComplete() {
            }
        });
    }

    public static void applyCategories(List<Category> data) {
        // do nothing
    }


    /**
     * A book with no object ID was never uploaded, so there is nothing to mark in the cloud and
     * onDone runs at once. Otherwise the book is saved with delete set to 1, and onDone runs only
     * on success.
     */
    public static void deleteAccount(AccountBook book, final Runnable onDone) {
        if (TextUtils.isEmpty(book.getObjID())) {
            onDone.run();
            return;
        }
        if (book != null) {
            // All fields are sent again along with the delete flag, so the cloud copy keeps its
            // name and cover next to the deletion.
            LCObject lcObject = new LCObject(CloudManager.ACCOUNT_CLASS);
            lcObject.setObjectId(book.getObjID());
            lcObject.put("id", book.getID());
            lcObject.put("name", book.getName());
            lcObject.put("coverIndex", book.getCoverIndex());
            lcObject.put("user", CloudManager.getInstance().getUserId());
            lcObject.put("delete", 1);

            lcObject.saveInBackground()
                    .subscribe(new Observer<LCObject>() {
                        public void onSubscribe(@NonNull Disposable disposable) {
                        }

                        public void onNext(@NonNull LCObject lcObject) {
                            onDone.run();
                        }

                        public void onError(@NonNull Throwable throwable) {
                            ToastUtils.show("删除失败：" + throwable.getMessage());
                        }

                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * local and cloud must have equal length and matching order. A DUPLICATE_VALUE save error, or
     * any missing object ID, triggers a lookup by record ID and a retry when every record is
     * found. Any other error, or a record not found, reports RESULT_CANCELED to MainActivity.
     * Success marks each record synced, merges the records and reports RESULT_OK.
     */
    private static void handleUploadResult(
            LCException e,
            List<Record> local,
            ArrayList<LCObject> cloud) {
        // Cleared first so that every exit below, the recursive retry included, leaves
        // uploadRecords free to run again.
        uploading = false;

        // check for missing object ids
        boolean objIdInvalid = false;
        for (int i = 0; i < cloud.size(); i++) {
            // One object without an ID is enough to send the whole batch down the lookup path.
            if (TextUtils.isEmpty(cloud.get(i).getObjectId())) {
                objIdInvalid = true;
            }
        }

        if (e != null || objIdInvalid) {
            // look the object ids up in the cloud and try again
            if (objIdInvalid || e.getCode() == LCException.DUPLICATE_VALUE) {
                List<LCQuery<LCObject>> queries = new ArrayList<>();
                for (int i = 0; i < cloud.size(); i++) {
                    LCQuery<LCObject> query = new LCQuery<>(CloudManager.RECORD_CLASS);
                    query.whereEqualTo("user", CloudManager.getInstance().getUserId());
                    // One query per record, matching the user and the record's own ID; LCQuery.or
                    // combines them into a single request.
                    query.whereEqualTo("id", local.get(i).getID());

                    queries.add(query);
                }

                LCQuery<LCObject> unionQuery = LCQuery.or(queries);
                // find() is the synchronous query, so this runs on the caller's thread, the same
                // one that ran saveAll.
                List<LCObject> result = unionQuery.find();

                // IDs are copied by record ID, and only when every record was found; then the
                // check runs again with the error cleared. A record the cloud lacks reports
                // RESULT_CANCELED.
                if (result != null && result.size() == local.size()) {
                    for (int i = 0; i < result.size(); i++) {
                        for (int j = 0; j < local.size(); j++) {
                            if (local.get(j).getID().equals(result.get(i).getString("id"))) {
                                cloud.get(j).setObjectId(result.get(i).getObjectId());
                            }
                        }
                    }
                    handleUploadResult(null, local, cloud);
                } else {
                    // The cloud returned a different count, for example 3 records uploaded but 2
                    // found, so no IDs are copied and the records stay unsynced.
                    MainActivity.Companion.getCurrent().handleSwitchResult(Activity.RESULT_CANCELED);
                }
            } else {
                MainActivity.Companion.getCurrent().handleSwitchResult(Activity.RESULT_CANCELED);
            }
        } else {
            // Index i pairs each local record with its cloud object because uploadRecords built
            // cloud in the same order as local.
            for (int i = 0; i < local.size(); i++) {
                local.get(i).setObjID(cloud.get(i).getObjectId());
                // mark sync state
                local.get(i).setSynchronized(true);
                DataManager.INSTANCE.updateData(local.get(i));
            }

            // mergeRecords then copies these now-synced records over matching entries of a fresh
            // local query and writes the MMKV snapshot.
            LocalSync.mergeRecords(local);
            MainActivity.Companion.getCurrent().handleSwitchResult(Activity.RESULT_OK);
        }
    }


    /**
     * Saves all books in one batch. When every object got an ID, each book takes its ID and sync
     * flag and is updated locally. Otherwise IDs are looked up by book ID and applied by that ID,
     * but only if the counts match. Errors leave the books unsynced, so they are picked up by the
     * next upload.
     */
    public static void uploadAccounts(List<AccountBook> accounts) {
        if (!CloudManager.isLoggedIn()) {
            return;
        }

        // A null or empty list returns without any request.
        if (accounts == null || accounts.size() == 0) {
            return;
        }

        // list and accounts are the same list; both names are used below.
        final List<AccountBook> list = accounts;
        final List<LCObject> objects = new ArrayList<>();
        for (int i = 0; i < accounts.size(); i++) {
            LCObject lcObject = new LCObject(CloudManager.ACCOUNT_CLASS);
            lcObject.put("id", accounts.get(i).getID());
            lcObject.put("name", accounts.get(i).getName());
            lcObject.put("coverIndex", accounts.get(i).getCoverIndex());
            lcObject.put("delete", accounts.get(i).getDelete());
            lcObject.put("user", CloudManager.getInstance().getUserId());
            if (!TextUtils.isEmpty(accounts.get(i).getObjID())) {
                lcObject.setObjectId(accounts.get(i).getObjID());
            }
            objects.add(lcObject);
        }

        LCObject.saveAllInBackground(objects).subscribe(new Observer<JSONArray>() {
            public void onSubscribe(@NonNull Disposable disposable) {
            }

            public void onNext(@NonNull JSONArray results) {
                boolean objIdInvalid = false;
                for (int i = 0; i < objects.size(); i++) {
                    if (TextUtils.isEmpty(objects.get(i).getObjectId())) {
                        objIdInvalid = true;
                    }
                }

                if (!objIdInvalid) {
                    // With every ID present, position i in objects matches position i in list,
                    // because both were built in one loop.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setObjID(objects.get(i).getObjectId());
                        list.get(i).setSync(true);
                        AccountBookManager.INSTANCE.update(list.get(i));
                    }
                } else if (objIdInvalid) {
                    List<LCQuery<LCObject>> queries = new ArrayList<>();
                    for (int i = 0; i < objects.size(); i++) {
                        LCQuery<LCObject> query = new LCQuery<>(CloudManager.ACCOUNT_CLASS);
                        query.whereEqualTo("user", CloudManager.getInstance().getUserId());
                        query.whereEqualTo("id", accounts.get(i).getID());

                        queries.add(query);
                    }

                    LCQuery<LCObject> unionQuery = LCQuery.or(queries);
                    // The blocking find() runs inside onNext, on whatever thread delivers the save
                    // result.
                    List<LCObject> result = unionQuery.find();

                    // IDs are applied only when the lookup returns exactly as many results as
                    // there are books; for example, 3 books with 2 found leaves all 3 unsynced.
                    // Matching is by book ID, not by position.
                    if (result != null && result.size() == accounts.size()) {
                        for (int i = 0; i < result.size(); i++) {
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).getID().equals(result.get(i).getString("id"))) {
                                    list.get(j).setObjID(result.get(i).getObjectId());
                                    list.get(j).setSync(true);
                                    AccountBookManager.INSTANCE.update(list.get(j));
                                }
                            }
                        }
                    }
                }
            }


            public void onError(@NonNull Throwable throwable) {

            }

            public void onComplete() {
            }
        });
    }

    /**
     * Collects unsynced records, saves them in one synchronous batch, passes the outcome to
     * handleUploadResult, then posts STATUS_OK. Any exception thrown along the way, such as from a
     * null list or an amount that cannot be parsed, posts STATUS_ERROR with its message and resets
     * the flag.
     */
    public static void uploadRecords() {
        CloudManager.getInstance();
        // An upload already in progress is reported the same way as being logged out, and the
        // method returns without touching the flag.
        if (!CloudManager.isLoggedIn() || uploading) {
            EventBus.getDefault().post(new CloudEvent(CloudEvent.STATUS_NOT_LOGGED_IN));
            return;
        }
        uploading = true;

        try {
            List<Record> unsyncedRecords = LocalSync.getUnsyncedRecords();

            ArrayList<LCObject> cloudRecords = new ArrayList<>();
            for (int i = 0; i < unsyncedRecords.size(); i++) {
                Record record = unsyncedRecords.get(i);
                LCObject object = new LCObject(CloudManager.RECORD_CLASS);
                object.put("user", CloudManager.getInstance().getUserId());
                object.put("id", record.getID());
                object.put("category", record.getCategory());
                object.put("amount", Float.parseFloat(record.getAmount()));
                object.put("type", record.getExpend() ? LeanCloudConverter.TYPE_EXPENSE : LeanCloudConverter.TYPE_INCOME);
                // A known object ID makes saveAll update that cloud object instead of creating
                // another one.
                if (!TextUtils.isEmpty(record.getObjID())) {
                    object.setObjectId(record.getObjID());
                }
                object.put("time", DateUtils.parseDate(record.getTime()));
                object.put("iconIndex", record.getIconIndex());
                object.put("remark", record.getRemark());
                object.put("accountBookID", record.getAccountBookID());
                object.put("delete", record.getDelete());

                cloudRecords.add(object);
            }

            if (cloudRecords.size() > 0) {
                LCException exception = null;
                try {
                    // The exception is held rather than rethrown so that handleUploadResult can
                    // try the ID lookup after a DUPLICATE_VALUE failure.
                    LCObject.saveAll(cloudRecords);
                } catch (LCException e) {
                    exception = e;
                    e.printStackTrace();
                }
                handleUploadResult(exception, unsyncedRecords, cloudRecords);
            } else {
                uploading = false;
            }
            // STATUS_OK is posted whenever no exception escapes, even when handleUploadResult
            // reported RESULT_CANCELED or nothing was uploaded.
            EventBus.getDefault().post(new CloudEvent(CloudEvent.STATUS_OK));
        } catch (Exception exception) {
            exception.getMessage();
            uploading = false;
            CloudEvent cloudEvent = new CloudEvent(CloudEvent.STATUS_ERROR);
            cloudEvent.errorMessage = exception.getMessage();
            EventBus.getDefault().post(cloudEvent);
        }
    }
}
