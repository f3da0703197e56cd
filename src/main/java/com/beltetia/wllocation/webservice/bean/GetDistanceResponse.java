package com.beltetia.wllocation.webservice.bean;

import java.util.List;

/**
 * Body of the distance web service: status "1" means success.
 */
public class GetDistanceResponse {

    private String status;

    private String info;

    private List<DistanceResult> results;

    public boolean isSuccess() {
        return "1".equals(status);
    }

    public String getInfo() {
        return info;
    }

    public List<DistanceResult> getResults() {
        return results;
    }
}
