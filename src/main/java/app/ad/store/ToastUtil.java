/*
 * Shows toasts through one shared Toast, with the work deferred through App's post. Each show
 * either creates the Toast or updates and re-shows the existing one, always with a long duration
 * from show.
 */
package app.ad.store;

import android.widget.Toast;

import com.lantetia.tallybook.app.App;

public class ToastUtil {
    /**
     * A single shared Toast, so new text replaces the current message instead of queueing behind
     * it. It is made on the main thread at the first show.
     */
    private static Toast toast;

    /**
     * Private and starts true. Within this class only enableToast assigns it, so nothing here
     * turns toasts off.
     */
    private static boolean enabled = true;

    private ToastUtil() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static Toast getToast() {
        return toast;
    }


    public static Toast setToast(Toast toast) {
        ToastUtil.toast = toast;
        return toast;
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void enableToast() {
        enabled = true;
    }

    public static void show(final String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showToast(final String text, final int duration) {
        App.Companion.getInstance().post(
                new Runnable() {
                    @Override
                    public void run() {
                        // enabled and the App instance are checked when the posted runnable runs,
                        // not when show is called.
                        if (!enabled) return;
                        if (App.Companion.getInstance() == null) return;

                        if (toast == null) {
                            setToast(Toast.makeText(App.Companion.getInstance(), text, duration));
                            getToast().show();
                        } else {
                            // Reusing the shown Toast swaps its text and duration in place, so
                            // rapid calls replace rather than stack.
                            getToast().setText(text);
                            getToast().setDuration(duration);
                            getToast().show();
                        }
                    }
                });
    }

}
