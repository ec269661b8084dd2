/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation from these
 * annotations. Each method returns an unstarted Call, and nothing is sent until that Call is
 * executed or enqueued. A Call runs only once, so a retry needs clone(). Relative paths resolve
 * against the Retrofit instance's base URL, and that instance's converter encodes bodies and
 * decodes responses. Some paths, such as dashboard-detail and book-list, are reached by more than
 * one method with different parameters.
 */
package com.selnotra.bookpub.networks;

import com.selnotra.bookpub.books.model.DashboardResponse;
import com.selnotra.bookpub.books.model.GetReviewResponce;
import com.selnotra.bookpub.dashboard.model.ResetPasswordModel;
import com.selnotra.bookpub.models.BaseResponse;
import com.selnotra.bookpub.models.request.AddToCartRequest;
import com.selnotra.bookpub.models.request.BookDetailRequest;
import com.selnotra.bookpub.models.request.FavouriteRequest;
import com.selnotra.bookpub.models.request.FeedbackRequest;
import com.selnotra.bookpub.models.request.LoginRequest;
import com.selnotra.bookpub.models.request.PaypalRequest;
import com.selnotra.bookpub.models.request.ReadNotificationRequest;
import com.selnotra.bookpub.models.request.RegisterRequest;
import com.selnotra.bookpub.models.request.RemoveCartRequest;
import com.selnotra.bookpub.models.request.RequestCallbackRequest;
import com.selnotra.bookpub.models.request.SellWithUsRequest;
import com.selnotra.bookpub.models.response.AuthorListResponse;
import com.selnotra.bookpub.models.response.BookDescriptionResponse;
import com.selnotra.bookpub.models.response.BookListResponse;
import com.selnotra.bookpub.models.response.BookRatingResponse;
import com.selnotra.bookpub.models.response.CartListResponce;
import com.selnotra.bookpub.models.response.NotificationResponse;
import com.selnotra.bookpub.models.response.PaypalTokenResponse;
import com.selnotra.bookpub.models.response.PaytmOrderResponce;
import com.selnotra.bookpub.models.response.PurchasedBookList;
import com.selnotra.bookpub.models.response.SearchBookListResponse;
import com.selnotra.bookpub.models.response.SubCategoryListResponse;
import com.selnotra.bookpub.models.response.TransactionHistoryResponse;
import com.selnotra.bookpub.models.response.UpdateBookRating;
import com.selnotra.bookpub.models.response.UserProfileResponse;
import com.selnotra.bookpub.models.response.braintreetransaction.BraintreeTransactionResponse;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RestApis {

    @POST("register")
    Call<BaseResponse> registerUser(@Body RegisterRequest registerRequest);

    @POST("login")
    @Headers("Content-Type: application/json")
    Call<UserProfileResponse> userLogin(@Body LoginRequest loginRequest);

    @FormUrlEncoded
    @POST("verify-token")
    Call<BaseResponse> verifyToken(@Field("email") String username, @Field("code") String token);

    /**
     * The caller must build both parts, including their names and content types, because a plain
     * MultipartBody.Part carries its own headers.
     */
    @Multipart
    @POST("save-user-profile")
    Call<UserProfileResponse> updateUser(@Part MultipartBody.Part userDetail,
                                         @Part MultipartBody.Part image);

    @GET("dashboard-detail")
    Call<DashboardResponse> getDashboard();

    @GET("dashboard-detail")
    Call<DashboardResponse> getViewAllBookNextPage(@Query("type") String type, @Query("page") String page, @Query("category_id") String categoryId);

    @GET("author-list")
    Call<AuthorListResponse> getAuthorList();

    /**
     * book-list serves three methods: by author here, by category and subcategory below, and by
     * search text. Each sends only its own query keys plus page.
     */
    @GET("book-list")
    Call<BookDescriptionResponse> getBookDetail(@Query("author_id") String id, @Query("page") String pageNo);

    @GET("book-list")
    Call<BookDescriptionResponse> getCategoryWiseBookDetail(@Query("category_id") String categoryId, @Query("subcategory_id") String subcatId, @Query("page") String pageNo);

    @GET("book-list")
    Call<SearchBookListResponse> searchBook(@Query("search_text") String searchText, @Query("page") String pageNo);

    @GET("user-wishlist-book")
    Call<BookListResponse> getBookmarks();

    @POST("add-remove-wishlist-book")
    Call<BaseResponse> addFavourite(@Body FavouriteRequest favouriteRequest);

    /**
     * Overloads the name getBookDetail but posts a JSON body to book-detail, returning the same
     * response type as the author query.
     */
    @POST("book-detail")
    Call<BookDescriptionResponse> getBookDetail(@Body BookDetailRequest request);

    @POST("add-feedback")
    Call<BaseResponse> addFeedback(@Body FeedbackRequest feedbackRequest);

    @GET("user-purchase-book")
    Call<PurchasedBookList> purchasedBookList();

    @POST("add-to-cart")
    Call<BaseResponse> addToCart(@Body AddToCartRequest addToCartRequest);

    @GET("user-cart")
    Call<CartListResponce> getCart();

    @POST("remove-from-cart")
    Call<BaseResponse> removeFromCart(@Body RemoveCartRequest removeCartRequest);

    @GET("generate-client-token")
    Call<PaypalTokenResponse> clientToken();

    /**
     * Sends the payment request as JSON and decodes the reply into BraintreeTransactionResponse
     * rather than the TransactionResponse model.
     */
    @POST("braintree-payment-process")
    Call<BraintreeTransactionResponse> savePaypalTransaction(@Body PaypalRequest formData);

    @POST("book-rating-list")
    Call<GetReviewResponce> getReview(@Body BookDetailRequest request);

    @POST("add-book-rating")
    Call<BaseResponse> addBookRating(@Body BookRatingResponse request);

    @POST("update-book-rating")
    Call<BaseResponse> updateBookRating(@Body UpdateBookRating request);

    /**
     * The int id goes into the form body as its decimal text.
     */
    @POST("delete-book-rating")
    @FormUrlEncoded
    Call<BaseResponse> deleteRating(@Field("id") int id);

    @POST("save-callrequest")
    Call<BaseResponse> requestCallBack(@Body RequestCallbackRequest request);

    @POST("sell-with-us")
    Call<BaseResponse> addSellWithUs(@Body SellWithUsRequest request);

    /**
     * Takes four caller-built parts in this order, and each part's name comes from the part
     * itself.
     */
    @Multipart
    @POST("save-transaction")
    Call<BaseResponse> saveTransaction(@Part MultipartBody.Part transactionDetail,
                                       @Part MultipartBody.Part orderDetail,
                                       @Part MultipartBody.Part type,
                                       @Part MultipartBody.Part status);

    @GET("notification-history")
    Call<NotificationResponse> getNotificationList();

    @POST("change-password")
    Call<BaseResponse> changePassword(@Body ResetPasswordModel resetPasswordModel);

    @GET("get-transaction-history")
    Call<TransactionHistoryResponse> transactionHistory();

    @POST("read-notification")
    Call<BaseResponse> readNotification(@Body ReadNotificationRequest notificationRequest);

    @FormUrlEncoded
    @POST("forgot-password")
    Call<BaseResponse> forgotPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("update-password")
    Call<BaseResponse> updatePassword(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("resend-otp")
    Call<BaseResponse> resendOtp(@Field("email") String email);

    @GET
    Call<ResponseBody> downloadPdf(@Url String fileUrl);

    @FormUrlEncoded
    @POST("sub-category-list")
    Call<SubCategoryListResponse> subCategories(@Field("category_id") String categoryId);

    /**
     * The upper-case form keys are sent exactly as written. The amount goes as a string, so its
     * formatting is left to the caller.
     */
    @FormUrlEncoded
    @POST("generate-check-sum")
    Call<PaytmOrderResponce> getChecksum(@Field("TXN_AMOUNT") String txnAmount,
                                         @Field("EMAIL") String email,
                                         @Field("MOBILE_NO") String mobileNo);
}
