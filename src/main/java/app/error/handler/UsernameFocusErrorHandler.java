package app.error.handler;

import android.view.View;

import com.solnorix.commons.R;
import com.solnorix.httptask.exception.ErrorCode;

import app.errorhandling.ErrorHandler;
import app.task.ErrorContext;
import toast2.ToastHub;

/**
 * Toasts the error's message and moves focus to the username field inside the view given at
 * construction. Unlike the singleton handlers, each instance is bound to one view.
 */
public class UsernameFocusErrorHandler implements ErrorHandler {
    public View view;

    public UsernameFocusErrorHandler(View view) {
        this.view = view;
    }

    @Override
    public void handle(ErrorCode error, ErrorContext errorContext) {
        ToastHub.getMainController().show(error.getMessage());
        // The view must contain R.id.username_edittext; otherwise findViewById returns null and
        // requestFocus fails.
        view.findViewById(R.id.username_edittext).requestFocus();
    }
}
