// Stand-in for the XPopup library (not served by any registry here): only the members the app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    private XPopup() {
    }

    /**
     * Keeps only the two dismiss flags, unlike the library's builder, which carries many more
     * popup options such as shadow and position settings; asCustom, asLoading and asConfirm copy
     * just these two onto the popup.
     */
    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(Boolean value) {
            dismissOnBackPressed = value == null || value;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            dismissOnTouchOutside = value == null || value;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.applyDismissFlags(dismissOnBackPressed, dismissOnTouchOutside);
            return popup;
        }

        public LoadingPopupView asLoading() {
            return asLoading(null);
        }

        public LoadingPopupView asLoading(CharSequence title) {
            LoadingPopupView popup = new LoadingPopupView(context);
            popup.setTitle(title);
            popup.applyDismissFlags(dismissOnBackPressed, dismissOnTouchOutside);
            return popup;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener listener) {
            ConfirmPopupView popup = new ConfirmPopupView(context, title, content, listener);
            popup.applyDismissFlags(dismissOnBackPressed, dismissOnTouchOutside);
            return popup;
        }
    }
}
