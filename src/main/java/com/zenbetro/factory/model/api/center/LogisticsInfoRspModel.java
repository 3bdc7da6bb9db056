/*
 * Holds a shipment tracking reply as plain serializable data. The outer object carries a business
 * id, a tracking code, a carrier code and name, a state string, a success flag and a list of trace
 * steps. Each trace step is a station text and a time text. Every member is a bare getter or
 * setter with no checks or conversion.
 */
package com.zenbetro.factory.model.api.center;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//物流信息

public class LogisticsInfoRspModel implements Serializable{

    private String EBusinessID;
    private String LogisticCode;
    private String ShipperCode;
    private String ShipperName;
    private String State;
    /**
     * A primitive, so it reads false until setSuccess is called.
     */
    private boolean Success;
    private ArrayList<TracesBean> Traces;

    public String getLogisticCode() {
        return LogisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        LogisticCode = logisticCode;
    }

    public String getShipperCode() {
        return ShipperCode;
    }

    public void setShipperCode(String shipperCode) {
        ShipperCode = shipperCode;
    }

    public String getShipperName() {
        return ShipperName;
    }

    public void setShipperName(String shipperName) {
        ShipperName = shipperName;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getEBusinessID() {
        return EBusinessID;
    }

    public void setEBusinessID(String EBusinessID) {
        this.EBusinessID = EBusinessID;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    /**
     * Returns the stored list itself rather than a copy, and returns null until setTraces has been
     * called.
     */
    public List<TracesBean> getTraces() {
        return Traces;
    }

    /**
     * Takes an ArrayList rather than any List because that is the field's declared type.
     */
    public void setTraces(ArrayList<TracesBean> traces) {
        Traces = traces;
    }

    /**
     * One tracking step. Both values stay raw strings, and nothing here parses the time or orders
     * the steps.
     */
    public static class TracesBean  implements Serializable{

        private String AcceptStation;
        private String AcceptTime;

        public String getAcceptStation() {
            return AcceptStation;
        }

        public void setAcceptStation(String acceptStation) {
            AcceptStation = acceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            AcceptTime = acceptTime;
        }
    }
}
