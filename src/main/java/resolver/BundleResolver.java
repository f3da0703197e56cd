package resolver;

import java.util.List;

import bundle.BundleInfo;
import bundle.BundleItem;

/** Tells which modules and versions the app holds of the bundles asked about. */
public interface BundleResolver {
    List<BundleInfo> resolve(List<BundleItem> items);
}
