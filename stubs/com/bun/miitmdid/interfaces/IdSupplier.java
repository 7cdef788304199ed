// Stand-in for the MSA OAID SDK's IdSupplier (com.bun.miitmdid, not served here).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
