/*
 * Singleton that keeps the login state in SettingsUtils and moves data between LeanCloud and the
 * local stores. syncAccounts pulls non-deleted account books, then pages through the user's
 * records newest first, saving each locally through LocalSync. uploadAll hands the opposite
 * direction to CloudSync on a dedicated handler thread. cancelAccount marks every uploaded book
 * and record deleted in the cloud before wiping local data. Every query filters on getUserId,
 * which is empty when no one is logged in.
 */
package app.sync.cloud;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import cn.leancloud.LCException;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.callback.FindCallback;
import cn.leancloud.json.JSONArray;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.BasePopupView;
import app.sync.LocalSync;
import app.sync.convert.LeanCloudConverter;
import com.lantetia.tallybook.data.AccountBook;
import com.lantetia.tallybook.data.Record;
import com.lantetia.tallybook.ext.ExtsKt;
import com.lantetia.tallybook.ext.OnNoteChangeEvent;
import app.init.SettingsUtils;
import com.lantetia.tallybook.manager.AccountBookManager;
import com.lantetia.tallybook.manager.DataManager;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CloudManager {
    public static final String ACCOUNT_CLASS = "BillAccountModel";
    public static final String RECORD_CLASS = "BillRecordModel";

    /**
     * One thread is started at class load; uploads posted to its handler run one at a time, in
     * post order, off the main thread.
     */
    private static HandlerThread uploadThread = new HandlerThread("bill_upload_thread");
    private static Handler uploadHandler;
    static {
        uploadThread.start();
        uploadHandler = new Handler(uploadThread.getLooper());
    }
    /**
     * Filled by syncAccounts and cleared at its start; it is keyed by book name, so a later book
     * with the same name replaces an earlier one.
     */
    private HashMap<String, AccountBook> accountMap = new HashMap<>();
    private HashMap<String, Record> recordMap = new HashMap<>();

    /**
     * Page size for record fetches; fetchPage also compares each page's length against it to
     * decide whether to ask for another page.
     */
    private int queryLimit = 1000;

    private int maxPageIndex = 20;

    /**
     * Lazy holder idiom: instance is created when Holder is first initialised, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    public static class Holder {
        private static CloudManager instance = new CloudManager();

        private Holder() {
        }

        public static CloudManager getInstance() {
            return instance;
        }
    }

    private CloudManager() {
    }

    private void fetchFirstPage(FindCallback<LCObject> callback) {
        fetchPage(0, null, callback);
    }

    /**
     * Requests the user's non-deleted records, newest first. A non-null createdBefore limits
     * results to records created strictly before it. Every page is stored locally, but callback
     * receives only the last page. On error only a toast is shown and callback is never run.
     */
    private void fetchPage(final int pageIndex, Date createdBefore,
                                         final FindCallback<LCObject> callback) {
        LCQuery<LCObject> query = new LCQuery<>(RECORD_CLASS);
        query.whereEqualTo("user", getUserId());
        query.whereEqualTo("delete", 0);
        query.orderByDescending("createdAt");
        if (createdBefore != null) {
            query.whereLessThan("createdAt", createdBefore);
        }
        query.include("account");
        query.limit(queryLimit);
        query.findInBackground().subscribe(new Observer<List<LCObject>>() {
            public void onSubscribe(@NonNull Disposable disposable) {
            }

            public void onNext(@NonNull List<LCObject> list) {
                storeFetchedRecords(list);
                // a full page means there may be older records left
                if (list != null && list.size() == queryLimit && pageIndex <= maxPageIndex) {
                    // Results arrive newest first, so the last element is the oldest, and the next
                    // request asks only for records created before it. callback is passed down so
                    // it fires on the final page.
                    fetchPage(pageIndex, (list.get(list.size() - 1)).getCreatedAt(), callback);
                } else {
                    callback.done(list, null);
                }
            }

            public void onError(@NonNull Throwable throwable) {
                ToastUtils.show("帐单同步失败：" + throwable.getMessage());
            }

            public void onComplete() {
            }
        });
    }

    public static CloudManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Converts each cloud object to a Record and saves it as insert-or-update; a null or empty
     * list does nothing.
     */
    private void storeFetchedRecords(List<LCObject> cloudRecords) {
        if (cloudRecords != null && cloudRecords.size() > 0) {
            for (int i = 0; i < cloudRecords.size(); i++) {
                LCObject cloudObject = cloudRecords.get(i);
                Record record = LeanCloudConverter.toRecord(cloudObject);
                LocalSync.saveRecord(record);
            }
        }
    }

    /**
     * Login is judged only by a non-empty login_sns_type setting; logout writes an empty string
     * there.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(SettingsUtils.getString("login_sns_type"));
    }

    /**
     * Copies the platform profile into settings; a key absent from map passes null to
     * SettingsUtils.putString.
     */
    public void saveLogin(String snsType, Map<String, String> map) {
        SettingsUtils.putString("login_sns_type", snsType);
        SettingsUtils.putString("login_user_name", map.get("name"));
        SettingsUtils.putString("login_user_icon_url", map.get("iconurl"));
        SettingsUtils.putString("login_uid", map.get("uid"));
        SettingsUtils.putString("login_expires_in", map.get("expires_in"));
        SettingsUtils.putString("login_access_token", map.get("access_token"));
    }

    /**
     * Clears local books, the login type, the record map and local records. Afterwards isLoggedIn
     * is false and getUserId returns an empty string.
     */
    public void logout() {
        AccountBookManager.INSTANCE.removeAll();
        SettingsUtils.putString("login_sns_type", "");
        if (recordMap != null) {
            recordMap.clear();
        }
        DataManager.INSTANCE.removeAll();
    }

    /**
     * Books are saved before records are fetched, and onDone runs only after fetchPage reaches its
     * last page. A failure in either request only shows a toast, and onDone is then never run.
     */
    public void syncAccounts(final Runnable onDone) {
        accountMap.clear();
        LCQuery<LCObject> query = new LCQuery<>(ACCOUNT_CLASS);
        query.whereEqualTo("user", getUserId());
        query.whereEqualTo("delete", 0);

        query.findInBackground().subscribe(new Observer<List<LCObject>>() {
            public void onSubscribe(@NonNull Disposable disposable) {
            }

            public void onNext(@NonNull List<LCObject> lcObjects) {
                for (int i = 0; i < lcObjects.size(); i++) {
                    AccountBook book = LeanCloudConverter.toAccountBook(lcObjects.get(i));
                    LocalSync.saveBook(book);
                    accountMap.put(book.getName(), book);
                }

                fetchFirstPage(new FindCallback<LCObject>() {

                    public void done(List<LCObject> list, LCException e) {
                        onDone.run();
                    }
                });

            }

            public void onError(@NonNull Throwable throwable) {
                ToastUtils.show("账本同步失败：" + throwable.getMessage());
            }

            public void onComplete() {
            }
        });
    }

    /**
     * Returns the stored icon URL when logged in and it is non-empty; otherwise returns a fixed
     * drawable URI.
     */
    public String getUserIcon() {
        if (isLoggedIn()) {
            String icon = SettingsUtils.getString("login_user_icon_url");
            if (!TextUtils.isEmpty(icon)) {
                return icon;
            }
        }

        return "drawable://2131624021";
    }

    /**
     * Empty when logged out, so queries built on it match a user equal to the empty string.
     */
    public String getUserId() {
        if (!isLoggedIn()) {
            return "";
        } else {
            return SettingsUtils.getString("login_uid");
        }
    }

    /**
     * Falls back to a placeholder name when logged out or when the stored name is empty.
     */
    public String getUserName() {
        if (!isLoggedIn()) {
            return "未登录";
        } else {
            String name = SettingsUtils.getString("login_user_name");
            return TextUtils.isEmpty(name) ? "用户" : name;
        }
    }

    /**
     * Builds one batch that holds only objects with a cloud object ID, so local items that were
     * never uploaded are left out. Success posts a note change event, wipes local books, dismisses
     * the dialog and logs out. Failure dismisses the dialog and leaves local data as it was.
     */
    public void cancelAccount(final BasePopupView dialog) {
        // mark every uploaded record and account book as deleted in the cloud
        List<LCObject> deleteList = new ArrayList<>();
        List<Record> records = DataManager.INSTANCE.queryData();
        for (int i = 0; i < records.size(); i++) {
            if (!TextUtils.isEmpty(records.get(i).getObjID())) {
                LCObject object = new LCObject(RECORD_CLASS);
                object.setObjectId(records.get(i).getObjID());
                object.put("delete", 1);
                deleteList.add(object);
            }
        }

        List<AccountBook> books = AccountBookManager.INSTANCE.getList();
        for (int i = 0; i < books.size(); i++) {
            if (!TextUtils.isEmpty(books.get(i).getObjID())) {
                LCObject object = new LCObject(ACCOUNT_CLASS);
                object.setObjectId(books.get(i).getObjID());
                object.put("delete", 1);
                deleteList.add(object);
            }
        }
        LCObject.saveAllInBackground(deleteList).subscribe(new Observer<JSONArray>() {
            public void onSubscribe(@NonNull Disposable disposable) {
            }

            public void onNext(@NonNull JSONArray results) {
                EventBus.getDefault().post(new OnNoteChangeEvent(4, ExtsKt.getNote(), null, null));
                AccountBookManager.INSTANCE.removeAll();
                dialog.smartDismiss();
                logout();
                ToastUtils.show("注销成功!");
            }

            public void onError(@NonNull Throwable throwable) {
                dialog.smartDismiss();
                ToastUtils.show("注销失败:" + throwable.getMessage());
            }

            public void onComplete() {
            }
        });
    }

    /**
     * When logged out, posts STATUS_NOT_LOGGED_IN and uploads nothing. Otherwise queues the book
     * upload and then the record upload on the upload thread, where the blocking calls in
     * uploadRecords run.
     */
    public void uploadAll() {
        if (!isLoggedIn()) {
            EventBus.getDefault().post(new CloudEvent(CloudEvent.STATUS_NOT_LOGGED_IN));
            return;
        } else {
            uploadHandler.post(() -> {
                        CloudSync.uploadAccounts(LocalSync.getUnsyncedBooks());
                        CloudSync.uploadRecords();
                    }
            );
        }
    }
}
