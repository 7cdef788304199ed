/*
 * Wraps a single nullable Boolean flag; a missing value stays null, not false.
 */
package com.rentebex.zykj.tgxs.entitys;

public class OneWayCallBackEntity {

    private Boolean isValid;

    public Boolean isIsValid() {
        return isValid;
    }

    public void setIsValid( Boolean isValid) {
        this.isValid = isValid;
    }
}
