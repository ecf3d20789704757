/*
 * Carries a balance snapshot made of four money amounts, one flag and two record lists
 * (WithdrawalsModel and TurnoverModel). Every accessor reads or writes its field directly with no
 * checks. Until something is set, the doubles read 0.0, the flag reads false and both lists are
 * null.
 */
package lorbedex.com.carclean.model;

import java.util.List;

public class BalanceModel {
    private double BalanceAmount;
    private double BonusMonthAmount;
    private double CommissionMonthAmount;
    private double WithdrawalsAmount;
    /**
     * The accessors drop the Is prefix, so by JavaBeans naming the property is bandWeixin rather
     * than IsBandWeixin.
     */
    private boolean IsBandWeixin;
    private List<WithdrawalsModel> WithdrawalsList;
    private List<TurnoverModel> TurnoverList;

    public double getBalanceAmount() {
        return BalanceAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        BalanceAmount = balanceAmount;
    }

    public double getBonusMonthAmount() {
        return BonusMonthAmount;
    }

    public void setBonusMonthAmount(double bonusMonthAmount) {
        BonusMonthAmount = bonusMonthAmount;
    }

    public double getCommissionMonthAmount() {
        return CommissionMonthAmount;
    }

    public void setCommissionMonthAmount(double commissionMonthAmount) {
        CommissionMonthAmount = commissionMonthAmount;
    }

    public double getWithdrawalsAmount() {
        return WithdrawalsAmount;
    }

    public void setWithdrawalsAmount(double withdrawalsAmount) {
        WithdrawalsAmount = withdrawalsAmount;
    }

    public boolean isBandWeixin() {
        return IsBandWeixin;
    }

    public void setBandWeixin(boolean bandWeixin) {
        IsBandWeixin = bandWeixin;
    }

    /**
     * Returns the stored list itself, not a copy, so the caller's changes show up in this model.
     * It stays null until setWithdrawalsList is called, and the same holds for the turnover list.
     */
    public List<WithdrawalsModel> getWithdrawalsList() {
        return WithdrawalsList;
    }

    public void setWithdrawalsList(List<WithdrawalsModel> withdrawalsList) {
        WithdrawalsList = withdrawalsList;
    }

    public List<TurnoverModel> getTurnoverList() {
        return TurnoverList;
    }

    public void setTurnoverList(List<TurnoverModel> turnoverList) {
        TurnoverList = turnoverList;
    }
}
