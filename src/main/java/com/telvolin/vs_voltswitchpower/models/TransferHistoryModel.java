/*
 * Holds one transfer-history entry as three strings: the request date, the party the transfer went
 * to and the device number, set through the constructor or the setters.
 */
package com.telvolin.vs_voltswitchpower.models;

public class TransferHistoryModel {

    private String requestDate;
    private String transferTo;
    private String deviceNumber;

    /**
     * The empty constructor leaves all three fields null until the setters are called.
     */
    public TransferHistoryModel() {
    }

    public TransferHistoryModel(String requestDate, String transferTo, String deviceNumber) {
        this.requestDate = requestDate;
        this.transferTo = transferTo;
        this.deviceNumber = deviceNumber;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public void setTransferTo(String transferTo) {
        this.transferTo = transferTo;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getTransferTo() {
        return transferTo;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }
}
