// Stand-in for Google Play services (Status): 0 is success, other codes are GamesStatusCodes.
package com.google.android.gms.common.api;

public record Status(int getStatusCode) implements Result {
    @Override
    public Status getStatus() {
        return this;
    }
}
