package com.obrodex.audiototext.network.beans.pay;

import java.io.Serializable;

/** A user's order list as the pay server returns it; held by UserInfoCache's packed methods. */
public class OrderListEntity implements Serializable {
}
