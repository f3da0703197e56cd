/*
 * Exposes the logged-in user's mobile number and contact name as AgentService remote methods, each
 * reading from the UserProfileHelper singleton at the moment of the call.
 */
package com.beltetia.client.osgiservice;

import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;

import app.session.UserProfileHelper;

@PhantomService(name = "AgentService", version = 1)
public class AgentServiceImpl {

    @RemoteMethod(name = "getAgentMobile")
    public String getAgentMobile()
    {
        return UserProfileHelper.getInstance().getMobile();
    }

    @RemoteMethod(name = "getAgentName")
    public String getAgentName()
    {
        return UserProfileHelper.getInstance().getContactorName();
    }

}
