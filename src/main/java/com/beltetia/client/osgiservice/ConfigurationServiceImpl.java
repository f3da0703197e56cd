/*
 * Answers host configuration queries from plugins. It reports the login activity's class name and
 * picks the wallet environment from the HostProvider.NON_PRODUCTION flag. It returns a fixed false
 * for isShQaEnv and reads the host environment from a string resource.
 */
package com.beltetia.client.osgiservice;

import com.solnorix.host.ConfigurationService;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.utils.AppContext;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.login.LoginActivity;

import app.host.HostProvider;

@PhantomService(name = "com.solnorix.host.ConfigurationService", version = 1)
public class ConfigurationServiceImpl implements ConfigurationService {

    @Override
    @RemoteMethod(name = "getLoginActivity")
    public String getLoginActivity()
    {
        return LoginActivity.class.getName();
    }

    @Override
    @RemoteMethod(name = "getPluginWalletEnv")
    public PluginWalletEnv getPluginWalletEnv()
    {
        return HostProvider.NON_PRODUCTION ? PluginWalletEnv.DEV : PluginWalletEnv.PRO;
    }

    @RemoteMethod(name = "isShQaEnv")
    public boolean isShQaEnv(){
        return false;
    }

    /**
     * 此方法返回当前宿主APP的环境，读取失败时返回PRO。
     */
    @RemoteMethod(name = "getHostEnv")
    public PluginWalletEnv getHostEnv()
    {
        try
        {
            // valueOf needs the resource text to match a PluginWalletEnv constant name exactly,
            // case included. Any mismatch or lookup failure throws and falls back to PRO.
            return PluginWalletEnv.valueOf(AppContext.getContext().getString(R.string.app_env));
        }catch (Exception e)
        {
            return PluginWalletEnv.PRO;
        }
    }

}
