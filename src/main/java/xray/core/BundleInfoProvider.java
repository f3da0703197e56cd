/*
 * Turns requested bundle items into BundleInfo records whose components are module names and
 * versions parsed from each bundle's header value in HttpHeaderManager. Each item with a type
 * yields exactly one record, in input order. Types unknown to XRayManager get an empty component
 * list. Requested modules with no header entry are added with an empty version.
 */
package xray.core;

import java.util.ArrayList;
import java.util.List;

import app.text.HttpHeaderManager;
import app.text.ViewUtils;
import app.util.XRayManager;
import bundle.BundleInfo;
import bundle.BundleItem;
import app.base.Logger;
import resolver.BundleResolver;

public class BundleInfoProvider implements BundleResolver {
    public static final String TAG = "b";

    /**
     * Never returns null: a null or empty input gives an empty list.
     */
    @Override
    public List<BundleInfo> resolve(List<BundleItem> items) {
        List<BundleInfo> result = new ArrayList<>();
        if(ViewUtils.isEmptyCollection(items)){
            return result;
        }

        // Fetched once, before the loop, and used for the membership test on every item.
        List<String> xrayBundleNames = XRayManager.listBundleNames();
        for (BundleItem item : items) {
            if(item == null || ViewUtils.isEmpty(item.type)){
                continue;
            }

            BundleInfo bundleInfo = new BundleInfo();
            bundleInfo.type = item.type;
            bundleInfo.components = new ArrayList<>();
            // Added before the xray lookup, so unknown types still appear in the result with no
            // components.
            result.add(bundleInfo);

            //xray中不存在该业务
            if(!xrayBundleNames.contains(item.type)){
                Logger.log(TAG, String.format("The bundle type is %s, it doesn't exists in xray.", item.type));
                continue;
            }

            //填入网络请求头的信息
            String headerToFill = HttpHeaderManager.getInstance().getHeader(XRayManager.getBundle(item.type));
            // The value is split on '/' and each piece on ':'. For example, core:v3/ui:v1 gives
            // core=v3 and ui=v1. Empty pieces are skipped, and a piece such as x:y:z, without
            // exactly one colon, is dropped.
            if (!ViewUtils.isEmpty(headerToFill)) {
                // 补充module信息，如 app:xx_v1.0/offline:xx2_v2.0/
                String[] modules = headerToFill.split("/");
                //moduleName : modeluVersion   模块名，模块版本号
                for (String module : modules) {
                    if (ViewUtils.isEmpty(module)) {
                        continue;
                    }

                    String[] moduleInfo = module.split(":");

                    //moduleInfo的长度必须要等于2
                    if (moduleInfo.length == 2) {
                        //未指定模块时填入全部模块，否则只填入指定的模块
                        if (ViewUtils.isEmptyCollection(item.modules)) {
                            BundleInfo.ComponentInfo componentInfo = new BundleInfo.ComponentInfo();
                            componentInfo.name = moduleInfo[0];
                            componentInfo.version = moduleInfo[1];
                            bundleInfo.components.add(componentInfo);
                        } else if (item.modules.contains(moduleInfo[0])) {
                            BundleInfo.ComponentInfo componentInfo = new BundleInfo.ComponentInfo();
                            componentInfo.name = moduleInfo[0];
                            componentInfo.version = moduleInfo[1];
                            bundleInfo.components.add(componentInfo);
                        }
                    }
                }
            }

            // Pads the record so that every requested non-empty module name appears. Names already
            // parsed from the header keep their version, and the rest get an empty version.
            if(!ViewUtils.isEmptyCollection(item.modules)){
                List<String> modules = new ArrayList<>();
                if(!ViewUtils.isEmptyCollection(bundleInfo.components)){
                    for (BundleInfo.ComponentInfo componentInfo : bundleInfo.components) {
                        if(componentInfo == null){
                            continue;
                        }
                        modules.add(componentInfo.name);
                    }
                }

                for (String moduleName : item.modules) {
                    if(ViewUtils.isEmpty(moduleName) || modules.contains(moduleName)){
                        continue;
                    }

                    //如果不存在该模块，那么就创建一个空的模块，版本号为空
                    BundleInfo.ComponentInfo componentInfo = new BundleInfo.ComponentInfo();
                    componentInfo.name = moduleName;
                    componentInfo.version = "";
                    bundleInfo.components.add(componentInfo);
                }
            }
        }

        return result;
    }
}
