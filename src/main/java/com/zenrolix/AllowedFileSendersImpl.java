/*
 * Holds two Gson-mapped flags saying whether operators and visitors may send files, exposed
 * read-only through SiteInfo.AllowedFileSenders; toString prints both.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.site.SiteInfo;
import com.google.gson.annotations.SerializedName;

public class AllowedFileSendersImpl implements SiteInfo.AllowedFileSenders {
    /**
     * A JSON object without this key leaves the flag at its default of false.
     */
    @SerializedName("operator")
    private boolean operatorAllowed;
    @SerializedName("visitor")
    private boolean visitorAllowed;

    @Override
    public boolean isOperatorAllowed() {
        return operatorAllowed;
    }

    @Override
    public boolean isVisitorAllowed() {
        return visitorAllowed;
    }

    @Override
    public String toString() {
        return "AllowedFileSenders{"
                + "operatorAllowed=" + operatorAllowed
                + ", visitorAllowed=" + visitorAllowed
                + '}';
    }
}
