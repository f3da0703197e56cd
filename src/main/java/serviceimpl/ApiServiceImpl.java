package serviceimpl;

import service.ServiceKey;

/** The API service that CrmApplication registers with ApiManager under ServiceKey. */
public class ApiServiceImpl implements ServiceKey {
}
