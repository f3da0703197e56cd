package app.command;

import android.content.Context;
import android.widget.Toast;

import com.solnorix.commons.R;
import com.solnorix.model.WalletInfo;
import com.solnorix.transaction.TransactionActivity;
import com.solnorix.urlcommand.command.UrlCommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A command to start {@link TransactionActivity} as an business.
 */
public class JsonTransactionCommand extends UrlCommand {

    public String json;

    public JsonTransactionCommand(String json) {
        this.json = json;
    }

    @Override
    public CommandStatus execute(final Context context) {
        // An invalid wallet shows a toast and still returns Success. Only a JSON error returns
        // Failure.
        if(checkWallet(context)) {
            try {
                // sellerId, sellerDomainId, sellerName, productType, amount and description are
                // required. If one is missing or has the wrong type, a JSONException is thrown and
                // Failure is returned. remark is optional.
                JSONObject jsonObject = new JSONObject(json);
                TransactionActivity.startTransaction(context,
                    jsonObject.getLong("sellerId"),
                    jsonObject.getInt("sellerDomainId"),
                    jsonObject.getString("sellerName"),
                    jsonObject.getInt("productType"),
                    jsonObject.getString("amount"),
                    jsonObject.getString("description"),
                    jsonObject.optString("remark"));

            } catch (JSONException e) {
                return CommandStatus.Failure;
            }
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
