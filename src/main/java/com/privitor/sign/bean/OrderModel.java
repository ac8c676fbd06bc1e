package com.privitor.sign.bean;

/**
 * One order of the logged-in user, as the order list and createOrder/payOrder answer it.
 * status: 0 unpaid, 1 paid; pay_type "wx" or "alipay"; create_time "yyyy-MM-dd HH:mm:ss".
 */
public class OrderModel {
    private String order_id;
    private String title;
    private String price;
    private String pay_type;
    private String create_time;
    private int status;

    public String getOrder_id() {
        return order_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getStatus() {
        return status;
    }
}
