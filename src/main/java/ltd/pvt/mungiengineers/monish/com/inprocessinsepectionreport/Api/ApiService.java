/*
 * Declares the Retrofit 1 calls. Each takes a Callback as its last parameter, so it runs
 * asynchronously and answers through success or failure. Query values go into the URL, Field
 * values into a form-encoded body, and a Body object is serialized whole. Each path begins with a
 * slash and is joined to the endpoint set in RestAdapter.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Api;

import java.util.List;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.EmptyResponse;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.GetAssemblyLines;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.GetPartDeatils;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.LoginResponse;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.SendBodySealant;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.Shift;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.ViewSealantList;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The calls of the plant's API server. A failed call answers a non-2xx status with an
 * ErrorResponse body.
 */
public interface ApiService {

    /**
     * UserCode and Password travel in the form body, not in the URL.
     */
    @FormUrlEncoded
    @POST("/api/Login")
    void Login(@Field("UserCode") String userCode, @Field("Password") String password, Callback<LoginResponse> callback);

    @GET("/api/GetShift")
    void GetShift(Callback<List<Shift>> callback);

    /**
     * ParentStation is the station the login returned, kept in GlVars.
     */
    @GET("/api/GetAssemblyLines")
    void GetAssemblyLines(@Query("ParentStation") int parentStation, Callback<List<GetAssemblyLines>> callback);

    /**
     * StoreCode is the Value of the chosen assembly line.
     */
    @GET("/api/GetPartDeatils")
    void GetPartDeatils(@Query("StoreCode") String storeCode, Callback<List<GetPartDeatils>> callback);

    /**
     * The answer carries no data, so the callback gets an EmptyResponse.
     */
    @POST("/api/SealantWeightEntry")
    void SealantWeightEntry(@Body SendBodySealant sendBodySealant, Callback<EmptyResponse> callback);

    /**
     * The entries of a line and a part from one date to another, both inclusive (MM/dd/yyyy).
     */
    @GET("/api/SealantWeightEntry_Select")
    void SealantWeightEntry_Select(@Query("FromDate") String fromDate, @Query("ToDate") String toDate,
                                   @Query("StoreCode") String storeCode, @Query("ItemCode") String itemCode,
                                   Callback<List<ViewSealantList>> callback);
}
