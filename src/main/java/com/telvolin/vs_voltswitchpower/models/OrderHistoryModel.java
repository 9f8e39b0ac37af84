/*
 * Holds one order-history entry: the request date, the device name and the quantity, all as text,
 * plus a numeric id.
 */
package com.telvolin.vs_voltswitchpower.models;

public class OrderHistoryModel {

    /**
     * The three-argument constructor does not set id, so it stays 0 until setId is called.
     */
    private int id;
    private String requestDate;
    private String deviceName;
    /**
     * Quantity is stored as text, so it is shown as given; turning it into a number is up to the
     * caller.
     */
    private String quantity;

    public OrderHistoryModel() {
    }

    public OrderHistoryModel(String requestDate, String deviceName, String quantity) {
        this.requestDate = requestDate;
        this.deviceName = deviceName;
        this.quantity = quantity;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
