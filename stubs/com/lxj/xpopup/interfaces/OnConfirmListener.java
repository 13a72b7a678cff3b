// Stand-in for the XPopup library (not served by any registry here): the confirm popup's callback.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
