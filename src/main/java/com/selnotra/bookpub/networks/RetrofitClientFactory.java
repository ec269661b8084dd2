package com.selnotra.bookpub.networks;

import android.os.Handler;
import android.os.Looper;

import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.utils.Constants;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for RestApiImpl. The base URL is read from Constants.base_url when
 * the service is built, and the logged-in user's api_token is sent with every call as
 * "Authorization: Bearer <token>". GranthApp.reset() after a login makes the next RestApiImpl
 * build a new service with the new token.
 */
public class RetrofitClientFactory {

    public static RestApis get() {
        String token = GranthApp.getAPIToken();
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (!token.isEmpty()) {
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + token)
                    .build()));
        }
        // Plain Gson: several response fields carry no @Expose. Callbacks are posted to the main
        // thread; Retrofit does that by itself only when it finds a Dalvik VM.
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(Constants.base_url + "api/")
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .callbackExecutor(mainThread::post)
                .build()
                .create(RestApis.class);
    }
}
