/*
 * Empty class carrying a PhantomService annotation with name and version 40001.
 */
package phantom.version;

import com.solnorix.phantom.communication.PhantomService;

@PhantomService(
        name = "PhantomVersionService",
        version = 40001
)
public class PhantomVersionService {
}
