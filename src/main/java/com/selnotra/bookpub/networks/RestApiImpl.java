/*
 * Turns the app's REST calls into asynchronous requests whose outcome reaches a single
 * RestApiCallback shape. Each public method except download builds a call on the shared mRestApis
 * service, enqueues it, and hands the Retrofit result to responseSuccess for any HTTP response or
 * to responseFailed when no response arrived. Both helpers tag the result with a request code from
 * Constants.ApiCode, so one callback object can serve several requests and pick its handling by
 * that code. The codes are not unique per method: the dashboard, view-all and author-list calls
 * share one, so a callback must also check the body type. The only state is the service field; no
 * call here depends on another having run first.
 */
package com.selnotra.bookpub.networks;

import android.util.Log;

import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.model.DashboardResponse;
import com.selnotra.bookpub.books.model.GetReviewResponce;
import com.selnotra.bookpub.dashboard.model.ResetPasswordModel;
import com.selnotra.bookpub.models.BaseResponse;
import com.selnotra.bookpub.models.request.AddToCartRequest;
import com.selnotra.bookpub.models.request.BookDetailRequest;
import com.selnotra.bookpub.models.request.FavouriteRequest;
import com.selnotra.bookpub.models.request.FeedbackRequest;
import com.selnotra.bookpub.models.request.LoginRequest;
import com.selnotra.bookpub.models.request.OrderDetails;
import com.selnotra.bookpub.models.request.PaypalRequest;
import com.selnotra.bookpub.models.request.ReadNotificationRequest;
import com.selnotra.bookpub.models.request.RegisterRequest;
import com.selnotra.bookpub.models.request.RemoveCartRequest;
import com.selnotra.bookpub.models.request.RequestCallbackRequest;
import com.selnotra.bookpub.models.request.TransactionDetails;
import com.selnotra.bookpub.models.request.UpdateUserRequest;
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
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no per-request state, so one instance can issue many overlapping calls. Each public method
 * returns as soon as the call is queued, and the outcome comes later through Retrofit's callback,
 * then onSuccess or onApiError.
 */
public class RestApiImpl {

    /**
     * Obtained once per RestApiImpl instance when the instance is built, and used by every method
     * below; the field is neither final nor private, so code in the same package could replace it.
     */
    RestApis mRestApis = RetrofitClientFactory.get();

    // Passes a successful body to the callback; turns a false status or an error body into an ApiError
    private void responseSuccess(final int requestCode, Response<? extends BaseResponse> aResponse, RestApiCallback<Object, ApiError<Object>> aApiCallback) {

        // isSuccessful() is true only for HTTP codes 200 to 299; every other code, including
        // redirects that reach here and 4xx or 5xx replies, goes to the error-body branch further
        // down.
        if (aResponse.isSuccessful()) {
            // The whole parsed body is serialized again with a fresh Gson only for logging; it has
            // no effect on what the callback receives.
            Log.d("api_response", new Gson().toJson(aResponse.body()));
            // An HTTP 2xx is not enough for success: the server's own status flag decides. For
            // example a 200 reply whose status is false and whose message is "Invalid OTP" reaches
            // onApiError as ApiError(-1, "Invalid OTP"), not onSuccess.
            if (aResponse.body().getStatus()) {
                // The body goes out as Object, still typed as the subclass the method asked for
                // (DashboardResponse, UserProfileResponse and so on), so the callback casts it
                // according to the request code.
                aApiCallback.onSuccess(requestCode, aResponse.body());
            } else {
                // A message is preferred. Otherwise the errors list is turned into text through
                // toString(), so the callback may receive a bracketed list rather than a single
                // sentence. With neither, the generic text is given.
                if (aResponse.body().getMessage() != null)
                    aApiCallback.onApiError(requestCode, new ApiError<>(-1, aResponse.body().getMessage()));
                else if (aResponse.body().getErrors() != null)
                    aApiCallback.onApiError(requestCode, new ApiError<>(-1, aResponse.body().getErrors().toString()));
                else
                    aApiCallback.onApiError(requestCode, new ApiError<>(-1, "Something went wrong"));
            }
        } else {
            // On this path the ApiError carries the real HTTP code, whereas the status-flag branch
            // above and every responseFailed case use -1; a callback can use that to tell a server
            // rejection from a network problem.
            ApiError<Object> objectApiError;

            // Each of the two fallbacks below yields a readable message chosen by NetworkUtils
            // from the HTTP code, so a callback receives a message even when the server sent
            // nothing usable.
            if (aResponse.errorBody() != null) {
                try {
                    // string() reads the error body stream to the end, so it can be read only
                    // once. Malformed JSON, or an empty body that Gson turns into null, makes the
                    // following getters throw, and the catch below then supplies the HTTP-code
                    // message.
                    BaseResponse errorResponse = new Gson().fromJson(aResponse.errorBody().string(), BaseResponse.class);
                    // Message sources are tried in a fixed order: a non-empty message, then the
                    // first item of errors, then the nested error object, then generic text. For
                    // example a 422 with no message and {"errors":["Book not found"]} becomes
                    // ApiError(422, "Book not found"). An errors list that is present but empty
                    // makes get(0) throw, which the catch turns into the HTTP-code message.
                    if (errorResponse.getMessage() != null && !errorResponse.getMessage().isEmpty())
                        objectApiError = new ApiError<>(aResponse.code(), errorResponse.getMessage());
                    else if (errorResponse.getErrors()!=null)
                        objectApiError = new ApiError<>(aResponse.code(), errorResponse.getErrors().get(0));
                    else if (errorResponse.getError()!=null) {
                        // Inside the nested error object only two field lists are read, email
                        // first, then username, and only the first entry of each. A reply with
                        // both set reports only the email problem, and other field errors there
                        // fall to the generic text.
                        if(errorResponse.getError().getEmail()!=null && !errorResponse.getError().getEmail().isEmpty())
                            objectApiError = new ApiError<>(aResponse.code(), errorResponse.getError().getEmail().get(0));
                        else if(errorResponse.getError().getUsername()!=null && !errorResponse.getError().getUsername().isEmpty())
                            objectApiError = new ApiError<>(aResponse.code(), errorResponse.getError().getUsername().get(0));
                        else
                            objectApiError = new ApiError<>(aResponse.code(), "Something went wrong");
                    }
                    else
                        objectApiError = new ApiError<>(aResponse.code(), "Something went wrong");

                } catch (Throwable t) {
                    // Catching Throwable rather than only IOException or JsonSyntaxException means
                    // parse failures, null results and list index errors all end in the same
                    // message chosen by HTTP code, taken from the application context.
                    objectApiError = new ApiError<>(aResponse.code(), NetworkUtils.getErrorMessageByHttpCode(GranthApp.getAppInstance(), aResponse.code()));
                }
            } else {

                // With no error body at all the message comes from the HTTP code alone, e.g. a
                // bare 500 gets whatever NetworkUtils maps 500 to.
                objectApiError = new ApiError<>(aResponse.code(), NetworkUtils.getErrorMessageByHttpCode(GranthApp.getAppInstance(), aResponse.code()));
            }
            // Logs the chosen error payload at error level before the callback runs, so the log
            // entry appears even if the callback itself throws.
            Log.e("api_response", objectApiError.getError().toString());
            // Whichever branch built it, exactly one onApiError call is made per unsuccessful
            // response.
            aApiCallback.onApiError(requestCode, objectApiError);
        }
    }


    /**
     * Every outcome here uses -1 as the error code, since no HTTP status exists. The callback is
     * reached on each path, so the caller always gets one onApiError for a failed call.
     */
    private void responseFailed(final int requestCode, Call aCall, Throwable throwable, RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        // SocketTimeoutException is itself an IOException, so it is tested first. Unlike the next
        // branch, this one does not look at isCanceled(), so a timeout is reported as a timeout
        // even on a cancelled call.
        if (throwable instanceof SocketTimeoutException) {
            // The text comes from string resources through the application instance, so it follows
            // the device locale, unlike the fixed English strings in the else branch.
            aApiCallback.onApiError(requestCode, new ApiError<>(-1, GranthApp.getAppInstance().getString(R.string.error_network_connection_timeout)));

        } else if (throwable instanceof IOException && !aCall.isCanceled()) {
            // Other I/O failures, such as no connection or a reset, are shown with the same
            // timeout string resource; a cancelled call's IOException goes to the next branch.
            aApiCallback.onApiError(requestCode, new ApiError<>(-1, GranthApp.getAppInstance().getString(R.string.error_network_connection_timeout)));

        } else {
            // Non-I/O throwables and cancelled calls end up here. A call cancelled by the caller is
            // told apart by isCanceled() so it is not shown as a network error.
            aApiCallback.onApiError(requestCode, new ApiError<>(-1, aCall.isCanceled() ? "Call was cancelled forcefully" : "Network Error :: " + throwable.getLocalizedMessage()));

        }
    }


    /**
     * Sends a BookRatingResponse object as the request and reports under the BOOKRATING code. The
     * URL and request JSON are logged only once a response arrives; a call that fails on the
     * network is not logged here.
     */
    public void addRating(final RestApiCallback<Object, ApiError<Object>> aApiCallback, final BookRatingResponse obj) {
        mRestApis
                .addBookRating(obj)
                .enqueue(new Callback<BaseResponse>() {
                    // Runs for every HTTP reply, including 4xx and 5xx; responseSuccess is what
                    // separates real success from errors.
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString() + " " + new Gson().toJson(obj));
                        responseSuccess(Constants.ApiCode.BOOKRATING, aResponse, aApiCallback);
                    }

                    // Retrofit calls this when no usable response was produced: network failure,
                    // cancellation, or a body its converter could not parse into the declared
                    // type.
                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.BOOKRATING, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Sends an UpdateBookRating under its own EDITBOOKRATING code, separate from addRating, so a
     * callback that handles both can tell an edit from a new rating.
     */
    public void editRating(final RestApiCallback<Object, ApiError<Object>> aApiCallback, final UpdateBookRating obj) {
        mRestApis
                .updateBookRating(obj)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString() + " " + new Gson().toJson(obj));
                        responseSuccess(Constants.ApiCode.EDITBOOKRATING, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.EDITBOOKRATING, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Only the rating id goes to the service; how it is placed in the request is set by the
     * RestApis declaration. The log line therefore carries the URL alone.
     */
    public void deleteRating(final RestApiCallback<Object, ApiError<Object>> aApiCallback, final int ratingId) {
        mRestApis
                .deleteRating(ratingId)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString());
                        responseSuccess(Constants.ApiCode.DELETERATE, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.DELETERATE, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * The log line prints only the URL, so the ResetPasswordModel contents never reach the log
     * from this method.
     */
    public void changePassword(final RestApiCallback<Object, ApiError<Object>> aApiCallback, final ResetPasswordModel obj) {
        mRestApis
                .changePassword(obj)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString());
                        responseSuccess(Constants.ApiCode.CHANGEPASSWORD, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.CHANGEPASSWORD, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Argument order differs from the rating methods: the username comes first and the callback
     * last. The reply is a plain BaseResponse, so success carries only status and message.
     */
    public void forgotPassword(String username, final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis.
                forgotPassword(username)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString());
                        responseSuccess(Constants.ApiCode.FORGOTPWD, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.FORGOTPWD, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Uses the DASHBOARD code, which getViewAllBookNextPage and getAuthorList also use; a callback
     * that receives this code gets either a DashboardResponse or an AuthorListResponse and must
     * check which.
     */
    public void getDashboardData(RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis.
                getDashboard()
                .enqueue(new Callback<DashboardResponse>() {
                    @Override
                    public void onResponse(Call<DashboardResponse> aCall, Response<DashboardResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString());
                        responseSuccess(Constants.ApiCode.DASHBOARD, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<DashboardResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.DASHBOARD, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Request code 100, shared with the dashboard call. Type, page and category id are passed
     * through as strings without any check here.
     */
    public void getViewAllBookNextPage(String type, String page, String categoryId, RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        // The reply is parsed as DashboardResponse, the same type as getDashboardData, so a
        // callback keyed on the shared code receives one type for both first and later pages.
        mRestApis.getViewAllBookNextPage(type, page, categoryId)
                .enqueue(new Callback<DashboardResponse>() {
                    @Override
                    public void onResponse(Call<DashboardResponse> aCall, Response<DashboardResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString());
                        responseSuccess(Constants.ApiCode.DASHBOARD, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<DashboardResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.DASHBOARD, aCall, aThrowable, aApiCallback);
                    }
                });
    }
    /**
     * Request code 119. The category and subcategory ids are logged before the call is made, even if the call
     * later fails.
     */
    public void getCategoryWiseData(String categoryId,String subcategoryId,String page, RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        // Written at error level although nothing has failed; null ids are concatenated as the
        // text "null".
        Log.e("responseofcats",categoryId+":"+subcategoryId);
        mRestApis.
                getCategoryWiseBookDetail(categoryId,subcategoryId,page)
                .enqueue(new Callback<BookDescriptionResponse>() {
                    @Override
                    public void onResponse(Call<BookDescriptionResponse> aCall, Response<BookDescriptionResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString()+" ");
                        // The body type BookDescriptionResponse is shared with authorBookList and
                        // getBookDetail, but each of the three reports under its own request code.
                        responseSuccess(Constants.ApiCode.CATEGORYWISE_LIST, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BookDescriptionResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.CATEGORYWISE_LIST, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Only the URL is logged, so the LoginRequest contents are not written to the log. The reply
     * is a UserProfileResponse, which updateUserData also returns under its own code.
     */
    public void userLogin(final RestApiCallback<Object, ApiError<Object>> aApiCallback, final LoginRequest obj) {
        mRestApis.userLogin(obj)
                .enqueue(new Callback<UserProfileResponse>() {
                    @Override
                    public void onResponse(Call<UserProfileResponse> aCall, Response<UserProfileResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString());
                        responseSuccess(Constants.ApiCode.LOGIN, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<UserProfileResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.LOGIN, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Sends a RegisterRequest and gets a BaseResponse. On an HTTP error, responseSuccess looks at
     * the email and username lists of the error object: a 400 whose error.username is ["exists"]
     * and which has no message reaches the callback as ApiError(400, "exists").
     */
    public void register(final RestApiCallback<Object, ApiError<Object>> aApiCallback, final RegisterRequest obj) {
        mRestApis
                .registerUser(obj)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString());
                        responseSuccess(Constants.ApiCode.REGISTER_USER, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.REGISTER_USER, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Takes the same BookDetailRequest type as getBookDetail but calls getReview and reports under
     * GETREVIEW, so the two replies stay apart at the callback.
     */
    public void getReviewData(final RestApiCallback<Object, ApiError<Object>> aApiCallback, final BookDetailRequest obj) {
        mRestApis
                .getReview(obj)
                .enqueue(new Callback<GetReviewResponce>() {
                    @Override
                    public void onResponse(Call<GetReviewResponce> aCall, Response<GetReviewResponce> aResponse) {
                        Log.d("api_request", aCall.request().url().toString() + " " + new Gson().toJson(obj));
                        responseSuccess(Constants.ApiCode.GETREVIEW, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<GetReviewResponce> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.GETREVIEW, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * FAVOURITE is distinct from FAVOURITE_BOOK_LIST, the code used by getFavourites, so the reply
     * to adding a favourite and the favourites list are told apart.
     */
    public void bookFavourite(final RestApiCallback<Object, ApiError<Object>> aApiCallback, final FavouriteRequest obj) {
        mRestApis
                .addFavourite(obj)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString() + " " + new Gson().toJson(obj));
                        responseSuccess(Constants.ApiCode.FAVOURITE, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.FAVOURITE, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * No logging here. The author list reports under the DASHBOARD code, so its AuthorListResponse
     * arrives under the same code as dashboard data.
     */
    public void getAuthorList(final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .getAuthorList()
                .enqueue(new Callback<AuthorListResponse>() {
                    @Override
                    public void onResponse(Call<AuthorListResponse> aCall, Response<AuthorListResponse> aResponse) {
                        responseSuccess(Constants.ApiCode.DASHBOARD, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<AuthorListResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.DASHBOARD, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Amount, email and mobile number go to the service unchanged, with no parsing or checks; the
     * reply is a PaytmOrderResponce under the CHECKSUM code.
     */
    public void getOrderWithCheckSum(String amount, String email, String mobileNo, final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .getChecksum(amount, email, mobileNo)
                .enqueue(new Callback<PaytmOrderResponce>() {
                    @Override
                    public void onResponse(Call<PaytmOrderResponce> aCall, Response<PaytmOrderResponce> aResponse) {
                        responseSuccess(Constants.ApiCode.CHECKSUM, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<PaytmOrderResponce> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.CHECKSUM, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Unlike most methods here the request object comes before the callback. The request JSON is
     * logged only after a response arrives.
     */
    public void addToCart(final AddToCartRequest addToCartRequest, final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .addToCart(addToCartRequest)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString() + " " + new Gson().toJson(addToCartRequest));
                        responseSuccess(Constants.ApiCode.ADD_TO_CART, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.ADD_TO_CART, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Request code 111.
     */
    public void removeFromCart(final RemoveCartRequest removeCartRequest, final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .removeFromCart(removeCartRequest)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        // The same RemoveCartRequest object is serialized again for the log after
                        // the reply, so changes made to it after the call started would show in
                        // the log but not in what was sent.
                        Log.d("api_request", aCall.request().url().toString() + " " + new Gson().toJson(removeCartRequest));
                        responseSuccess(Constants.ApiCode.REMOVE_FROM_CART, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.REMOVE_FROM_CART, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Takes no arguments and logs nothing; the cart reply arrives as CartListResponce under
     * BOOK_CART.
     */
    public void getBookCart(final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .getCart()
                .enqueue(new Callback<CartListResponce>() {
                    @Override
                    public void onResponse(Call<CartListResponce> aCall, Response<CartListResponce> aResponse) {
                        responseSuccess(Constants.ApiCode.BOOK_CART, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<CartListResponce> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.BOOK_CART, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Calls the two-string getBookDetail overload of RestApis with an author id and a page, which
     * is not the BookDetailRequest overload used by getBookDetail in this class.
     */
    public void authorBookList(String authorId, String page, final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .getBookDetail(authorId,page)
                .enqueue(new Callback<BookDescriptionResponse>() {
                    @Override
                    public void onResponse(Call<BookDescriptionResponse> aCall, Response<BookDescriptionResponse> aResponse) {
                        responseSuccess(Constants.ApiCode.AUTHOR_BOOK_LIST, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BookDescriptionResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.AUTHOR_BOOK_LIST, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Reads the list through getBookmarks and returns a BookListResponse under
     * FAVOURITE_BOOK_LIST.
     */
    public void getFavourites(final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .getBookmarks()
                .enqueue(new Callback<BookListResponse>() {
                    @Override
                    public void onResponse(Call<BookListResponse> aCall, Response<BookListResponse> aResponse) {
                        responseSuccess(Constants.ApiCode.FAVOURITE_BOOK_LIST, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BookListResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.FAVOURITE_BOOK_LIST, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Sends a multipart request with the user fields as one JSON text part and, only when file is
     * not null, a second part holding the file.
     */
    public void updateUserData(final RestApiCallback<Object, ApiError<Object>> aApiCallback, UpdateUserRequest user, File file) {
        // Left null when no file is given; Retrofit leaves a null @Part argument out of the
        // request, so only user_detail is sent in that case.
        MultipartBody.Part image = null;
        if (file != null) {
            // The file is labelled with multipart/form-data as its own content type, whatever the
            // file holds. OkHttp reads the file only when the request body is written, so the file
            // must still exist when the queued call runs.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The part is named "image" and carries the file's own name as its filename.
            image = MultipartBody.Part.createFormData("image",file.getName(), imageBody );
        }
        // The UpdateUserRequest is sent as JSON text inside an ordinary form field named
        // user_detail, not as a JSON request body, so the server has to read JSON out of that
        // field.
        MultipartBody.Part updateUserDetail = MultipartBody.Part.createFormData("user_detail", new Gson().toJson(user));
        Log.e("req", new Gson().toJson(user));
        mRestApis
                .updateUser(updateUserDetail, image)
                .enqueue(new Callback<UserProfileResponse>() {
                    @Override
                    public void onResponse(Call<UserProfileResponse> aCall, Response<UserProfileResponse> aResponse) {
                        responseSuccess(Constants.ApiCode.UPDATEUSER, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<UserProfileResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.UPDATEUSER, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Sends four form parts: transaction JSON, order JSON, payment mode and status. trans must not
     * be null, because getPaymentMode() is called on it before anything is sent. A null order is
     * serialized by Gson as the text "null".
     */
    public void saveTransaction(TransactionDetails trans, OrderDetails order, int status,final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        // All four values are logged at error level before the call is queued, so they appear even
        // when the request later fails.
        Log.e("transaction_detail", new Gson().toJson(trans) + "/**");
        Log.e("order_detail", new Gson().toJson(order) + "/**");
        Log.e("mode", trans.getPaymentMode() + "/**");
        Log.e("status", String.valueOf(status) + "/**");
        MultipartBody.Part transaction_detail = MultipartBody.Part.createFormData("transaction_detail", new Gson().toJson(trans));
        MultipartBody.Part order_detail = MultipartBody.Part.createFormData("order_detail", new Gson().toJson(order));
        // The payment mode is sent under the field name "type", not "mode".
        MultipartBody.Part mode = MultipartBody.Part.createFormData("type", trans.getPaymentMode());
        // The int status is sent as decimal text, e.g. 1 becomes "1".
        MultipartBody.Part statusPart = MultipartBody.Part.createFormData("status", String.valueOf(status));
        mRestApis
                .saveTransaction(transaction_detail, order_detail, mode, statusPart)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        responseSuccess(Constants.ApiCode.SAVE_TRANSACTION, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.SAVE_TRANSACTION, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Request code 117. The search text and page are logged with the URL.
     */
    public void doSearchBook(String search,String page,final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        // search and page are captured by the anonymous callback and logged after the reply,
        // joined as "<url> <search> *<page>".
        mRestApis.searchBook(search,page).enqueue(new Callback<SearchBookListResponse>() {
            @Override
            public void onResponse(Call<SearchBookListResponse> call, Response<SearchBookListResponse> response) {
                Log.d("api_request", call.request().url().toString() + " " + search+" *"+page);
                responseSuccess(Constants.ApiCode.SEARCH_BOOK, response, aApiCallback);
            }

            @Override
            public void onFailure(Call<SearchBookListResponse> call, Throwable aThrowable) {
                responseFailed(Constants.ApiCode.SEARCH_BOOK, call, aThrowable, aApiCallback);
            }
        });
    }

    /**
     * Sends the BookDetailRequest as the body argument and logs it with the URL after the reply;
     * the detail arrives as BookDescriptionResponse under BOOKDETAIL.
     */
    public void getBookDetail(final BookDetailRequest aSearchRequest, RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis.
                getBookDetail(aSearchRequest)
                .enqueue(new Callback<BookDescriptionResponse>() {
                    @Override
                    public void onResponse(Call<BookDescriptionResponse> aCall, Response<BookDescriptionResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString()+" "+new Gson().toJson(aSearchRequest));
                        responseSuccess(Constants.ApiCode.BOOKDETAIL, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BookDescriptionResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.BOOKDETAIL, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Takes no arguments; only the URL is logged, and the history arrives as
     * TransactionHistoryResponse under TRANSACTION_HISTORY.
     */
    public void getTransactionHistory(final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .transactionHistory()
                .enqueue(new Callback<TransactionHistoryResponse>() {
                    @Override
                    public void onResponse(Call<TransactionHistoryResponse> aCall, Response<TransactionHistoryResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString());
                        responseSuccess(Constants.ApiCode.TRANSACTION_HISTORY, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<TransactionHistoryResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.TRANSACTION_HISTORY, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * The FeedbackRequest JSON is logged with the URL only after a reply has arrived.
     */
    public void addFeedback(final RestApiCallback<Object, ApiError<Object>> aApiCallback, final FeedbackRequest obj) {
        mRestApis
                .addFeedback(obj)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString() + " " + new Gson().toJson(obj));
                        responseSuccess(Constants.ApiCode.FEEDBACK, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.FEEDBACK, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Logs nothing; the reply is a PurchasedBookList under PURCHASE_BOOK.
     */
    public void getPurchasedBooks(final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .purchasedBookList()
                .enqueue(new Callback<PurchasedBookList>() {
                    @Override
                    public void onResponse(Call<PurchasedBookList> aCall, Response<PurchasedBookList> aResponse) {
                        responseSuccess(Constants.ApiCode.PURCHASE_BOOK, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<PurchasedBookList> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.PURCHASE_BOOK, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Unlike every other method here, this returns the Call without enqueuing it and without a
     * request code or ApiError mapping. The caller must execute or enqueue it, check the response
     * itself, and close the ResponseBody it receives, as OkHttp requires.
     */
    public Call<ResponseBody> download(String url) {
        return mRestApis.downloadPdf(url);
    }

    /**
     * The user name and code go to verifyToken as two plain strings; neither is logged here.
     */
    public void verifyOTP(String userName, String otp, final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .verifyToken(userName,otp)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        responseSuccess(Constants.ApiCode.VERIFY_TOKEN, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.VERIFY_TOKEN, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Only the user name is sent; success or failure comes back under RESEND_OTP, separate from
     * VERIFY_TOKEN.
     */
    public void resendOTP(String userName, final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .resendOtp(userName)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        responseSuccess(Constants.ApiCode.RESEND_OTP, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.RESEND_OTP, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * User name and new password are passed as plain strings and are not logged by this method.
     */
    public void updatePassword(String userName, String password, final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .updatePassword(userName,password)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        responseSuccess(Constants.ApiCode.UPDATE_PASSWORD, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.UPDATE_PASSWORD, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * The RequestCallbackRequest JSON is logged with the URL after the reply, then the result goes
     * out under REQUEST_CALLBACK.
     */
    public void requestCallBack(final RequestCallbackRequest request, final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .requestCallBack(request)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString() + " " + new Gson().toJson(request));
                        responseSuccess(Constants.ApiCode.REQUEST_CALLBACK, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.REQUEST_CALLBACK, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * The category id is forwarded unchanged; the reply is a SubCategoryListResponse under
     * SUB_CATEGORY_LIST.
     */
    public void getSubCategoryList(String catId, final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .subCategories(catId)
                .enqueue(new Callback<SubCategoryListResponse>() {
                    @Override
                    public void onResponse(Call<SubCategoryListResponse> aCall, Response<SubCategoryListResponse> aResponse) {
                        responseSuccess(Constants.ApiCode.SUB_CATEGORY_LIST, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<SubCategoryListResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.SUB_CATEGORY_LIST, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Takes no arguments and logs nothing; the list arrives as NotificationResponse under
     * NOTIFICATION_LIST.
     */
    public void getNotificationList(final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .getNotificationList()
                .enqueue(new Callback<NotificationResponse>() {
                    @Override
                    public void onResponse(Call<NotificationResponse> aCall, Response<NotificationResponse> aResponse) {
                        responseSuccess(Constants.ApiCode.NOTIFICATION_LIST, aResponse, aApiCallback);
                    }

                    @Override
                    public void onFailure(Call<NotificationResponse> aCall, Throwable aThrowable) {
                        responseFailed(Constants.ApiCode.NOTIFICATION_LIST, aCall, aThrowable, aApiCallback);
                    }
                });
    }

    /**
     * Accepts a null callback: the request is still queued and sent, and its outcome is then
     * dropped without logging.
     */
    public void readNotification(final ReadNotificationRequest aRequest, final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .readNotification(aRequest)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> aCall, Response<BaseResponse> aResponse) {
                        // Without this check responseSuccess would be handed a null callback; the
                        // request log line sits inside the guard, so it is skipped too.
                        if(aApiCallback!=null) {
                            Log.d("api_request", aCall.request().url().toString() + " " + new Gson().toJson(aRequest));
                            responseSuccess(Constants.ApiCode.READ_NOTIFICATION, aResponse, aApiCallback);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> aCall, Throwable aThrowable) {
                        if(aApiCallback!=null) {
                            responseFailed(Constants.ApiCode.READ_NOTIFICATION, aCall, aThrowable, aApiCallback);
                        }
                    }
                });
    }

    /**
     * Like readNotification, a null callback still sends the request but drops the result; the
     * PaypalTokenResponse reaches a non-null callback under CLIENT_TOKEN.
     */
    public void getClientToken(final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        mRestApis
                .clientToken()
                .enqueue(new Callback<PaypalTokenResponse>() {
                    @Override
                    public void onResponse(Call<PaypalTokenResponse> aCall, Response<PaypalTokenResponse> aResponse) {
                        if(aApiCallback!=null) {
                            Log.d("api_request", aCall.request().url().toString());
                            responseSuccess(Constants.ApiCode.CLIENT_TOKEN, aResponse, aApiCallback);
                        }
                    }

                    @Override
                    public void onFailure(Call<PaypalTokenResponse> aCall, Throwable aThrowable) {
                        if(aApiCallback!=null) {
                            responseFailed(Constants.ApiCode.CLIENT_TOKEN, aCall, aThrowable, aApiCallback);
                        }
                    }
                });
    }

    /**
     * Logs the request JSON once before queuing and again with the URL after the reply. The
     * logging happens even when the callback is null; only the dispatch is skipped.
     */
    public void savePayPalTransaction(final PaypalRequest aRequest, final RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        Log.d("api_request", new Gson().toJson(aRequest));
        mRestApis
                .savePaypalTransaction(aRequest)
                .enqueue(new Callback<BraintreeTransactionResponse>() {
                    @Override
                    public void onResponse(Call<BraintreeTransactionResponse> aCall, Response<BraintreeTransactionResponse> aResponse) {
                        Log.d("api_request", aCall.request().url().toString() + " " + new Gson().toJson(aRequest));
                        if (aApiCallback != null) {
                            responseSuccess(Constants.ApiCode.SAVE_NOUNCE_TRANSACTION, aResponse, aApiCallback);
                        }
                    }

                    @Override
                    public void onFailure(Call<BraintreeTransactionResponse> aCall, Throwable aThrowable) {
                        // Logged before the null check, so a network failure is recorded even when
                        // no callback will hear about it.
                        Log.e("error", aCall.request().url() + " " + aThrowable.getMessage());
                        if (aApiCallback != null) {
                            responseFailed(Constants.ApiCode.SAVE_NOUNCE_TRANSACTION, aCall, aThrowable, aApiCallback);
                        }
                    }
                });
    }
}
