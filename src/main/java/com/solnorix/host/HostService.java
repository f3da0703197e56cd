package com.solnorix.host;

/**
 * The host's numbered operations that plugins call: a service name, an operation number and
 * JSON parameters; the answer is a JSON text {"status", "msg", "data"}, given back directly or,
 * for asynchronous operations, through the {@link Callback}.
 */
public interface HostService {

    String call(String serviceName, int operation, String params, Callback callback) throws Exception;

    interface Callback {
        void onData(String data);
    }

    enum Response {
        OK(0, "ok"),
        ERR_COMMUNICATION(1, "communication error: "),
        ERR_HOST_INTERNAL(2, "host internal error: "),
        ERR_SERVICE_NOT_FOUND(3, "service not found: "),
        ERR_OPERATION_NOT_FOUND(4, "operation not found: "),
        ERR_ILLEGAL_ARGUMENT(5, "illegal argument: ");

        public final int status;
        public final String msg;

        Response(int status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }

    interface TrackService {
    }

    interface WlqqApiService {
    }

    interface UserService {
    }

    interface RegionService {
    }

    interface RouterService {
    }

    interface NavigationService {
    }

    interface LocationService {
    }

    interface PluginManagerService {
    }

    interface UmengOnlineConfigService {
    }
}
