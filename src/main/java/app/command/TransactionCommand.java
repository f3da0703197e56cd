package app.command;

import android.content.Context;
import android.widget.Toast;

import com.solnorix.commons.R;
import com.solnorix.model.WalletInfo;
import com.solnorix.transaction.TransactionActivity;
import com.solnorix.urlcommand.command.UrlCommand;

/**
 * A command to start {@link TransactionActivity} as an business.
 *
 * @see TransactionActivity
 */
public class TransactionCommand extends UrlCommand {

    public String json;

    public TransactionCommand(String json) {
        this.json = json;
    }

    @Override
    public CommandStatus execute(final Context context) {
        // The json is passed on as raw text without parsing. This command returns Success whatever
        // the wallet check gives.
        if(checkWallet(context)) {
            TransactionActivity.startTransaction(context, json);
        }
        return CommandStatus.Success;
    }

    /**
     * Check whether the wallet is valid.
     *
     * @param context the context to be operated.
     * @return true if wallet is valid, otherwise false after showing a toast.
     */
    private boolean checkWallet(Context context) {
        if (WalletInfo.getInstance().isValid()) {
            return true;
        }
        Toast.makeText(context, R.string.toast_wallet_invalid, Toast.LENGTH_SHORT).show();
        return false;
    }

}
