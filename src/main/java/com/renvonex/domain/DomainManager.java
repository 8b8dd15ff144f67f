/*
 * Singleton registry that maps each known host to a DomainGroup of interchangeable hosts and
 * chooses which host is in use. Health checks on a shared OkHttpClient decide the choice:
 * checkDomainsAsync probes groups on a background thread, and switchDomain, called by the
 * interceptor after a failure, moves to another healthy host. replaceBaseUrl then repoints
 * registered Retrofit instances at the new host by reflection. The static product, channel,
 * credits and version values go out as headers on checks and intercepted requests, and they are
 * empty strings until their setters run.
 */
package com.renvonex.domain;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class DomainManager {
    public static String version = "";
    public static String channel = "";
    public static String credits = "";
    static String product = "";
    /**
     * Used only for health checks, with 30-second connect, read and write timeouts; it has no
     * DomainFallbackInterceptor, so checks are not rewritten.
     */
    private static final OkHttpClient client;
    /**
     * Retrofit instances keyed by original host, which replaceBaseUrl repoints; a host with no
     * entry is left alone.
     */
    private final Map<String, Set<Retrofit>> retrofitsByHost = new HashMap<>();
    /**
     * Built on the first getDomainGroups call, with every host, primary or mirror, as a key to its
     * shared group.
     */
    private Map<String, DomainGroup> domainGroups = null;
    private DomainFallbackInterceptor interceptor = null;

    static {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);
        client = clientBuilder.build();
    }

    /**
     * The holder defers creating the singleton until getInstance first runs, and class
     * initialization makes that happen once.
     */
    private static final class InstanceHolder {
        static final DomainManager INSTANCE = new DomainManager();
    }

    private DomainManager() {
    }

    /**
     * Runs blocking network checks, so it is called from the thread that checkDomainsAsync starts.
     * Unknown keys are skipped, and a group where no host passes keeps its current host. The
     * callback runs once at the end, whatever the results.
     */
    private void pickHealthyDomains(String[] domains, Runnable callback) {
        for (String domain : domains) {
            DomainGroup group = getDomainGroups().get(domain);
            if (group != null) {
                Iterator<String> it = group.getHosts().iterator();
                // select the first host of the group that passes the health check
                while (it.hasNext()) {
                    String host = it.next();
                    // The scheme comes from the group: https for all groups except the one created
                    // insecure.
                    if (healthCheck(group.isSecure() ? "https://" + host : "http://" + host, group.getCode())) {
                        group.selectHost(host);
                        break;
                    }
                }
            }
        }
        if (callback != null) {
            callback.run();
        }
    }

    public static void setProduct(String _product) {
        product = _product;
    }

    public static void setCredits(String _credits) {
        credits = _credits;
    }

    public static void setVersion(String _version) {
        version = _version;
    }

    public static DomainManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static void setChannel(String _channel) {
        channel = _channel;
    }

    /**
     * Every host in the list points to the same group object, so selecting a host through any key
     * changes it for all. A host listed in two groups ends up mapped to the later one.
     */
    private void addDomainGroup(int code, boolean secure, String... hosts) {
        DomainGroup group = new DomainGroup(code, secure, hosts);
        for (String host : hosts) {
            this.domainGroups.put(host, group);
        }
    }

    public static boolean healthCheck(String domain, String code) {
        String url = domain + (code.isEmpty() ? "" : "/health");
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("X-Product", product);
        requestBuilder.addHeader("X-Domain", domain);
        requestBuilder.addHeader("X-Channel", channel);
        requestBuilder.addHeader("X-Credits", credits);
        requestBuilder.addHeader("X-Version", version);
        requestBuilder.get();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        try {
            try (Response response = client.newCall(request).execute()) {
                if (!code.isEmpty()) {
                    // the server must answer with the expected machine id
                    String machineid = response.header("x-machineid");
                    if (response.isSuccessful() && machineid != null && machineid.equals(code)) {
                        return true;
                    }
                    return false;
                }
                if (response.isSuccessful()) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public DomainFallbackInterceptor getInterceptor() {
        if (this.interceptor != null) {
            return this.interceptor;
        }
        this.interceptor = new DomainFallbackInterceptor();
        return this.interceptor;
    }

    /**
     * Does nothing unless host belongs to a group and has registered Retrofit instances. For each
     * instance whose base URL host differs from domain, it builds a URL with scheme https,
     * whatever the group's secure flag, and the new host, keeping the port and path.
     */
    public void replaceBaseUrl(String host, String domain) {
        if (getDomainGroup(host) == null) {
            return;
        }
        Set<Retrofit> retrofits = this.retrofitsByHost.get(host);
        if (retrofits == null || retrofits.isEmpty()) {
            return;
        }
        for (Retrofit retrofit : retrofits) {
            if (retrofit != null) {
                HttpUrl baseUrl = retrofit.baseUrl();
                if (!baseUrl.host().equals(domain)) {
                    HttpUrl.Builder httpUrlBuilder = baseUrl.newBuilder();
                    httpUrlBuilder.scheme("https");
                    httpUrlBuilder.host(domain);
                    HttpUrl newBaseUrl = httpUrlBuilder.build();
                    // swap Retrofit's base url and drop its cached service methods
                    try {
                        // The private fields are written by reflection. Clearing
                        // serviceMethodCache makes later calls rebuild their methods against the
                        // new base URL. Any reflection failure is printed, and that instance keeps
                        // its old URL.
                        Field baseUrlField = Retrofit.class.getDeclaredField("baseUrl");
                        baseUrlField.setAccessible(true);
                        baseUrlField.set(retrofit, newBaseUrl);
                        baseUrlField.setAccessible(false);
                        Field cacheField = Retrofit.class.getDeclaredField("serviceMethodCache");
                        cacheField.setAccessible(true);
                        Object cache = cacheField.get(retrofit);
                        cacheField.setAccessible(false);
                        if (cache instanceof Map) {
                            ((Map) cache).clear();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Always registers a secure group; only addDomainGroup can create an http group.
     */
    public void addDomains(int code, String... hosts) {
        addDomainGroup(code, true, hosts);
    }

    /**
     * Synchronized so that concurrent first calls build the table once; the live map is returned,
     * not a copy.
     */
    public synchronized Map<String, DomainGroup> getDomainGroups() {
        if (this.domainGroups == null) {
            this.domainGroups = new HashMap<>();
            // Groups with code 201 are checked via /health for machine id 20-201, and groups with
            // -1 get a plain 2xx check on the bare host.
            addDomains(201, "app.vendor-a.example", "app2.mirror.example");
            addDomains(-1, "oss.vendor-a.example", "oss2.mirror.example");
            addDomains(201, "h5.vendor-d.example", "api2.mirror.example");
            addDomains(201, "user.api.vendor-c.example", "user2.mirror.example");
            addDomains(201, "voice.vendor-a.example", "voice2.mirror.example");
            addDomains(-1, "tj.vendor-b.example", "tj2.mirror.example");
            addDomains(201, "www.vendor-e.example", "chart.mirror.example");
            addDomains(-1, "partnerapi.vendor-f.example", "partnerapi2.mirror.example");
            addDomains(201, "wallpaper.vendor-f.example", "wallpaper.mirror.example");
            addDomains(201, "iconvert-api.vendor-g.example", "iconvert-api.mirror.example");
            addDomains(201, "videoeditor.vendor-f.example", "videoeditor.mirror.example");
            addDomains(201, "certificate.vendor-f.example", "certificate.mirror.example");
            addDomains(201, "vesystem.vendor-h.example", "vesystem.mirror.example");
            addDomains(201, "aesystem.vendor-h.example", "aesystem.mirror.example");
            addDomains(201, "pesystem.vendor-h.example", "pesystem.mirror.example");
            addDomainGroup(-1, false, "paper.vendor-a.example", "paper.mirror.example");
            addDomains(201, "www.vendor-a.example", "www-a.mirror.example");
            addDomains(201, "www.vendor-i.example", "www-i.mirror.example");
        }
        return this.domainGroups;
    }

    /**
     * Starts the background check with no callback and returns at once.
     */
    public void checkDomains(String[] domains) {
        checkDomainsAsync(domains, null);
    }

    public DomainGroup getDomainGroup(String baseUrl) {
        return getDomainGroups().get(baseUrl);
    }

    public String getCurrentDomain(String baseUrl) {
        // With the local stand-in server set (system property audiototext.server), every host is
        // its host, so no request or health check leaves the machine.
        String server = System.getProperty("audiototext.server");
        if (server != null) {
            return java.net.URI.create(server).getHost();
        }
        // A host in no group is returned unchanged, so the interceptor leaves the URL as it is.
        DomainGroup domainGroup = getDomainGroups().get(baseUrl);
        if (domainGroup == null) {
            return baseUrl;
        }
        return domainGroup.getCurrentHost();
    }

    /**
     * The hosts are walked in list order with the current host removed. Each host must pass a
     * check and is then selected. For hosts [a, b, c], current c: if a fails and b passes, b is
     * selected and returned. Returns null when the group is unknown or nothing qualifies.
     */
    public String switchDomain(String baseUrl) {
        DomainGroup domainGroup = getDomainGroups().get(baseUrl);
        if (domainGroup == null) {
            return null;
        }
        // getHosts returns a copy, so removing the current host here leaves the group's list
        // intact.
        List<String> otherHosts = domainGroup.getHosts();
        String current = domainGroup.getCurrentHost();
        otherHosts.remove(current);
        String chosenHost = null;
        // take the first other host that passes the health check
        for (String host : otherHosts) {
            if (!host.equals(current)) {
                // Checks run synchronously on the caller's thread, which for the interceptor is
                // the failing call's thread; each check is bounded by the health client's
                // timeouts.
                if (!healthCheck(domainGroup.isSecure() ? "https://" + host : "http://" + host, domainGroup.getCode())) {
                    continue;
                }
                domainGroup.selectHost(host);
            }
            chosenHost = host;
            break;
        }
        return chosenHost;
    }

    /**
     * Starts a new thread on each call; the callback runs on that background thread after every
     * listed group has been probed.
     */
    public void checkDomainsAsync(String[] domains, Runnable callback) {
        new Thread(() -> pickHealthyDomains(domains, callback)).start();
    }
}
