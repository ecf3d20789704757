/*
 * Carries a report made of two overall totals, nine day or month values and nine history lists of
 * ReportItemModel. Each day or month scalar has a list with the same name plus History, such as
 * DayAmount and DayAmountHistory, while the two Total fields have none. The accessors only store
 * and return, so nothing links a scalar to its list; the caller fills both.
 */
package lorbedex.com.carclean.model;

import java.util.List;

public class ReportModel {
    /**
     * The two Total fields stand alone, and an unset one reads 0 or 0.0, the same as a real zero
     * total.
     */
    private int TotalCustomerCount;
    private double TotalBalanceAmount;
    /**
     * The Day fields cover three measures: amount, count and turnover. The Month fields repeat
     * those and add customer count, online count and reward amount, giving six Month scalars
     * against three Day ones.
     */
    private double DayAmount;
    private int DayCount;
    private double DayTurnover;
    private double MonthAmount;
    private int MonthCount;
    private double MonthTurnover;
    private int MonthCustomerCount;
    private int MonthOnlineCount;
    private double MonthRewardAmount;

    /**
     * Each history getter returns the stored list itself, so edits by the caller change this
     * model. An unset list is null, not empty, so code reading it must check for null before
     * iterating.
     */
    private List<ReportItemModel> DayAmountHistory;
    /**
     * Nothing makes the nine lists equal in length or aligned by position; for example,
     * DayAmountHistory may hold 7 items while DayCountHistory holds 5.
     */
    private List<ReportItemModel> DayCountHistory;
    private List<ReportItemModel> DayTurnoverHistory;
    private List<ReportItemModel> MonthAmountHistory;
    private List<ReportItemModel> MonthCountHistory;
    private List<ReportItemModel> MonthTurnoverHistory;
    private List<ReportItemModel> MonthCustomerCountHistory;
    private List<ReportItemModel> MonthOnlineCountHistory;
    private List<ReportItemModel> MonthRewardAmountHistory;

    public int getTotalCustomerCount() {
        return TotalCustomerCount;
    }

    public void setTotalCustomerCount(int totalCustomerCount) {
        TotalCustomerCount = totalCustomerCount;
    }

    public double getTotalBalanceAmount() {
        return TotalBalanceAmount;
    }

    public void setTotalBalanceAmount(double totalBalanceAmount) {
        TotalBalanceAmount = totalBalanceAmount;
    }


    public double getDayAmount() {
        return DayAmount;
    }

    public void setDayAmount(double dayAmount) {
        DayAmount = dayAmount;
    }

    public int getDayCount() {
        return DayCount;
    }

    public void setDayCount(int dayCount) {
        DayCount = dayCount;
    }

    public double getDayTurnover() {
        return DayTurnover;
    }

    public void setDayTurnover(double dayTurnover) {
        DayTurnover = dayTurnover;
    }

    public double getMonthAmount() {
        return MonthAmount;
    }

    public void setMonthAmount(double monthAmount) {
        MonthAmount = monthAmount;
    }

    public int getMonthCount() {
        return MonthCount;
    }

    public void setMonthCount(int monthCount) {
        MonthCount = monthCount;
    }

    public double getMonthTurnover() {
        return MonthTurnover;
    }

    public void setMonthTurnover(double monthTurnover) {
        MonthTurnover = monthTurnover;
    }

    public int getMonthCustomerCount() {
        return MonthCustomerCount;
    }

    public void setMonthCustomerCount(int monthCustomerCount) {
        MonthCustomerCount = monthCustomerCount;
    }

    public int getMonthOnlineCount() {
        return MonthOnlineCount;
    }

    public void setMonthOnlineCount(int monthOnlineCount) {
        MonthOnlineCount = monthOnlineCount;
    }

    public double getMonthRewardAmount() {
        return MonthRewardAmount;
    }

    public void setMonthRewardAmount(double monthRewardAmount) {
        MonthRewardAmount = monthRewardAmount;
    }

    /**
     * setDayAmountHistory leaves DayAmount untouched, and the reverse holds too. The scalar and
     * the last list entry match only if the caller sets both to agree; every other scalar and list
     * pair works the same way.
     */
    public List<ReportItemModel> getDayAmountHistory() {
        return DayAmountHistory;
    }

    public void setDayAmountHistory(List<ReportItemModel> dayAmountHistory) {
        DayAmountHistory = dayAmountHistory;
    }

    public List<ReportItemModel> getDayCountHistory() {
        return DayCountHistory;
    }

    public void setDayCountHistory(List<ReportItemModel> dayCountHistory) {
        DayCountHistory = dayCountHistory;
    }

    public List<ReportItemModel> getDayTurnoverHistory() {
        return DayTurnoverHistory;
    }

    public void setDayTurnoverHistory(List<ReportItemModel> dayTurnoverHistory) {
        DayTurnoverHistory = dayTurnoverHistory;
    }

    public List<ReportItemModel> getMonthAmountHistory() {
        return MonthAmountHistory;
    }

    public void setMonthAmountHistory(List<ReportItemModel> monthAmountHistory) {
        MonthAmountHistory = monthAmountHistory;
    }

    public List<ReportItemModel> getMonthCountHistory() {
        return MonthCountHistory;
    }

    public void setMonthCountHistory(List<ReportItemModel> monthCountHistory) {
        MonthCountHistory = monthCountHistory;
    }

    public List<ReportItemModel> getMonthTurnoverHistory() {
        return MonthTurnoverHistory;
    }

    public void setMonthTurnoverHistory(List<ReportItemModel> monthTurnoverHistory) {
        MonthTurnoverHistory = monthTurnoverHistory;
    }

    public List<ReportItemModel> getMonthCustomerCountHistory() {
        return MonthCustomerCountHistory;
    }

    public void setMonthCustomerCountHistory(List<ReportItemModel> monthCustomerCountHistory) {
        MonthCustomerCountHistory = monthCustomerCountHistory;
    }

    public List<ReportItemModel> getMonthOnlineCountHistory() {
        return MonthOnlineCountHistory;
    }

    public void setMonthOnlineCountHistory(List<ReportItemModel> monthOnlineCountHistory) {
        MonthOnlineCountHistory = monthOnlineCountHistory;
    }

    public List<ReportItemModel> getMonthRewardAmountHistory() {
        return MonthRewardAmountHistory;
    }

    public void setMonthRewardAmountHistory(List<ReportItemModel> monthRewardAmountHistory) {
        MonthRewardAmountHistory = monthRewardAmountHistory;
    }
}
