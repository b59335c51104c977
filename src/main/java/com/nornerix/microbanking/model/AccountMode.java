/*
 * The three kinds an account can be: saving, current or loan.
 */
package com.nornerix.microbanking.model;

public enum AccountMode {
    SAVING, CURRENT, LOAN
}
