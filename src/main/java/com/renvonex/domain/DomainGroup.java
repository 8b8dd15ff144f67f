/*
 * Holds an ordered list of interchangeable hosts, the index of the one in use, whether they are
 * reached over https, and a code that health checks compare with the server's machine id.
 */
package com.renvonex.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DomainGroup {
    private int currentIndex = 0;
    private final String code;
    private boolean secure;
    private final List<String> hosts;

    /**
     * Code -1 gives an empty code, which makes health checks skip /health and the machine id,
     * while 201 gives 20-201. At least one host is required, because get(0) throws on an empty
     * list.
     */
    public DomainGroup(int code, boolean secure, String... hosts) {
        if (code == -1) {
            this.code = "";
        } else {
            this.code = "20-" + code;
        }
        this.secure = secure;
        this.hosts = Arrays.asList(hosts);
        String default_host = this.hosts.get(0);
        init();
    }

    public void setCurrentIndex(int index) {
        // An out-of-range index falls back to 0, so selectHost with an unknown host (indexOf gives
        // -1) selects the first host.
        this.currentIndex = (index < 0 || index >= this.hosts.size()) ? 0 : index;
    }

    public boolean isSecure() {
        return this.secure;
    }

    public void selectHost(String host) {
        setCurrentIndex(this.hosts.indexOf(host));
    }

    public List<String> getHosts() {
        return new ArrayList<>(this.hosts);
    }

    public String getCode() {
        return this.code;
    }

    public String getCurrentHost() {
        return this.hosts.get(this.currentIndex);
    }

    private void init() {
    }
}
