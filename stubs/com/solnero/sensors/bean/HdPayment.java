// Stand-in for the maker's analytics wrapper over the Sensors Analytics SDK (com.solnero.sensors, not
// served by any registry). Analytics is an outside service: events are recorded in a local track log
// (see TrackLogger) and never sent anywhere.
package com.solnero.sensors.bean;

public class HdPayment extends HdBean {
    public String hd_cashier_title;
    public String hd_cashier_name;
    public String hd_subitem;
    public String hd_order_id;
    public HdCurrency hd_currency;
    public Float hd_original_amount;
    public Float hd_paid_amount;
    public HdPaidPlatform hd_paid_platform;
    public String hd_sku;
    public HdPaymentResult hd_result;
}
