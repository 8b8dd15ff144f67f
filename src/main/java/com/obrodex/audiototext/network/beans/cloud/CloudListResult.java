package com.obrodex.audiototext.network.beans.cloud;

import com.obrodex.audiototext.network.beans.translate.BaseResponse;

import java.util.List;

/** One page of the user's cloud list (v1/file/list, v1/file/search): the total count and the page's entries. */
public class CloudListResult extends BaseResponse {
    private int count;
    private List<CloudListDataBean> data;

    public int getCount() { return count; }
    public List<CloudListDataBean> getData() { return data; }
}
