// Stand-in for the material-dialogs library (not buildable here, see README): only the members
// AppRater calls, on a plain Android AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import java.util.EnumMap;

public class MaterialDialog extends AlertDialog {

    private final EnumMap<DialogAction, SingleButtonCallback> callbacks = new EnumMap<>(DialogAction.class);

    protected MaterialDialog(Context context) {
        super(context);
    }

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public static class Builder {
        private final MaterialDialog dialog;

        public Builder(Context context) {
            dialog = new MaterialDialog(context);
        }

        public Builder title(int titleRes) {
            dialog.setTitle(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            dialog.setMessage(dialog.getContext().getText(contentRes));
            return this;
        }

        public Builder positiveText(int textRes) {
            return button(DialogInterface.BUTTON_POSITIVE, DialogAction.POSITIVE, textRes);
        }

        public Builder neutralText(int textRes) {
            return button(DialogInterface.BUTTON_NEUTRAL, DialogAction.NEUTRAL, textRes);
        }

        public Builder negativeText(int textRes) {
            return button(DialogInterface.BUTTON_NEGATIVE, DialogAction.NEGATIVE, textRes);
        }

        public Builder onPositive(SingleButtonCallback callback) {
            dialog.callbacks.put(DialogAction.POSITIVE, callback);
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            dialog.callbacks.put(DialogAction.NEUTRAL, callback);
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            dialog.callbacks.put(DialogAction.NEGATIVE, callback);
            return this;
        }

        public MaterialDialog show() {
            dialog.show();
            return dialog;
        }

        private Builder button(int whichButton, DialogAction action, int textRes) {
            dialog.setButton(whichButton, dialog.getContext().getText(textRes), (d, which) -> {
                SingleButtonCallback callback = dialog.callbacks.get(action);
                if (callback != null) {
                    callback.onClick(dialog, action);
                }
            });
            return this;
        }
    }
}
