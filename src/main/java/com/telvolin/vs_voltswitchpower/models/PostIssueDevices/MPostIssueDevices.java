/*
 * Carries the audit details of a device issue record as parsed from JSON: who issued it, the
 * dealer id, and creation and update stamps with their authors. Gson writes each field through its
 * @SerializedName key, so the Java names can differ from the snake_case keys. Any key missing from
 * the response leaves its field null.
 */
package com.telvolin.vs_voltswitchpower.models.PostIssueDevices;

import com.google.gson.annotations.SerializedName;

public class MPostIssueDevices
{
    @SerializedName("issue_from")
    private String issueFrom;
    @SerializedName("updated_by")
    private String updatedBy;
    @SerializedName("created")
    private String created;
    @SerializedName("dealer_id")
    private String dealerId;
    /**
     * Timestamps stay as raw strings; nothing here parses them or checks their format.
     */
    @SerializedName("updated")
    private String updated;
    @SerializedName("created_by")
    private String createdBy;


    public void setIssueFrom(String issueFrom){
        this.issueFrom = issueFrom;
    }
    public String getIssueFrom(){
        return this.issueFrom;
    }

    public void setCreated(String created){
        this.created = created;
    }
    public String getCreated(){
        return this.created;
    }

    public void setUpdatedBy(String updatedBy){
        this.updatedBy = updatedBy;
    }
    public String getUpdatedBy(){
        return this.updatedBy;
    }

    public void setUpdated(String updated){
        this.updated = updated;
    }
    public String getUpdated(){
        return this.updated;
    }

    public void setCreatedBy(String createdBy){
        this.createdBy = createdBy;
    }
    public String getCreatedBy(){
        return this.createdBy;
    }

    public void setDealerId(String dealerId){
        this.dealerId = dealerId;
    }
    public String getDealerId(){
        return this.dealerId;
    }

}
