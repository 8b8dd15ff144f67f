/*
 * Declares a GET for the server's UTC time with a zh-CN Accept-Language header, returning a Call
 * of ServerTimeBean. The leading slash resolves the path from the host root and drops any path in
 * the base URL.
 */
package com.fenvavan.solnero.manager.accompaniment.repository;

import com.fenvavan.solnero.manager.accompaniment.enttity.ServerTimeBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ServerTimeInterface {
    @Headers({"Accept-Language:zh-CN"})
    @GET("/api/v4/getutctime")
    Call<ServerTimeBean> getServiceTime();
}
