package com.dorronor.shbstaff.model;

/**
 * Every answer of the backend: error "0" means success, any other code comes with a message.
 */
public class StaffResponse {
    public String error;
    public String message;
    public Data data;
}
