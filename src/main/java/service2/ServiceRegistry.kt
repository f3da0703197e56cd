/*
 * Stores services in one shared map; getApiService reads the entry under a fixed key, which is
 * null until registered.
 */
package service2

object ServiceRegistry {
    private val services: HashMap<String, AbsoluteUrlService> = HashMap()

    fun getServices(): HashMap<String, AbsoluteUrlService> {
        return services
    }

    fun getApiService(): AbsoluteUrlService? {
        return services["IApiService_Key"]
    }

    /**
     * Registering an existing key replaces the earlier service.
     */
    fun register(key: String, value: AbsoluteUrlService) {
        services[key] = value
    }
}
