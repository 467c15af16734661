/*
 * Holds one order (identifiers, status, times, fees, memo) plus its line items, and builds it from
 * JSON. parseJsonData reads each key with getString, turns the created timestamp into a
 * year-month-day string, and hands the raw orderLines text to OrderLines.parse to fill
 * orderLinesList. The static parse method builds a list of orders from JSON array text and prints
 * JSON errors instead of throwing them. A non-numeric created value raises NumberFormatException,
 * which is not caught here.
 */
package com.ixvonor.gushenjy.entity;

import com.lyn.wkxannotationlib.utils.Utils;
import com.lyn.wkxannotationlib.utils.data.DateTime;
import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order implements Serializable, JsonInterface {
    /**
     * A fixed serialVersionUID lets serialized Order objects load after compatible class changes;
     * altering it makes earlier data unreadable.
     */
    private static final long serialVersionUID = 2449075003254607422L;
    /**
     * Fields start as empty strings, so any key that parseJsonData never reaches reads as ""
     * rather than null.
     */
    String created = "";
    String id = "";
    String statusCode = "";
    String statusName = "";
    String orderNo = "";
    String payOrderNo = "";
    String modified = "";
    String finishedTime = "";
    String paymentFee = "";
    String logisticsFee = "";
    String logisticsTime = "";
    String hasPostFee = "";
    String memo = "";
    String receivedPayment = "";
    /**
     * Raw line-item text as received, with orderLinesList holding its parsed form. Their setters
     * are independent, so setting one does not update the other.
     */
    String orderLines = "";
    /**
     * On a new object this is an empty list rather than null until parseJsonData or the setter
     * replaces it.
     */
    private ArrayList<OrderLines> orderLinesList = new ArrayList<OrderLines>();

    public ArrayList<OrderLines> getOrderLinesList() {
        return orderLinesList;
    }

    public void setOrderLinesList(ArrayList<OrderLines> orderLinesList) {
        this.orderLinesList = orderLinesList;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getFinishedTime() {
        return finishedTime;
    }

    public void setFinishedTime(String finishedTime) {
        this.finishedTime = finishedTime;
    }

    public String getPaymentFee() {
        return paymentFee;
    }

    public void setPaymentFee(String paymentFee) {
        this.paymentFee = paymentFee;
    }

    public String getLogisticsFee() {
        return logisticsFee;
    }

    public void setLogisticsFee(String logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public String getLogisticsTime() {
        return logisticsTime;
    }

    public void setLogisticsTime(String logisticsTime) {
        this.logisticsTime = logisticsTime;
    }

    public String getHasPostFee() {
        return hasPostFee;
    }

    public void setHasPostFee(String hasPostFee) {
        this.hasPostFee = hasPostFee;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getReceivedPayment() {
        return receivedPayment;
    }

    public void setReceivedPayment(String receivedPayment) {
        this.receivedPayment = receivedPayment;
    }

    public String getOrderLines() {
        return orderLines;
    }

    public void setOrderLines(String orderLines) {
        this.orderLines = orderLines;
    }

    @Override
    public String pageJsonData(JSONObject o) {
        return null;
    }

    @Override
    public void parseJsonData(JSONObject o) {
        try {
            // created is read first, so a missing created key throws at once and leaves every
            // field at its default.
            this.created = o.getString("created");
            if (!Utils.isEmpty(this.created)) {
                // The value is taken as epoch milliseconds and reduced to a yyyy-MM-dd string,
                // dropping the time of day. For example, 86400000 is one day past the epoch. A
                // non-numeric value makes Long.parseLong throw NumberFormatException, which the
                // JSONException handler does not catch, so it leaves this method and Order.parse.
                this.created = DateTime.formatDate(new Date(Long.parseLong(this.created)), "yyyy-MM-dd");
            }

            this.id = o.getString("id");
            this.statusCode = o.getString("statusCode");
            this.statusName = o.getString("statusName");
            this.orderNo = o.getString("orderNo");
            this.payOrderNo = o.getString("payOrderNo");
            // modified, finishedTime and logisticsTime are kept as raw text; only created is
            // reformatted.
            this.modified = o.getString("modified");
            this.finishedTime = o.getString("finishedTime");
            this.paymentFee = o.getString("paymentFee");
            this.logisticsFee = o.getString("logisticsFee");
            this.logisticsTime = o.getString("logisticsTime");
            this.hasPostFee = o.getString("hasPostFee");
            this.memo = o.getString("memo");
            this.receivedPayment = o.getString("receivedPayment");
            this.orderLines = o.getString("orderLines");
            // This runs only when every earlier key was present, so a missing key before it leaves
            // orderLinesList empty.
            this.orderLinesList = OrderLines.parse(orderLines);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<Order> parse(String content) {
        ArrayList<Order> result = new ArrayList<Order>();
        // Content that Utils.isEmpty rejects returns an empty list without parsing.
        if (Utils.isEmpty(content))
            return result;

        try {
            // Non-array text throws here, so the empty result is returned.
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Order order = new Order();
                // A missing key is caught inside parseJsonData, so the order is still added with
                // "" defaults, while a bad created timestamp propagates out of this loop.
                order.parseJsonData(item);

                result.add(order);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
