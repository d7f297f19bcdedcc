package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.util;

import retrofit.RequestInterceptor;

/**
 * Builds the Retrofit adapter for the plant's API server.
 */
public class RestAdapter {
    /**
     * The server's link. LoginActivity sets it from the link saved in the API setting.
     */
    public static String gStrApiLink = "http://localhost:8080";
    /**
     * The session that the login returned; it is sent with every call.
     */
    public static String gStrSessionId = "";

    public static retrofit.RestAdapter getRestAdapter() {
        return new retrofit.RestAdapter.Builder()
                .setEndpoint(gStrApiLink)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("SessionId", gStrSessionId);
                    }
                })
                .build();
    }
}
