package com.solnorix.plugin.sdk.apkmanager.versioncheck;

import java.io.Serializable;

/**
 * The server's answer about one plugin in a status check; the app passes the list on unread.
 */
public class StatusInfo implements Serializable {
}
