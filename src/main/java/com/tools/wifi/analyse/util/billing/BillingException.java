/*
 * Checked exception for billing calls that cannot start; it carries only a message.
 */
package com.tools.wifi.analyse.util.billing;

/**
 * Thrown when a billing operation cannot start, e.g. while another one is in progress.
 */
public class BillingException extends Exception {
    public BillingException(String message) {
        super(message);
    }
}
