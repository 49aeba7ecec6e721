package app.util;

import app.api.ApiService;

import h.s;
import h.w;

import j.l;
import j.o;
import j.p;
import j.r;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ApiClient {
    public static ApiClient instance = null;
    public p retrofit;

    public ApiClient() {
        l platform = l.a;
        List converterFactories = new ArrayList<>();
        List callAdapterFactories = new ArrayList<>();
        // This converter stays ahead of the gson factory added below, because the list order is
        // kept.
        converterFactories.add(new j.a_2());
        // The base URL must parse and end in '/'. Otherwise the constructor throws
        // IllegalArgumentException.
        r.b("https://restaurants.example/controler/", "baseUrl == null");
        s.b_2 urlBuilder = new s.b_2();
        s baseUrl = urlBuilder.e(null, "https://restaurants.example/controler/") == s.b_2.a_2.SUCCESS ? urlBuilder.a() : null;
        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: https://restaurants.example/controler/");
        }
        r.b(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.f;
        // A trailing '/' leaves an empty last segment: ".../controler/" gives ["controler", ""].
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        c.g.c.e_2 gson = new c.g.c.e_2();
        j.s.a.a_2 factory = new j.s.a.a_2(gson);
        r.b(factory, "factory == null");
        converterFactories.add(factory);
        w okHttpClient = new w();
        Executor executor = platform.b();
        // This copies the list so the default adapter is appended last and callAdapterFactories is
        // left unchanged.
        List callAdapterFactoriesWithDefault = new ArrayList<>(callAdapterFactories);
        callAdapterFactoriesWithDefault.add(platform.a(executor));

        List converterFactoriesCopy = new ArrayList<>(converterFactories);
        retrofit = new p(okHttpClient, baseUrl, converterFactoriesCopy, callAdapterFactoriesWithDefault, executor, false);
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
        p retrofit = this.retrofit;
        // ApiService must be an interface with no super-interfaces, or this throws before any
        // proxy is built.
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (ApiService.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        // When the flag is set, every method that platform.d rejects is processed before the proxy
        // is returned.
        if (retrofit.f) {
            // Load every non-default service method up front
            l platform = l.a;
            for (Method method : ApiService.class.getDeclaredMethods()) {
                if (!platform.d(method)) {
                    retrofit.b(method);
                }
            }
        }
        // Each call returns a new proxy, but all proxies share this retrofit instance.
        return (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class},
                new o(retrofit, ApiService.class));
    }

}
