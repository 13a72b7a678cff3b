/*
 * Shows the crash screen for the CustomActivityOnCrash library, set up from the CaocConfig carried
 * by the launching intent. Depending on that config, the restart button either restarts or closes
 * the app. An optional details button opens a dialog with the error report and a copy action. The
 * screen also adds a contact button next to the error image and replaces the library's explanation
 * text by matching that string in the view tree.
 */
package com.lantetia.tallybook.ui.setting;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.hjq.toast.ToastUtils;
import com.lantetia.tallybook.R;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import app.tally.core.helper.ViewUtils;

public class DefaultErrorActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customactivityoncrash_default_error_activity);

        Button restartButton = findViewById(R.id.customactivityoncrash_error_activity_restart_button);
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        // No config means the intent did not come from the crash handler, so the activity finishes
        // at once, before anything reads config.
        if (config == null) {
            finish();
            return;
        }
        // Without a restart option or a restart target, the button closes the app and keeps the
        // layout's label. Otherwise it is relabelled and restarts the app through the configured
        // activity class.
        if (!config.isShowRestartButton() || config.getRestartActivityClass() == null) {
            restartButton.setOnClickListener(view -> CustomActivityOnCrash.closeApplication(DefaultErrorActivity.this, config));
        } else {
            restartButton.setText("重启应用");
            restartButton.setPadding(200, 0, 200, 0);
            restartButton.setOnClickListener(view -> CustomActivityOnCrash.restartApplication(DefaultErrorActivity.this, config));
        }

        Button moreInfoButton = findViewById(R.id.customactivityoncrash_error_activity_more_info_button);
        moreInfoButton.setText("查看错误详情");
        moreInfoButton.setTextSize(16);
        moreInfoButton.setTextColor(Color.WHITE);
        moreInfoButton.setPadding(20, 20, 20, 20);
        if (config.isShowErrorDetails()) {
            moreInfoButton.setOnClickListener(v -> {
                // The message TextView exists only after the dialog is shown, so the lookup
                // follows show(). It is null-checked before the text is resized.
                TextView textView = new AlertDialog.Builder(DefaultErrorActivity.this)
                        .setTitle(R.string.customactivityoncrash_error_activity_error_details_title)
                        .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(DefaultErrorActivity.this, getIntent()))
                        .setPositiveButton("关闭", null)
                        .setNeutralButton("复制",
                                (dialog, which) -> copyErrorToClipboard())
                        .show()
                        .findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setTextSize(14);
                }
            });
        } else {
            // With details turned off in the config, the button is removed from the layout.
            moreInfoButton.setVisibility(View.GONE);
        }

        Integer defaultErrorActivityDrawableId = config.getErrorDrawable();
        ImageView errorImageView = findViewById(R.id.customactivityoncrash_error_activity_image);
        // A null drawable id leaves whatever image the layout already sets.
        if (defaultErrorActivityDrawableId != null) {
            errorImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), defaultErrorActivityDrawableId, getTheme()));
        }

        // The extra button goes into the error image's parent, after its existing children. If
        // that parent is not a ViewGroup, neither the button nor the text swap below happens.
        if (errorImageView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) errorImageView.getParent();
            Button button = new Button(this);
            button.setPadding(200, 0, 200, 0);
            button.setText("数据有误？点此联系客服QQ");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ACTION_VIEW intent for a custom-scheme URI. When no installed app
                        // handles it, startActivity throws, and the catch shows a toast instead of
                        // letting the crash screen itself fail.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
                    } catch (Exception e) {
                        ToastUtils.show("没有安装QQ");
                    }
                }
            });
            parent.addView(button,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // Scans the views returned for that parent and restyles only a TextView whose text
            // equals the library's explanation string; all other views are left as they are.
            for (View v : ViewUtils.Companion.getAllChildViews(parent)) {
                if (v instanceof TextView) {
                    TextView textView = (TextView) v;
                    if (textView.getText().equals(getString(R.string.customactivityoncrash_error_activity_error_occurred_explanation))) {
                        textView.setText("发生意外错误。很抱歉给您带来不便。");
                        textView.setPadding(20, 20, 20, 20);
                        textView.setTextColor(Color.WHITE);
                        textView.setTypeface(Typeface.DEFAULT);
                    }
                }
            }
        }
    }

    /**
     * Reads the full report from the intent again and copies it as plain text under the library's
     * label. With no clipboard service, nothing is copied and no toast appears.
     */
    private void copyErrorToClipboard() {
        String errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
        //Are there any devices without clipboard...?
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorInformation);
            clipboard.setPrimaryClip(clip);
            ToastUtils.show(R.string.customactivityoncrash_error_activity_error_details_copied);
        }
    }
}
