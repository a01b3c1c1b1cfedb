package com.rentavik.lib.service;

import java.util.List;

/**
 * Service to retrieve lists of Rentavik servers
 */
public interface IServerListService {

    /**
     * Tag used for the server list request.
     */
    public static final String TAG = "IP list request";

    /**
     * Returns default list of Rentavik servers
     * 
     * @return list of servers to be performed Rentavik requests on
     */
    List<String> getDefaultServerList();

    /**
     * Returns dynamic list of Rentavik servers
     * 
     * @return list of servers to be performed Rentavik requests on
     */
    List<String> getDynamicServerList();

}
