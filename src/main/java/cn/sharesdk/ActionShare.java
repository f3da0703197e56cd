/*
 * Contract for an object that carries out one share from the given parameters.
 */
package cn.sharesdk;

import cn.sharesdk.params.ShareParams;

public interface ActionShare {

    void share(ShareParams shareParams);
}
