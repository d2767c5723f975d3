// Stand-in for the Google API client type; nothing here connects to a Google service.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
