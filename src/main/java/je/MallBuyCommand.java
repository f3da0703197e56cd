package je;

import android.content.Context;
import android.net.Uri;

import com.solnorix.urlcommand.command.UrlCommand;

import org.json.JSONException;
import org.json.JSONObject;

import app.command.JsonTransactionCommand;

/**
 * Buys a mall product: wlqq://MallBuy/?sellerId=..&sellerDomainId=..&sellerName=..&productType=..&amount=..
 * &description=..[&remark=..] carries the order that QrPay carries as JSON, and pays it the same way.
 */
public class MallBuyCommand extends UrlCommand {

    public final String url;

    public MallBuyCommand(String url) {
        this.url = url;
    }

    @Override
    public CommandStatus execute(Context context) {
        Uri uri = Uri.parse(url);
        JSONObject order = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                order.put(name, uri.getQueryParameter(name));
            }
        } catch (JSONException e) {
            return CommandStatus.Failure;
        }
        return new JsonTransactionCommand(order.toString()).execute(context);
    }
}
