/*
 * Sets the compose dialog's message to the given text followed by the highest progress seen so
 * far, as a locale-formatted percentage. Percents outside 0–100 show the text alone and leave the
 * stored maximum unchanged.
 */
package template;

import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment;

import compose.ComposeDialog;

import app.util6.MathUtils;

import java.text.NumberFormat;

public final class ProgressTextUpdater implements Runnable {
    public final VideoModulePickFragment fragment;
    public final String text;
    public final int percent;

    public ProgressTextUpdater(VideoModulePickFragment fragment, String text, int percent) {
        this.fragment = fragment;
        this.text = text;
        this.percent = percent;
    }

    @Override
    public void run() {
        ComposeDialog dialog = fragment.composeDialog;
        String message = text;
        if (percent >= 0 && percent <= 100) {
            // Progress shown never goes backwards
            if (percent > dialog.maxProgress) {
                dialog.maxProgress = percent;
            }
            // The percent formatter multiplies by 100, so the maximum is first scaled down. For
            // example, 37 becomes 0.37 and shows as 37% in an English locale.
            message = new StringBuilder(message).append(" ")
                    .append(NumberFormat.getPercentInstance().format(MathUtils.divideFloatScale(dialog.maxProgress, 100.0F, 2))).toString();
        }
        dialog.setMessage(message);
    }
}
