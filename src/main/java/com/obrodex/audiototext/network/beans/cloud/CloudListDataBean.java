package com.obrodex.audiototext.network.beans.cloud;

import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean;

import java.util.List;

/** One stored entry of the user's cloud list: its file tag, last update time and its files. */
public class CloudListDataBean {
    private String filetag;
    private String updatetime;
    private List<CloudFileInfoBean> datainfo;

    public String getFiletag() { return filetag; }
    public String getUpdatetime() { return updatetime; }
    public List<CloudFileInfoBean> getDatainfo() { return datainfo; }
}
