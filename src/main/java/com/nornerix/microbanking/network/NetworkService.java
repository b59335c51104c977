/*
 * Declares the bank's HTTP endpoints for Retrofit, and each method returns an unstarted Call that
 * can be enqueued with a BankCallback. Each takes the Authorization header value as its first
 * argument. Lookups are GETs with query parameters, the device and government payments are
 * form-encoded POSTs, and sendMoney posts a JSON body. Typed bodies are read and written by the
 * Gson converter that NetworkUtil installs.
 */
package com.nornerix.microbanking.network;

import com.nornerix.microbanking.governmentPayments.pojo.GovernmentRevenuePayResponse;
import com.nornerix.microbanking.governmentPayments.pojo.GovernmentRevenueResponse;
import com.nornerix.microbanking.loadFund.banklist.model.Datum;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.remittances.send_money.fragments.general.pojo.RemitPaymentTypeDetails;
import com.nornerix.microbanking.remittances.send_money.model.DistrictListDetails;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.remittances.send_money.model.RemittanceChargeDetail;
import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;
import com.nornerix.microbanking.response.pojo.CommonResponseDetails;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The bank's API; every call is authorised by the signed-in user's token.
 */
public interface NetworkService {

    /**
     * The reply is kept as a raw ResponseBody, so nothing in it is parsed.
     */
    @FormUrlEncoded
    @POST("api/device/register")
    Call<ResponseBody> registerDeviceToken(@Header("Authorization") String token, @Field("deviceToken") String deviceToken,
                                           @Field("project") String project);

    /**
     * Gson fills each AccountDetail by field name from the JSON array.
     */
    @GET("api/accounts")
    Call<ArrayList<AccountDetail>> getAccounts(@Header("Authorization") String token);

    /**
     * Amounts travel as text, and Retrofit leaves a null query value out of the URL.
     */
    @GET("api/government/details")
    Call<GovernmentRevenueResponse> getGovernmentPayDetails(@Header("Authorization") String token,
                                                            @Query("serviceIdentifier") String serviceIdentifier,
                                                            @Query("voucherCode") String voucherCode,
                                                            @Query("amount") String amount);

    /**
     * The mPin goes in the form body next to the fixed fields, and the map adds further form
     * fields by name. Retrofit rejects a null map or null entries.
     */
    @FormUrlEncoded
    @POST("api/government/pay")
    Call<GovernmentRevenuePayResponse> postGovernmentRevenuePay(@Header("Authorization") String token,
                                                                @Field("serviceIdentifier") String serviceIdentifier,
                                                                @Field("amount") String amount,
                                                                @Field("accountNumber") String accountNumber,
                                                                @Field("mPin") String mPin,
                                                                @FieldMap Map<String, String> fields);

    /**
     * The reply is a raw body, left for the caller to parse.
     */
    @GET("api/service/info")
    Call<ResponseBody> getServiceInfo(@Header("Authorization") String token, @Query("serviceId") String serviceId,
                                      @Query("code") String code);

    /**
     * The charge comes back as a bare JSON number, read into a Double.
     */
    @GET("api/scheme/charge")
    Call<Double> getSchemeCharge(@Header("Authorization") String token, @Query("schemeId") String schemeId,
                                 @Query("amount") String amount);

    @GET("api/banks")
    Call<ArrayList<Datum>> getBanks(@Header("Authorization") String token, @Query("type") String type);

    @GET("api/remit/payment-types")
    Call<ArrayList<RemitPaymentTypeDetails>> getRemitPaymentTypes(@Header("Authorization") String token);

    @GET("api/remit/banks")
    Call<ArrayList<RemitBankLisDetail>> getRemitBanks(@Header("Authorization") String token);

    /**
     * Branches are filtered by the bank name given.
     */
    @GET("api/remit/branches")
    Call<ArrayList<RemitBankLisDetail>> getRemitBranches(@Header("Authorization") String token, @Query("bankName") String bankName);

    @GET("api/remit/districts")
    Call<ArrayList<DistrictListDetails>> getDistricts(@Header("Authorization") String token);

    /**
     * Locations are filtered by district name.
     */
    @GET("api/remit/locations")
    Call<ArrayList<RemitBankLisDetail>> getRemitLocations(@Header("Authorization") String token, @Query("district") String district);

    /**
     * The charge is quoted from the amount, payment type, location id and district together, all
     * sent as text.
     */
    @GET("api/remit/charge")
    Call<RemittanceChargeDetail> getRemitCharge(@Header("Authorization") String token, @Query("amount") String amount,
                                                @Query("paymentType") String paymentType, @Query("locationId") String locationId,
                                                @Query("district") String district);

    /**
     * The request object is sent as JSON by the Gson converter rather than as form fields.
     */
    @POST("api/remit/send")
    Call<CommonResponseDetails> sendMoney(@Header("Authorization") String token, @Body SendMoneyRequestParam sendMoneyRequestParam);
}
