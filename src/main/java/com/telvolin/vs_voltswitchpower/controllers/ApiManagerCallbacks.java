/*
 * Declares the listener interfaces that ApiManager calls back into, one for each of its request
 * methods. Each pairs data, which receives the parsed reply or null, with error, which receives
 * null on success or a message otherwise. When both are called, data comes first.
 * VerifyVinCallback and UpdateDeviceCallback add token() for the code-999 case, and four listeners
 * take org.json objects parsed from raw replies.
 */
package com.telvolin.vs_voltswitchpower.controllers;

import com.telvolin.vs_voltswitchpower.models.GetAddress.RMMapAddress;
import com.telvolin.vs_voltswitchpower.models.GetCounts.RMGetCount;
import com.telvolin.vs_voltswitchpower.models.GetDealerDevices.RMGetDealerDevices;
import com.telvolin.vs_voltswitchpower.models.GetIssueClients.RMGetIssueClients;
import com.telvolin.vs_voltswitchpower.models.GetIssueDevices.RMGetIssueDevices;
import com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation.RMGetUpdatedLocation;
import com.telvolin.vs_voltswitchpower.models.PostIssueDevices.RMPostIssueDevices;
import com.telvolin.vs_voltswitchpower.models.RMUpdateDevice;
import com.telvolin.vs_voltswitchpower.models.VerifyVin.RMVerifyVin;

import org.json.JSONObject;

public class ApiManagerCallbacks {

    public interface GetDealerDevicesCallback {
        void data(RMGetDealerDevices data);

        void error(String error);

    }

    public interface GetAddressFromLatLongCallback {
        void data(RMMapAddress data);

        void error(String error);

    }

    public interface GetUpdatedLocationFromIMEICallback {
        void data(RMGetUpdatedLocation data);

        void error(String error);

    }

    public interface GetCountsCallback {
        void data(RMGetCount data);

        void error(String error);

    }

    public interface GetIssueDevicesCallback {
        void data(RMGetIssueDevices data);

        void error(String error);

    }

    public interface GetIssueClientsCallback {
        void data(RMGetIssueClients data);

        void error(String error);

    }

    public interface PostIssueDevicesCallback {
        void data(RMPostIssueDevices data);

        void error(String error);

    }

    public interface VerifyVinCallback {
        void data(RMVerifyVin data);

        void error(String error);

        /**
         * Called alone, with no data or error call, when a non-200 reply's body has code 999.
         */
        void token();

    }

    public interface UpdateDeviceCallback {
        void data(RMUpdateDevice data);

        void error(String error);

        /**
         * Same contract as VerifyVinCallback.token().
         */
        void token();

    }

    public interface ActivateDevicesCallback {
        /**
         * Receives null on any non-200 status, and also when a 200 reply cannot be parsed as a
         * JSON object.
         */
        void data(JSONObject data);

        void error(String error);

    }

    public interface VerifyIMEICallback {
        void data(JSONObject data);

        /**
         * On a connection failure, ApiManager.verifyIMEI calls only this method.
         */
        void error(String error);

    }
    public interface VerifySignup {
        void data(JSONObject data);

        void error(String error);

    }

    public interface VerifyLogin {
        void data(JSONObject data);

        void error(String error);

    }

}
