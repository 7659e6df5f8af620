/*
 * Holds service contact details: an int id and three strings for two contact fields and a service
 * time. Each field has a plain getter and setter.
 */
package com.solsato.educationplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class ServiceInfoRespModel extends ResponseModel {

    /**
     * A primitive int, so an id that is never set reads as 0 rather than null. Callers cannot tell
     * an unset id from a real 0.
     */
    private int id;
    private String contactService;
    private String contactSpService;

    private String serviceTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContactService() {
        return contactService;
    }

    public void setContactService(String contactService) {
        this.contactService = contactService;
    }

    public String getContactSpService() {
        return contactSpService;
    }

    public void setContactSpService(String contactSpService) {
        this.contactSpService = contactSpService;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
}
