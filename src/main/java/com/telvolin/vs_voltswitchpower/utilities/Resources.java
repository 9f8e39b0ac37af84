/*
 * One lazily created instance holds the fields, and callers read and write them directly, with no
 * locking beyond the creation step.
 */
package com.telvolin.vs_voltswitchpower.utilities;

import com.telvolin.vs_voltswitchpower.models.GetDealerDevices.MGetDealerDevices;
import com.telvolin.vs_voltswitchpower.models.GetIssueClients.MGetIssueClients;
import com.telvolin.vs_voltswitchpower.models.Login.MLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state the screens share: the API token, the signed-in user and the last lists loaded.
 */
public class Resources {

    private static Resources instance;

    /**
     * Null until a caller assigns it, as is currentUser.
     */
    public String token;
    public MLogin currentUser;
    public List<MGetDealerDevices> dealerDevicesListGlobal = new ArrayList<>();
    public List<MGetIssueClients> issueClientsListGlobal = new ArrayList<>();

    private Resources() {
    }

    /**
     * Synchronized so that two threads calling this for the first time at once cannot each create
     * an instance.
     */
    public static synchronized Resources getInstance() {
        if (instance == null) {
            instance = new Resources();
        }
        return instance;
    }
}
