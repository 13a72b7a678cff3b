/*
 * Shows an exit dialog whose body is a native express ad, and shows it only after that ad renders.
 * showExitDialog builds the dialog with the tip area hidden, then gives dialog.show and
 * dialog.dismiss to loadAd as its two callbacks. loadAd asks for one ad under the given id. On a
 * successful render it puts the ad view into the container and shows the dialog. A click on the
 * ad, or the opening of the custom dislike dialog, dismisses it. If loading fails or returns no
 * ad, or rendering fails, the dialog never appears.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lantetia.tallybook.R;

import app.util.AppInfo;

import java.util.List;

public class ExitAdDialog {
    public static void showExitDialog(Activity activity, String adId) {
        Dialog dialog = new Dialog(activity, R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        // Back can close the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_exit_app, null);
        contentView.findViewById(R.id.tiplayout).setVisibility(View.GONE);
        dialog.setContentView(contentView);
        RelativeLayout adContainer = contentView.findViewById(R.id.ad2);

        // The dialog is only shown once the ad has rendered
        loadAd(adContainer, adId, dialog::show, dialog::dismiss);

        // The window spans the full screen width held in AppInfo, and its height wraps the
        // inflated content.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = AppInfo.screenWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
    }

    /**
     * onRendered runs after a successful render. onClose runs on an ad click or when the dislike
     * dialog opens.
     */
    private static void loadAd(RelativeLayout container, String adId, Runnable onRendered, Runnable onClose) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(container.getContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 0)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String s = "message = " + message;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list does nothing, so the exit dialog stays hidden.
                if (ads != null && ads.size() > 0) {
                    TTNativeExpressAd ad = ads.get(0);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            onClose.run();
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // Clearing first leaves only this ad view in the container, even if it
                            // already held a child.
                            container.removeAllViews();
                            container.setVisibility(View.VISIBLE);
                            container.addView(view);
                            onRendered.run();
                        }
                    });
                    // The SDK's own dislike UI is replaced by this dialog. When it shows, it
                    // dismisses itself at once and closes the exit dialog, so the user never sees
                    // dislike options.
                    DislikeDialog dialog = new DislikeDialog(container.getContext());
                    ad.setDislikeDialog(dialog);
                    dialog.setOnShowListener(shownDialog -> {
                        shownDialog.dismiss();
                        onClose.run();
                    });
                    // Starts rendering. Only onRenderSuccess shows the dialog; onRenderFail does
                    // nothing.
                    ad.render();
                }
            }
        });
    }

    /**
     * Supplies the SDK with a layout and the id of the list view it fills with dislike options. A
     * null from getLayoutParams is handed to the SDK as it stands.
     */
    public static class DislikeDialog extends TTDislikeDialogAbstract {
        public DislikeDialog(Context context) {
            super(context);
        }

        @Override
        public int[] getTTDislikeListViewIds() {
            return new int[]{R.id.dislike_listview};
        }

        @Override
        public int getLayoutId() {
            return R.layout.fake_dislike_dialog;
        }

        @Override
        public ViewGroup.LayoutParams getLayoutParams() {
            return null;
        }
    }
}
