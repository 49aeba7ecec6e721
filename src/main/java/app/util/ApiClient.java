package app.util;

import app.api.ApiService;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static ApiClient instance = null;
    public Retrofit retrofit;

    public ApiClient() {
        // The base URL must parse and end in '/'. Otherwise the constructor throws
        // IllegalArgumentException. Callbacks run on the main thread.
        retrofit = new Retrofit.Builder().baseUrl(baseUrl())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
    }

    /** The server's base URL: the system property foodapp.api, else the app's own server. */
    public static String baseUrl() {
        return System.getProperty("foodapp.api", "https://restaurants.example/controler/");
    }


    /**
     * Synchronized so that concurrent first calls build only one instance. Later calls return that
     * same object.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }

        return instance;
    }

    public ApiService createService() {
        // ApiService must be an interface with no super-interfaces, or this throws before any
        // proxy is built.
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (ApiService.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        return retrofit.create(ApiService.class);
    }

}
